/*
 * Part of the merchant server stand-in (see StubServer): the flash-sale routes (seckill/...) and the
 * shop's fans (fendShop/shopFansList). A sale's state is computed from its start and end times
 * against this server's clock: not started, running, or finished (type 0, 1, 2 as the tabs ask).
 * A time given as a bare date runs from the start of its day and to the end of its day.
 * Sales live under "seckills" in the seed, on the shop's goods under "goods"; fans under "fans".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.api.ApiUrls;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Request;

/**
 * Registers one handler per flash-sale and fans URL on the given server in its constructor, and
 * those handlers read and change the rows of the server's arrays in place, so each change is seen
 * by later requests. A sale's state is not stored but recomputed by state() on each call from
 * LocalDateTime.now(), so the list tabs, cancelling and the seckillStatus of view() can change
 * between calls with no write. Creating a sale needs goods that pass onSale() and belong to the
 * caller's current shop, plus a seckill price for every combo of those goods; the sale's id is one
 * above the largest in "seckills", and each price row's id is seckillId * 10 plus its position
 * from 1, so sale 4 gives 41, 42. Edit, cancel and delete all go through mySale(), which refuses a
 * sale that is missing or belongs to another shop.
 */
public final class SeckillRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;

    static void register(StubServer server) {
        new SeckillRoutes(server);
    }

    private SeckillRoutes(StubServer server) {
        this.server = server;
        server.route(ApiUrls.SECKILL_LIST, r -> {
            String shopId = r.shopId();
            JsonArray list = new JsonArray();
            JsonArray sales = server.array("seckills");
            // Newest first.
            for (int i = sales.size() - 1; i >= 0; i--) {
                JsonObject sale = sales.get(i).getAsJsonObject();
                if (shopId.equals(StubServer.str(sale, "shopId")) && String.valueOf(state(sale)).equals(r.get("type"))) {
                    list.add(view(sale));
                }
            }
            return StubServer.page(list, r);
        });
        server.route(ApiUrls.SECKILL_PRODUCT_LIST, r -> {
            String shopId = r.shopId();
            JsonArray list = new JsonArray();
            for (JsonElement row : server.array("goods")) {
                JsonObject goods = row.getAsJsonObject();
                if (shopId.equals(StubServer.str(goods, "fendShopId")) && onSale(goods)) {
                    JsonObject product = goods.deepCopy();
                    product.add("remainingInventory", goods.get("inventory"));
                    list.add(product);
                }
            }
            return list;
        });
        server.route(ApiUrls.SET_SECKILL, r -> {
            JsonObject me = r.user();
            JsonObject goods = goods(r.get("fendeGoodsId"));
            if (goods == null || !onSale(goods) || !server.myShop(me).get("shopId").getAsString().equals(StubServer.str(goods, "fendShopId"))) {
                throw new Refused("该商品不在售，不能设置秒杀");
            }
            int seckillId = server.nextId("seckills", "seckillId");
            JsonArray prices = new JsonArray();
            for (JsonElement row : goods.getAsJsonArray("fendShopGoodsCombos")) {
                JsonObject combo = row.getAsJsonObject();
                String seckillPrice = null;
                for (JsonElement sent : r.params.getAsJsonArray("fendShopGoodsCombos")) {
                    if (StubServer.str(combo, "comboName").equals(StubServer.str(sent.getAsJsonObject(), "comboName"))) {
                        seckillPrice = StubServer.str(sent.getAsJsonObject(), "seckillPrice");
                    }
                }
                if (seckillPrice == null || seckillPrice.isEmpty()) {
                    throw new Refused("请为每个规格设置秒杀价");
                }
                JsonObject price = new JsonObject();
                price.addProperty("specificationsPriceId", seckillId * 10 + prices.size() + 1);
                price.addProperty("goodsSeckillId", seckillId);
                price.add("comboName", combo.get("comboName"));
                price.addProperty("specificationsSeckillPrice", Double.parseDouble(seckillPrice));
                price.addProperty("specificationsActivityPrice", Double.parseDouble(StubServer.str(combo, "comboMoney")));
                price.addProperty("specificationsCounterPrice", Double.parseDouble(StubServer.str(combo, "comboRawMoney")));
                price.addProperty("specificationsPurchasePrice", Double.parseDouble(StubServer.str(combo, "purchasingMoney")));
                prices.add(price);
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("seckillId", seckillId);
            sale.add("shopId", me.get("shopId"));
            sale.add("shopUserId", me.get("userId"));
            sale.add("fendeGoodsId", goods.get("fendShopGoodId"));
            settings(sale, r);
            sale.addProperty("seckillSales", 0);
            sale.addProperty("addTime", StubServer.now());
            sale.add("fendeGoodsSeckillSpecificationsPrices", prices);
            server.array("seckills").add(sale);
            return null;
        });
        server.route(ApiUrls.EDIT_SECKILL, r -> {
            settings(mySale(r), r);
            return null;
        });
        server.route(ApiUrls.CANCEL_SECKILL, r -> {
            JsonObject sale = mySale(r);
            if (state(sale) != 1) {
                throw new Refused(state(sale) == 2 ? "该秒杀活动已结束，无需取消" : "该秒杀活动尚未开始");
            }
            // Ends now: the sale moves to the finished ones.
            sale.addProperty("seckillEndTime", StubServer.now());
            return null;
        });
        server.route(ApiUrls.DELETE_SECKILL, r -> {
            server.array("seckills").remove(mySale(r));
            return null;
        });
        server.route(ApiUrls.SHOP_FANS_LIST, r -> {
            String shopId = r.shopId();
            JsonArray fans = new JsonArray();
            for (JsonElement fan : server.array("fans")) {
                if (shopId.equals(StubServer.str(fan.getAsJsonObject(), "shopId"))) {
                    fans.add(fan);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("userTotal", fans.size());
            data.add("fendeUserShop", StubServer.page(fans, r));
            return data;
        });
    }

    /** The sale with this id as the server holds it, or null. */
    public static JsonObject sale(StubServer server, int seckillId) {
        return server.find("seckills", "seckillId", String.valueOf(seckillId));
    }

    private JsonObject mySale(Request r) throws Refused {
        String shopId = r.shopId();
        JsonObject sale = sale(server, Integer.parseInt(r.get("seckillId")));
        if (sale == null || !shopId.equals(StubServer.str(sale, "shopId"))) {
            throw new Refused("秒杀活动不存在");
        }
        return sale;
    }

    private JsonObject goods(String id) {
        return server.find("goods", "fendShopGoodId", id);
    }

    /** On sale: passed review and put on the shelf, as the on-sale product list asks for them. */
    private static boolean onSale(JsonObject goods) {
        return "1".equals(StubServer.str(goods, "isAudit")) && "0".equals(StubServer.str(goods, "state"));
    }

    /** The limits and times that setSeckill and editSeckill both send. */
    private static void settings(JsonObject sale, Request r) {
        for (String field : new String[]{"seckillPurchaseNum", "seckillTimeType", "seckillStartTime", "seckillEndTime", "seckillInventoryType", "seckillInventoryNum"}) {
            sale.add(field, r.params.get(field));
        }
        int sold = sale.has("seckillSales") ? sale.get("seckillSales").getAsInt() : 0;
        sale.addProperty("seckillRemainingInventory", sale.get("seckillInventoryNum").getAsInt() - sold);
    }

    /** 0 not started, 1 running, 2 finished. */
    static int state(JsonObject sale) {
        LocalDateTime now = LocalDateTime.now();
        String start = StubServer.str(sale, "seckillStartTime");
        String end = StubServer.str(sale, "seckillEndTime");
        if (now.isBefore(start.length() == 10 ? LocalDate.parse(start).atStartOfDay() : LocalDateTime.parse(start, TIME))) {
            return 0;
        }
        return now.isBefore(end.length() == 10 ? LocalDate.parse(end).plusDays(1).atStartOfDay() : LocalDateTime.parse(end, TIME)) ? 1 : 2;
    }

    /** The sale as the app's GoodsSeckill reads it, with its goods' title, image, type and stock. */
    private JsonObject view(JsonObject sale) {
        JsonObject view = sale.deepCopy();
        JsonObject goods = goods(StubServer.str(sale, "fendeGoodsId"));
        view.addProperty("seckillStatus", state(sale));
        view.add("title", goods.get("title"));
        view.add("goodsImage", goods.getAsJsonArray("fendGoodsImages").get(0).getAsJsonObject().get("fendGoodsImage"));
        view.addProperty("goodsComboType", StubServer.str(goods, "goodsComboType"));
        view.add("remainingInventory", goods.get("inventory"));
        return view;
    }
}
