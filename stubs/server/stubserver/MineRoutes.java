/*
 * Part of the merchant server stand-in (StubServer): the mine page's routes that the login routes
 * don't serve already. Feedback (feedback/addFeedBack) is kept under "feedbacks" with its text and
 * the addresses of its uploaded photos; an application for a store activity
 * (fendShop/shopActivityApply) is kept under "activityApplies". Both belong to the logged-in user
 * and his current shop.
 */
package stubserver;

import com.google.gson.JsonObject;

import app.api.ApiUrls;

final class MineRoutes {

    static void register(StubServer server) {
        server.route(ApiUrls.addFeedBackUrl, r -> {
            JsonObject feedback = kept(server, r, "feedbacks", "feedbackId");
            feedback.addProperty("text", r.get("text"));
            feedback.addProperty("image", r.get("image"));
            return null;
        });
        server.route(ApiUrls.SHOP_ACTIVITY_APPLY, r -> {
            JsonObject apply = kept(server, r, "activityApplies", "applyId");
            for (String field : new String[]{"text", "phone", "type"}) {
                apply.addProperty(field, r.get(field));
            }
            return null;
        });
    }

    /** A new row of table, with its id, for the user and his current shop. */
    private static JsonObject kept(StubServer server, StubServer.Request r, String table, String idField) throws StubServer.Refused {
        JsonObject me = r.user();
        JsonObject row = new JsonObject();
        row.addProperty(idField, server.nextId(table, idField));
        row.add("userId", me.get("userId"));
        row.add("shopId", me.get("shopId"));
        server.array(table).add(row);
        return row;
    }
}
