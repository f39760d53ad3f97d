/*
 * Part of the merchant server stand-in (see StubServer): the staff routes. A shop's clerks are the
 * users whose shopIds hold the shop, its owner aside; a user's shopId is his current shop. Serves
 * the clerk list of the manager's current shop, adding clerks (one by phone, or several picked from
 * a search of users by phone), removing one, and binding a user to the shop as its business manager
 * (the shop's fendPrincipalId and fendPrincipalName).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.api.ApiUrls;
import stubserver.StubServer.Refused;

final class StaffRoutes {

    private final StubServer server;

    static void register(StubServer server) {
        new StaffRoutes(server);
    }

    private StaffRoutes(StubServer server) {
        this.server = server;
        server.route(ApiUrls.queryEmployeesUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonArray clerks = new JsonArray();
            for (JsonElement row : server.array("users")) {
                if (isClerk(row.getAsJsonObject(), shop)) {
                    JsonObject clerk = new JsonObject();
                    for (String field : new String[]{"userId", "employeesName", "userPhonenum"}) {
                        clerk.add(field, row.getAsJsonObject().get(field));
                    }
                    clerks.add(clerk);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(clerks, r));
            return data;
        });
        server.route(ApiUrls.addEmployeesUrl, r -> {
            JsonArray one = new JsonArray();
            one.add(r.params);
            return addClerks(r.user(), one);
        });
        server.route(ApiUrls.ADD_CHILD_USERS, r -> addClerks(r.user(), r.params.getAsJsonArray("fendUserList")));
        server.route(ApiUrls.delEmployeesUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject user = server.userBy("userId", r.get("userId"));
            if (user == null || !isClerk(user, shop)) {
                throw new Refused("该用户不是本店店员");
            }
            leave(server, user, shop.get("shopId"));
            return null;
        });
        server.route(ApiUrls.SEARCH_PRINCIPAL, r -> {
            String search = r.get("search") == null ? "" : r.get("search");
            JsonArray found = new JsonArray();
            for (JsonElement row : server.array("users")) {
                JsonObject user = row.getAsJsonObject();
                String phone = StubServer.str(user, "userPhonenum");
                if (phone != null && phone.contains(search)) {
                    JsonObject principal = new JsonObject();
                    principal.add("fendPrincipalId", user.get("userId"));
                    principal.add("fendPrincipalName", user.get("wechatNickName"));
                    principal.addProperty("fendPrincipalPhone", phone);
                    found.add(principal);
                }
            }
            return found;
        });
        server.route(ApiUrls.BIND_PRINCIPAL, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject principal = server.userBy("userId", r.get("fendPrincipalId"));
            if (principal == null) {
                throw new Refused("该业务经理不存在");
            }
            shop.add("fendPrincipalId", principal.get("userId"));
            shop.add("fendPrincipalName", principal.get("wechatNickName"));
            return null;
        });
    }

    private static boolean isClerk(JsonObject user, JsonObject shop) {
        return StubServer.shopIds(user).contains(shop.get("shopId")) && !user.get("userId").equals(shop.get("userId"));
    }

    /**
     * Makes each listed user (userPhonenum, employeesName) a clerk of the manager's current shop;
     * refuses them all if one has no account or is bound to the shop already. A clerk without a
     * current shop is logged into this one from now on.
     */
    private Object addClerks(JsonObject manager, JsonArray list) throws Refused {
        JsonObject shop = server.myShop(manager);
        Map<JsonObject, String> names = new LinkedHashMap<>();
        for (JsonElement item : list) {
            String phone = StubServer.str(item.getAsJsonObject(), "userPhonenum");
            JsonObject user = server.userBy("userPhonenum", phone);
            if (user == null) {
                throw new Refused("手机号 " + phone + " 未注册");
            }
            if (StubServer.shopIds(user).contains(shop.get("shopId"))) {
                throw new Refused("手机号 " + phone + " 已是本店店员");
            }
            names.put(user, StubServer.str(item.getAsJsonObject(), "employeesName"));
        }
        for (Map.Entry<JsonObject, String> clerk : names.entrySet()) {
            JsonObject user = clerk.getKey();
            if (!user.has("shopIds")) {
                user.add("shopIds", new JsonArray());
            }
            user.getAsJsonArray("shopIds").add(shop.get("shopId"));
            user.addProperty("employeesName", clerk.getValue());
            if (server.shop(StubServer.str(user, "shopId")) == null) {
                user.addProperty("permissions", 1);
                user.addProperty("isShop", 1);
                user.add("shopId", shop.get("shopId"));
            }
        }
        return null;
    }

    /** Takes the shop from the user's shops; if it was his current one, he moves to his next shop, or to none. */
    static void leave(StubServer server, JsonObject user, JsonElement shopId) {
        StubServer.shopIds(user).remove(shopId);
        if (!Objects.equals(shopId, user.get("shopId"))) {
            return;
        }
        JsonObject next = StubServer.shopIds(user).isEmpty() ? null : server.shop(StubServer.shopIds(user).get(0).getAsString());
        user.addProperty("permissions", next == null ? 2 : 1);
        user.add("shopId", next == null ? null : next.get("shopId"));
    }
}
