/*
 * Part of the merchant server stand-in (see StubServer): the shop info routes. queryShop gives the
 * logged-in user's current shop in ShopSetting's field names, isAudit following the shop's
 * shopInfoType (3 none yet, 0 under review, 1 approved, 2 refused); addShop fills in a shop
 * without info and modifyShop changes a shop's info, both sending it to review. The area names
 * come from the districtCode through the seed's "areas" (the app's city.json ids: province
 * code/10000, city code/100).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import app.api.ApiUrls;

final class ShopRoutes {

    private static final String[] INFO = {"addWay", "adress", "districtCode", "longitude", "latitude", "shopImage",
            "shopName", "shopPhone", "shopCoordinate"};

    private ShopRoutes() {
    }

    static void register(StubServer server) {
        server.route(ApiUrls.queryShopUrl, r -> {
            JsonObject shop = server.myShop(r.user()).deepCopy();
            shop.add("isAudit", shop.get("shopInfoType"));
            return shop;
        });
        server.route(ApiUrls.addShopUrl, r -> save(server, r, true));
        server.route(ApiUrls.modifyShopUrl, r -> save(server, r, false));
    }

    private static Object save(StubServer server, StubServer.Request r, boolean add) throws StubServer.Refused {
        JsonObject shop = server.myShop(r.user());
        if (add != (shop.get("shopInfoType").getAsInt() == 3)) {
            throw new StubServer.Refused(add ? "门店资料已存在" : "门店资料尚未填写");
        }
        if (area(server, Integer.parseInt(r.get("districtCode"))) == null) {
            throw new StubServer.Refused("请选择门店所在地区");
        }
        for (String field : INFO) {
            shop.add(field, r.params.get(field));
        }
        putArea(server, shop, r.get("districtCode"));
        String now = StubServer.now();
        if (add) {
            shop.addProperty("addTime", now);
        }
        shop.addProperty("submitTime", now);
        shop.remove("denyReason");
        // 0: waiting for the platform's review.
        shop.addProperty("shopInfoType", 0);
        return null;
    }

    /** Puts the province, city and district names of the districtCode on row. */
    static void putArea(StubServer server, JsonObject row, String districtCode) {
        int code = Integer.parseInt(districtCode);
        row.addProperty("province", area(server, code / 10000 * 10000));
        row.addProperty("city", area(server, code / 100 * 100));
        row.addProperty("district", area(server, code));
    }

    /** The name of the area with this id, or null. */
    private static String area(StubServer server, int id) {
        for (JsonElement area : server.array("areas")) {
            if (area.getAsJsonObject().get("id").getAsInt() == id) {
                return StubServer.str(area.getAsJsonObject(), "cityName");
            }
        }
        return null;
    }
}
