/*
 * Part of the merchant server stand-in (StubServer): the shop certification (fendShop/*Certification,
 * seed key "certifications", rows as ShopApprove), the store and operator certification
 * (shopCertification/*, "storeCertifications", rows as StoreCertification), the recognition of
 * uploaded card and licence photos (ocr/*, through Ocr), the payout accounts (fendShop/*ShopPay,
 * "shopPays", rows as DrawCashAccount), the bank pickers (bank/*, "banks" and "branchBanks") and the
 * contract link (fendShop/signContractInfo, "contracts"). A shop's states live on its "shops" row:
 * shopCertificationType, shopAuthenticationType and shopPayType (0 under review, 1 done, 2 refused,
 * 3 not yet).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import app.api.ApiUrls;

final class CertificationRoutes {

    private static final String[] SHOP_APPROVE = {"businessLicense", "appearanceImage", "interiorImage", "frontCard",
            "frontReverse", "identityCard", "realName"};

    private final StubServer server;

    private CertificationRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        new CertificationRoutes(server).routes();
    }

    private void routes() {
        server.route(ApiUrls.queryShopCertificationUrl, r -> row("certifications", server.myShop(r.user())));
        server.route(ApiUrls.submitShopCertificationUrl, r -> {
            JsonObject me = r.user();
            JsonObject shop = server.myShop(me);
            JsonObject approve = newRow("certifications", "fendShopCertificationId", shop, "shopCertificationType");
            approve.add("fendUserId", me.get("userId"));
            approve.add("shopPhone", me.get("userPhonenum"));
            fillShopApprove(approve, r, shop);
            return null;
        });
        server.route(ApiUrls.modifyShopCertificationUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            fillShopApprove(submittedRow("certifications", shop, "shopCertificationType"), r, shop);
            return null;
        });

        server.route(ApiUrls.GET_CERTIFICATION, r -> row("storeCertifications", server.myShop(r.user())));
        server.route(ApiUrls.SUBMIT_CERTIFICATION, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject record = newRow("storeCertifications", "recordId", shop, "shopAuthenticationType");
            fillStoreCertification(record, r, shop);
            return null;
        });
        server.route(ApiUrls.UPDATE_CERTIFICATION, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject record = submittedRow("storeCertifications", shop, "shopAuthenticationType");
            if (!record.get("recordId").getAsString().equals(r.get("recordId"))) {
                throw new StubServer.Refused("认证记录不存在");
            }
            fillStoreCertification(record, r, shop);
            return null;
        });

        server.route(ApiUrls.ID_CARD_OCR, r -> Ocr.idCard(image(r)));
        server.route(ApiUrls.BUSINESS_LICENSE_OCR, r -> Ocr.businessLicense(image(r)));

        server.route(ApiUrls.queryShopPayUrl, r -> {
            JsonObject shop = server.myShop(r.user());
            JsonObject pay = row("shopPays", shop);
            if (pay == null) {
                pay = new JsonObject();
                pay.add("fendShopId", shop.get("shopId"));
            }
            return pay;
        });
        server.route(ApiUrls.addShopPayUrl, r -> {
            JsonObject me = r.user();
            JsonObject shop = server.myShop(me);
            String[] fields;
            if ("1".equals(r.get("type"))) {
                // Alipay: the code was texted to the account's phone number.
                server.checkCode(r.get("userPhonenum"), r.get("verificationCode"));
                fields = new String[]{"alipayAccount", "alipayReceiptName"};
            } else {
                // WeChat: the account comes from the WeChat sign-in.
                if (r.get("wechatAccount") == null || r.get("wechatAccount").isEmpty()) {
                    throw new StubServer.Refused("需要微信授权");
                }
                fields = new String[]{"wechatAccount", "wechatReceiptName", "wechatRealName", "wechatType"};
            }
            JsonObject pay = row("shopPays", shop);
            if (pay == null) {
                pay = new JsonObject();
                pay.addProperty("fendShopPayId", server.nextId("shopPays", "fendShopPayId"));
                pay.add("fendShopId", shop.get("shopId"));
                pay.add("fendUserId", me.get("userId"));
                server.array("shopPays").add(pay);
            }
            for (String field : fields) {
                pay.add(field, r.params.get(field));
            }
            shop.addProperty("shopPayType", 1);
            return null;
        });

        server.route(ApiUrls.BANK_LIST, r -> {
            String alias = r.get("bankAlias") == null ? "" : r.get("bankAlias");
            JsonArray banks = new JsonArray();
            for (JsonElement bank : server.array("banks")) {
                if (StubServer.str(bank.getAsJsonObject(), "bankAlias").contains(alias)) {
                    banks.add(bank);
                }
            }
            return StubServer.page(banks, r);
        });
        server.route(ApiUrls.BRANCH_BANK_URL, r -> {
            JsonArray branches = new JsonArray();
            for (JsonElement element : server.array("branchBanks")) {
                JsonObject branch = element.getAsJsonObject();
                if (StubServer.str(branch, "accountBankCode").equals(r.get("accountBankCode"))
                        && StubServer.str(branch, "districtCode").equals(r.get("districtCode"))) {
                    JsonObject item = new JsonObject();
                    item.add("bank_branch_id", branch.get("bank_branch_id"));
                    item.add("bank_branch_name", branch.get("bank_branch_name"));
                    branches.add(item);
                }
            }
            // The branch list travels as a JSON string, as the picker reads it.
            return branches.toString();
        });

        server.route(ApiUrls.SIGN_CONTRACT_INFO, r -> {
            JsonObject contract = row("contracts", server.myShop(r.user()));
            if (contract == null) {
                throw new StubServer.Refused("暂无签约信息");
            }
            JsonObject sign = new JsonObject();
            sign.add("signUrl", contract.get("signUrl"));
            return sign;
        });
    }

    /** The row of table that belongs to shop (by fendShopId), or null. */
    private JsonObject row(String table, JsonObject shop) {
        return server.find(table, "fendShopId", shop.get("shopId").getAsString());
    }

    /** A new row of table for shop, refused while the shop's state is under review or once it has one. */
    private JsonObject newRow(String table, String idField, JsonObject shop, String state) throws StubServer.Refused {
        checkNotPending(shop, state);
        if (row(table, shop) != null) {
            throw new StubServer.Refused("门店已提交过认证");
        }
        JsonObject row = new JsonObject();
        row.addProperty(idField, server.nextId(table, idField));
        row.add("fendShopId", shop.get("shopId"));
        server.array(table).add(row);
        return row;
    }

    /** The shop's row of table, to be changed; refused while under review or before a first submission. */
    private JsonObject submittedRow(String table, JsonObject shop, String state) throws StubServer.Refused {
        checkNotPending(shop, state);
        JsonObject row = row(table, shop);
        if (row == null) {
            throw new StubServer.Refused("门店尚未提交认证");
        }
        return row;
    }

    private static void checkNotPending(JsonObject shop, String state) throws StubServer.Refused {
        if (shop.has(state) && shop.get(state).getAsInt() == 0) {
            throw new StubServer.Refused("认证审核中，请耐心等待");
        }
    }

    /** Takes the form's fields and puts the shop certification under review. */
    private static void fillShopApprove(JsonObject approve, StubServer.Request r, JsonObject shop) {
        for (String field : SHOP_APPROVE) {
            approve.addProperty(field, r.get(field));
        }
        approve.addProperty("isAudit", 0);
        approve.remove("denyReason");
        approve.addProperty("submitTime", StubServer.now());
        shop.addProperty("shopCertificationType", 0);
    }

    /** Takes the form's fields and puts the store certification under review. */
    private void fillStoreCertification(JsonObject record, StubServer.Request r, JsonObject shop) {
        for (Map.Entry<String, JsonElement> field : r.params.entrySet()) {
            if (!field.getKey().equals("recordId")) {
                record.add(field.getKey(), field.getValue());
            }
        }
        // The app sends the districtCode alone; the operator's part sends none.
        if (r.get("districtCode") != null) {
            ShopRoutes.putArea(server, record, r.get("districtCode"));
        }
        record.remove("remark");
        shop.addProperty("shopAuthenticationType", 0);
    }

    /** The uploaded photo that imgUrl names (its last path segment is the upload key). */
    private byte[] image(StubServer.Request r) throws StubServer.Refused {
        String url = r.get("imgUrl");
        byte[] image = url == null ? null : server.file(url.substring(url.lastIndexOf('/') + 1));
        if (image == null) {
            throw new StubServer.Refused("图片不存在");
        }
        return image;
    }
}
