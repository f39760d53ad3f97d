/*
 * Part of the merchant server stand-in (see StubServer): the buyers' orders of the logged-in user's
 * current shop, kept under the seed key "orders" in MyBusinessOrder's field names. Serves the order
 * lists (orderType 1 to use, 2 used, 3 refunded; newest first, page by page), an order by id, the
 * merchant's delete (merchantShowStatus 1 hides an order from the shop), the look-up by
 * payOrderNumber or cancelCode, the verification, the clerk's verified orders, the goods verified
 * per product and day range (deleted orders too), and the shop's clerks. A verification sets
 * orderType 2, orderDealtime and cancelTime to now, employeeName and isManager (1 when a clerk, not
 * the manager, verified it) and cancelUserId, the verifier's userId, by which the clerk's and the
 * real-time lists pick orders.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.api.ApiUrls;

public final class OrderRoutes {

    private final StubServer server;

    private OrderRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        new OrderRoutes(server).routes();
    }

    /** Every order the server holds, for tests to read. */
    public static JsonArray orders(StubServer server) {
        return server.array("orders");
    }

    private void routes() {
        server.route(ApiUrls.queryAllBuyShopOrderUrl, r -> {
            String type = r.get("orderType");
            return StubServer.page(sorted(shopOrders(r, false), o -> type == null || type.equals(StubServer.str(o, "orderType")),
                    "placeCreatetime"), r);
        });
        server.route(ApiUrls.queryBuyOrderByIdUrl, r -> order(r, "buyOrdersId", r.get("buyOrdersId")));
        server.route(ApiUrls.shopDelBuyOrderUrl, r -> {
            order(r, "buyOrdersId", r.get("buyOrdersId")).addProperty("merchantShowStatus", 1);
            return null;
        });
        server.route(ApiUrls.queryBuyOrderByBuyOrdersIdUrl, r -> "1".equals(r.get("type"))
                ? order(r, "cancelCode", r.get("cancelCode")) : order(r, "payOrderNumber", r.get("payOrderNumber")));
        server.route(ApiUrls.cancelAfterVerificationTwoUrl, r -> {
            JsonObject me = r.user();
            JsonObject order = order(r, "payOrderNumber", r.get("payOrderNumber"));
            int type = order.get("orderType").getAsInt();
            if (type != 1) {
                throw new StubServer.Refused(type == 2 ? "该订单已核销" : "该订单已退款，不能核销");
            }
            String now = StubServer.now();
            order.addProperty("orderType", 2);
            order.addProperty("orderDealtime", now);
            order.addProperty("cancelTime", now);
            order.add("cancelUserId", me.get("userId"));
            order.addProperty("isManager", me.get("permissions").getAsInt() == 1 ? 1 : 0);
            order.addProperty("employeeName", name(me));
            return null;
        }, "payOrderNumber", "nonceStr", "timestamp");
        server.route(ApiUrls.queryEmployeeBuyOrderUrl, r -> {
            String me = StubServer.str(r.user(), "userId");
            return StubServer.page(sorted(shopOrders(r, false), o -> me.equals(StubServer.str(o, "cancelUserId")), "cancelTime"), r);
        });
        server.route(ApiUrls.SALES_GOOD_LIST, r -> {
            JsonObject me = r.user();
            // type 2: the clerks in userIds; no type from a clerk: his own; otherwise the whole shop.
            List<String> verifiers = "2".equals(r.get("type")) ? Arrays.asList(r.get("userIds").split(","))
                    : r.get("type") == null && me.get("permissions").getAsInt() == 1 ? List.of(StubServer.str(me, "userId")) : null;
            String from = r.get("startTime");
            String to = r.get("endTime") + " 23:59:59";
            Map<String, JsonObject> goods = new LinkedHashMap<>();
            // An order that the merchant deleted from his list was still verified.
            for (JsonObject order : shopOrders(r, true)) {
                String time = StubServer.str(order, "cancelTime");
                if (order.get("orderType").getAsInt() != 2 || time == null || time.compareTo(from) < 0 || time.compareTo(to) > 0
                        || verifiers != null && !verifiers.contains(StubServer.str(order, "cancelUserId"))) {
                    continue;
                }
                String combo = StubServer.str(order.getAsJsonObject("fendShopGoodsCombo"), "comboName");
                JsonObject good = goods.computeIfAbsent(StubServer.str(order, "goodsId") + "/" + combo, key -> {
                    JsonObject sales = new JsonObject();
                    sales.add("title", order.get("goodsName"));
                    sales.addProperty("comboName", combo);
                    sales.add("goodsImage", order.get("imageUrl"));
                    sales.addProperty("cancelNum", 0);
                    sales.addProperty("cancelMoney", 0);
                    return sales;
                });
                good.addProperty("cancelNum", good.get("cancelNum").getAsInt() + order.get("goodsNum").getAsInt());
                good.addProperty("cancelMoney", good.get("cancelMoney").getAsDouble() + order.get("payMoney").getAsDouble());
            }
            JsonArray rows = new JsonArray();
            goods.values().stream().sorted(Comparator.comparingInt((JsonObject g) -> -g.get("cancelNum").getAsInt())).forEach(rows::add);
            return StubServer.page(rows, r);
        });
        server.route(ApiUrls.DIAN_YUAN_LIST, r -> {
            JsonElement shopId = server.myShop(r.user()).get("shopId");
            JsonArray clerks = new JsonArray();
            for (JsonElement element : server.array("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("permissions").getAsInt() == 1 && StubServer.shopIds(user).contains(shopId)) {
                    JsonObject clerk = new JsonObject();
                    clerk.addProperty("employeesName", name(user));
                    clerk.add("userId", user.get("userId"));
                    clerk.add("userPhonenum", user.get("userPhonenum"));
                    clerks.add(clerk);
                }
            }
            return clerks;
        });
    }

    /** A user's name as the shop knows it: the clerk's name, else the phone number. */
    private static String name(JsonObject user) {
        String name = StubServer.str(user, "employeesName");
        return name != null ? name : StubServer.str(user, "userPhonenum");
    }

    /** The current shop's orders; those that the merchant deleted from his lists only when withDeleted. */
    private List<JsonObject> shopOrders(StubServer.Request request, boolean withDeleted) throws StubServer.Refused {
        String shopId = request.shopId();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : server.array("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (shopId.equals(StubServer.str(order, "shopId")) && (withDeleted || !"1".equals(StubServer.str(order, "merchantShowStatus")))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The current shop's order whose field holds value. */
    private JsonObject order(StubServer.Request request, String field, String value) throws StubServer.Refused {
        for (JsonObject order : shopOrders(request, false)) {
            if (value != null && value.equals(StubServer.str(order, field))) {
                return order;
            }
        }
        throw new StubServer.Refused("未找到该订单");
    }

    /** The orders that pass, newest first by the time field. */
    private static JsonArray sorted(List<JsonObject> orders, Predicate<JsonObject> filter, String time) {
        JsonArray rows = new JsonArray();
        orders.stream().filter(filter)
                .sorted(Comparator.comparing((JsonObject o) -> String.valueOf(StubServer.str(o, time)))
                        .thenComparingInt(o -> o.get("buyOrdersId").getAsInt()).reversed())
                .forEach(rows::add);
        return rows;
    }
}
