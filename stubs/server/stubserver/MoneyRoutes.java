/*
 * Part of the merchant server stand-in (see StubServer): the money routes under withdraw/. They
 * serve the money centre's totals, the shop's withdrawal records (seed key "withdrawals", in
 * WithdrawLog's field names), its paid orders not yet verified (orderType 1 in "orders"), its payout
 * accounts ("shopPays") and a withdrawal, which moves an amount from the capital of the shop's
 * manager into a new record. The balance is that capital.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.api.ApiUrls;

final class MoneyRoutes {

    private final StubServer server;

    private MoneyRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        MoneyRoutes money = new MoneyRoutes(server);
        server.route(ApiUrls.shopMoneyMessageUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject centre = new JsonObject();
            centre.add("isFendShopCertification", shop.get("shopCertificationType"));
            centre.add("isFendShopInfo", shop.get("shopInfoType"));
            centre.addProperty("isSetAccount", money.account(shop) == null ? 0 : 1);
            centre.add("noWitgdraw", money.manager(shop).get("capital"));
            centre.addProperty("noCancel", sum(money.orders(shop, 1), "payMoney"));
            centre.addProperty("yesCancel", sum(money.orders(shop, 2), "payMoney"));
            centre.addProperty("yesWitgdraw", sum(money.withdrawals(shop), "recordCount"));
            return centre;
        });
        server.route(ApiUrls.withdrawListUrl, r -> {
            List<JsonObject> logs = money.withdrawals(server.myShop(r.user()));
            JsonObject list = new JsonObject();
            list.addProperty("money", sum(logs, "recordCount"));
            logs.sort(Comparator.comparing((JsonObject log) -> StubServer.str(log, "sponsorTime"))
                    .thenComparing(log -> log.get("withdrawId").getAsInt()).reversed());
            list.add("withdrawLogs", StubServer.page(array(logs), r));
            return list;
        });
        server.route(ApiUrls.notCancelUrl, r -> {
            List<JsonObject> orders = money.orders(server.myShop(r.user()), 1);
            JsonObject list = new JsonObject();
            list.addProperty("money", sum(orders, "payMoney"));
            list.add("buyOrders", StubServer.page(array(orders), r));
            return list;
        });
        server.route(ApiUrls.queryFendShopPayUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject account = money.account(shop);
            if (account == null) {
                throw new StubServer.Refused("未设置提现账户");
            }
            account = account.deepCopy();
            account.add("capital", money.manager(shop).get("capital"));
            return account;
        });
        server.route(ApiUrls.depositUrl, r -> money.deposit(server.myShop(r.user()), r), "payType", "nonceStr", "timestamp");
    }

    /** Moves recordCount from the manager's capital into a new record, paid to the account of payType. */
    private Object deposit(JsonObject shop, StubServer.Request request) throws StubServer.Refused {
        JsonObject account = account(shop);
        if (account == null) {
            throw new StubServer.Refused("未设置提现账户");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("recordCount"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new StubServer.Refused("提现金额不正确");
        }
        JsonObject manager = manager(shop);
        BigDecimal capital = manager.get("capital").getAsBigDecimal();
        if (amount.compareTo(capital) > 0) {
            throw new StubServer.Refused("提现金额超过可用余额");
        }
        int withdrawId = server.nextId("withdrawals", "withdrawId");
        Date now = new Date();
        JsonObject log = new JsonObject();
        log.addProperty("withdrawId", withdrawId);
        log.add("userId", manager.get("userId"));
        if ("1".equals(request.get("payType")) && has(account, "wechatAccount")) {
            log.addProperty("payType", 1);
            log.add("wechatReceiptAccount", account.get("wechatAccount"));
            log.add("wechatReceiptName", account.get("wechatReceiptName"));
        } else if ("2".equals(request.get("payType")) && has(account, "alipayAccount")) {
            log.addProperty("payType", 2);
            log.add("alipayReceiptAccount", account.get("alipayAccount"));
            log.add("alipayReceiptName", account.get("alipayReceiptName"));
        } else {
            throw new StubServer.Refused("未设置该提现账户");
        }
        log.addProperty("recordCount", amount);
        log.addProperty("sponsorTime", StubServer.now());
        // 0: waiting to be paid out.
        log.addProperty("schedule", 0);
        log.addProperty("orderNumber", "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + withdrawId);
        manager.addProperty("capital", capital.subtract(amount));
        server.array("withdrawals").add(log);
        return null;
    }

    /** The shop's payout accounts, or null when it has neither WeChat nor Alipay. */
    private JsonObject account(JsonObject shop) {
        for (JsonObject pay : rows("shopPays", "fendShopId", StubServer.str(shop, "shopId"))) {
            if (has(pay, "wechatAccount") || has(pay, "alipayAccount")) {
                return pay;
            }
        }
        return null;
    }

    private JsonObject manager(JsonObject shop) {
        return server.userBy("userId", StubServer.str(shop, "userId"));
    }

    private List<JsonObject> orders(JsonObject shop, int orderType) {
        List<JsonObject> orders = rows("orders", "shopId", StubServer.str(shop, "shopId"));
        orders.removeIf(order -> !String.valueOf(orderType).equals(StubServer.str(order, "orderType")));
        return orders;
    }

    private List<JsonObject> withdrawals(JsonObject shop) {
        return rows("withdrawals", "userId", StubServer.str(shop, "userId"));
    }

    private List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.array(table)) {
            if (value != null && value.equals(StubServer.str(row.getAsJsonObject(), field))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean has(JsonObject row, String field) {
        String value = StubServer.str(row, field);
        return value != null && !value.isEmpty();
    }

    private static double sum(List<JsonObject> rows, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            sum = sum.add(row.get(field).getAsBigDecimal());
        }
        return sum.doubleValue();
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
