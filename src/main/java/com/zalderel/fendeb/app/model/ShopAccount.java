/*
 * Holds receipt fields prefixed alipay and wechat plus audit fields, exposing getters only. With
 * no setters and just the implicit constructor, the shown code never assigns these fields, so
 * values arrive only through means that write fields directly, such as Java deserialization or
 * reflection; otherwise strings read null and ints read 0.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class ShopAccount implements Serializable {
    private String alipayReceiptAccount;
    private String alipayReceiptName;
    private String auditNote;
    private int auditStatus;
    private String failRemark;
    private int receiptRecordId;
    private String wechatRealName;
    private String wechatReceiptAccount;
    private String wechatReceiptName;
    private int wechatType;

    public String getAlipayReceiptAccount() {
        return alipayReceiptAccount;
    }

    public String getAlipayReceiptName() {
        return alipayReceiptName;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getFailRemark() {
        return failRemark;
    }

    public int getReceiptRecordId() {
        return receiptRecordId;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }

    public String getWechatReceiptAccount() {
        return wechatReceiptAccount;
    }

    public String getWechatReceiptName() {
        return wechatReceiptName;
    }

    public int getWechatType() {
        return wechatType;
    }
}
