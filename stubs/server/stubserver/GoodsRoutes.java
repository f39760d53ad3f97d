/*
 * Part of the merchant server stand-in (see StubServer): the products area. Serves the shop's goods
 * (fendShopGoods/*: the lists by audit and sale state, detail, add, update, delete, submit for
 * audit, on/off sale, the default share) and its categories (shopCategory/*). State is the seed's
 * "goods" rows, in ShopGood's field names plus fendShopId and isAudit (-1 draft, 0 under audit,
 * 1 passed, 2 failed; state "0" on sale, "1" off sale), and its "categories" rows, in
 * ShopCategory's field names plus fendShopId and goodsIdList (the category's goods in order).
 * There is no reviewer: a goods submitted for audit stays under audit.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.api.ApiUrls;

final class GoodsRoutes {

    /** The parts of a goods that the publish screen sends and keeps. */
    private static final String[] EDITED = {"isDraft", "title", "introduce", "goodsIntroduceType", "goodsIntroduce",
            "refundType", "buyMinRule", "buyRule", "goodsComboType", "fendGoodsImages", "fendShopGoodsCombos",
            "fendGoodsNotices", "fendShareList"};

    private final StubServer server;

    private GoodsRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        new GoodsRoutes(server).routes();
    }

    private void routes() {
        server.route(ApiUrls.SHOP_GOODS_LIST, r -> {
            String shopId = r.shopId();
            JsonArray rows = new JsonArray();
            for (int i = server.array("goods").size() - 1; i >= 0; i--) {
                JsonObject goods = server.array("goods").get(i).getAsJsonObject();
                if (shopId.equals(StubServer.str(goods, "fendShopId")) && matches(goods, r, "isAudit") && matches(goods, r, "state")) {
                    rows.add(view(goods, true));
                }
            }
            return r.get("pageNum") == null ? rows : StubServer.page(rows, r);
        });
        server.route(ApiUrls.GOODS_DETAIL, r -> view(goods(r), true));
        server.route(ApiUrls.ADD_GOODS, r -> {
            JsonObject goods = new JsonObject();
            goods.addProperty("fendShopGoodId", server.nextId("goods", "fendShopGoodId"));
            goods.addProperty("fendShopId", Integer.parseInt(r.shopId()));
            goods.addProperty("state", "0");
            for (String field : new String[]{"sales", "refundNum", "collectionNum", "totalMoney"}) {
                goods.addProperty(field, 0);
            }
            server.array("goods").add(goods);
            return save(goods, r);
        });
        server.route(ApiUrls.UPDATE_GOODS, r -> save(goods(r), r));
        server.route(ApiUrls.DELETE_SHOP_GOOD, r -> {
            JsonObject goods = goods(r);
            server.array("goods").remove(goods);
            for (JsonObject category : categories(r.shopId())) {
                category.getAsJsonArray("goodsIdList").remove(goods.get("fendShopGoodId"));
            }
            return null;
        });
        server.route(ApiUrls.SUBMIT_AUDIT, r -> {
            JsonObject goods = goods(r);
            if (goods.get("isAudit").getAsInt() != -1) {
                throw new StubServer.Refused("该商品不是草稿");
            }
            goods.addProperty("isDraft", 1);
            goods.addProperty("isAudit", 0);
            goods.addProperty("addTime", StubServer.now());
            return null;
        });
        server.route(ApiUrls.UPDATE_SHOP_GOODS_STATE, r -> {
            JsonObject goods = goods(r);
            if (goods.get("isAudit").getAsInt() != 1) {
                throw new StubServer.Refused("商品未通过审核");
            }
            goods.addProperty("state", r.get("state"));
            goods.addProperty("goodsDealTime", StubServer.now());
            return null;
        });
        server.route(ApiUrls.SHARE_INFO, r -> {
            // The shop's default share card: its name and image.
            JsonObject shop = server.myShop(r.user());
            JsonObject share = new JsonObject();
            share.addProperty("fendShareId", 0);
            share.addProperty("shareName", "默认效果");
            share.add("linkTitle", shop.get("shopName"));
            share.addProperty("subheading", "来" + StubServer.str(shop, "shopName") + "尝尝");
            share.add("linkCover", shop.get("shopImage"));
            share.addProperty("shareCharacters", StubServer.str(shop, "shopName") + "上新了，快来看看");
            return share;
        });

        server.route(ApiUrls.SHOP_CATEGORY_LIST, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject category : categories(r.shopId())) {
                JsonObject item = category.deepCopy();
                item.remove("goodsIdList");
                JsonArray goodsList = new JsonArray();
                for (JsonElement id : category.getAsJsonArray("goodsIdList")) {
                    JsonObject goods = find(id.getAsString(), r.shopId());
                    if (goods != null) {
                        goodsList.add(view(goods, false));
                    }
                }
                item.add("fendShopGoodsList", goodsList);
                list.add(item);
            }
            return list;
        });
        server.route(ApiUrls.ADD_SHOP_CATEGORY, r -> {
            String shopId = r.shopId();
            JsonObject category = new JsonObject();
            category.addProperty("shopCategoryId", server.nextId("categories", "shopCategoryId"));
            category.addProperty("fendShopId", Integer.parseInt(shopId));
            category.addProperty("addTime", StubServer.now());
            int sort = 0;
            for (JsonObject other : categories(shopId)) {
                sort = Math.max(sort, other.get("categorySort").getAsInt());
            }
            category.addProperty("categorySort", sort + 1);
            category.addProperty("categoryDefaultStatus", 0);
            category.add("goodsIdList", new JsonArray());
            name(category, r);
            server.array("categories").add(category);
            return null;
        });
        server.route(ApiUrls.UPDATE_SHOP_CATEGORY, r -> {
            name(category(r), r);
            return null;
        });
        server.route(ApiUrls.DELETE_SHOP_CATEGORY, r -> {
            JsonObject category = category(r);
            if (category.get("categoryDefaultStatus").getAsInt() == 1) {
                throw new StubServer.Refused("默认类目不能删除");
            }
            // Its goods move to the default category.
            for (JsonObject other : categories(r.shopId())) {
                if (other.get("categoryDefaultStatus").getAsInt() == 1) {
                    for (JsonElement id : category.getAsJsonArray("goodsIdList")) {
                        if (!other.getAsJsonArray("goodsIdList").contains(id)) {
                            other.getAsJsonArray("goodsIdList").add(id);
                        }
                    }
                }
            }
            server.array("categories").remove(category);
            return null;
        });
        server.route(ApiUrls.SORT_SHOP_CATEGORY, r -> {
            for (JsonElement sorted : r.params.getAsJsonArray("fendeShopCategories")) {
                for (JsonObject category : categories(r.shopId())) {
                    if (category.get("shopCategoryId").equals(sorted.getAsJsonObject().get("shopCategoryId"))) {
                        category.add("categorySort", sorted.getAsJsonObject().get("categorySort"));
                    }
                }
            }
            return null;
        });
    }

    private static boolean matches(JsonObject goods, StubServer.Request r, String field) {
        return r.get(field) == null || r.get(field).equals(StubServer.str(goods, field));
    }

    private JsonObject find(String goodsId, String shopId) {
        for (JsonElement goods : server.array("goods")) {
            JsonObject row = goods.getAsJsonObject();
            if (goodsId.equals(StubServer.str(row, "fendShopGoodId")) && shopId.equals(StubServer.str(row, "fendShopId"))) {
                return row;
            }
        }
        return null;
    }

    /** The request's goods, one of the user's shop. */
    private JsonObject goods(StubServer.Request r) throws StubServer.Refused {
        JsonObject goods = find(String.valueOf(r.get("fendShopGoodId")), r.shopId());
        if (goods == null) {
            throw new StubServer.Refused("商品不存在");
        }
        return goods;
    }

    /** The goods as ShopGood reads it, with its categories when withCategories. */
    private JsonObject view(JsonObject goods, boolean withCategories) {
        JsonObject view = goods.deepCopy();
        if (withCategories) {
            JsonArray categories = new JsonArray();
            for (JsonObject category : categories(StubServer.str(goods, "fendShopId"))) {
                if (category.getAsJsonArray("goodsIdList").contains(goods.get("fendShopGoodId"))) {
                    JsonObject item = category.deepCopy();
                    item.remove("goodsIdList");
                    categories.add(item);
                }
            }
            view.add("fendeShopCategories", categories);
        }
        return view;
    }

    /** Keeps the edited parts of the request; a draft stays a draft, a publish goes to audit. */
    private Object save(JsonObject goods, StubServer.Request r) throws StubServer.Refused {
        for (String field : EDITED) {
            goods.remove(field);
            if (r.params.has(field) && !r.params.get(field).isJsonNull()) {
                goods.add(field, r.params.get(field));
            }
        }
        goods.addProperty("isAudit", "1".equals(r.get("isDraft")) ? 0 : -1);
        goods.addProperty("addTime", StubServer.now());
        int inventory = 0;
        if (goods.has("fendShopGoodsCombos")) {
            for (JsonElement combo : goods.getAsJsonArray("fendShopGoodsCombos")) {
                inventory += combo.getAsJsonObject().has("comboNum") ? combo.getAsJsonObject().get("comboNum").getAsInt() : 0;
            }
        }
        goods.addProperty("inventory", inventory);
        JsonArray picked = new JsonArray();
        if (r.params.has("fendeShopCategories") && r.params.get("fendeShopCategories").isJsonArray()) {
            for (JsonElement category : r.params.getAsJsonArray("fendeShopCategories")) {
                picked.add(category.getAsJsonObject().get("shopCategoryId"));
            }
        }
        JsonElement id = goods.get("fendShopGoodId");
        for (JsonObject category : categories(r.shopId())) {
            JsonArray ids = category.getAsJsonArray("goodsIdList");
            if (picked.contains(category.get("shopCategoryId")) && !ids.contains(id)) {
                ids.add(id);
            } else if (!picked.contains(category.get("shopCategoryId"))) {
                ids.remove(id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("fendShopGoodId", id);
        return data;
    }

    /** The shop's categories by categorySort. */
    private List<JsonObject> categories(String shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement category : server.array("categories")) {
            if (shopId.equals(StubServer.str(category.getAsJsonObject(), "fendShopId"))) {
                list.add(category.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(category -> category.get("categorySort").getAsInt()));
        return list;
    }

    private JsonObject category(StubServer.Request r) throws StubServer.Refused {
        for (JsonObject category : categories(r.shopId())) {
            if (StubServer.str(category, "shopCategoryId").equals(r.get("shopCategoryId"))) {
                return category;
            }
        }
        throw new StubServer.Refused("商品类目不存在");
    }

    /** Names the category (a name no other category of the shop has) and, when sent, sets its goods. */
    private void name(JsonObject category, StubServer.Request r) throws StubServer.Refused {
        String name = r.get("shopCategoryName") == null ? "" : r.get("shopCategoryName").trim();
        if (name.isEmpty()) {
            throw new StubServer.Refused("请填写商品类目名称");
        }
        for (JsonObject other : categories(r.shopId())) {
            if (other != category && name.equals(StubServer.str(other, "shopCategoryName"))) {
                throw new StubServer.Refused("该商品类目已存在");
            }
        }
        category.addProperty("shopCategoryName", name);
        if (r.params.has("goodsIdList") && r.params.get("goodsIdList").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement id : r.params.getAsJsonArray("goodsIdList")) {
                if (find(id.getAsString(), r.shopId()) != null) {
                    ids.add(find(id.getAsString(), r.shopId()).get("fendShopGoodId"));
                }
            }
            category.add("goodsIdList", ids);
        }
    }
}
