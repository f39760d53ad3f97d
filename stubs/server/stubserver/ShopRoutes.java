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
        JsonObject me = r.user();
        JsonObject shop = server.myShop(me);
        if (add != (shop.get("shopInfoType").getAsInt() == 3)) {
            throw new StubServer.Refused(add ? "门店资料已存在" : "门店资料尚未填写");
        }
        int code = Integer.parseInt(r.get("districtCode"));
        String district = area(server, code);
        if (district == null) {
            throw new StubServer.Refused("请选择门店所在地区");
        }
        for (String field : INFO) {
            shop.add(field, r.params.get(field));
        }
        shop.addProperty("province", area(server, code / 10000 * 10000));
        shop.addProperty("city", area(server, code / 100 * 100));
        shop.addProperty("district", district);
        String now = StubServer.now();
        if (add) {
            shop.addProperty("addTime", now);
        }
        shop.addProperty("submitTime", now);
        shop.remove("denyReason");
        // 0: waiting for the platform's review.
        shop.addProperty("shopInfoType", 0);
        for (String field : new String[]{"shopName", "shopImage"}) {
            me.add(field, shop.get(field));
        }
        return null;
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
