/*
 * Serializable account record holding an Alipay account and receipt name, plus a WeChat account
 * with real and receipt names and a type code. It also carries shop, payment and user ids and a
 * capital amount. It has a getter and setter for each field and two constructors. Nothing here
 * checks that either payment channel is filled in, or that capital is non-negative.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class DrawCashAccount implements Serializable {

    private String alipayAccount;
    private String alipayReceiptName;
    /**
     * Held as a double, so values such as 0.1 are stored only approximately, and any arithmetic on
     * capital carries binary rounding.
     */
    private double capital;
    private int fendShopId;
    private int fendShopPayId;
    private int fendUserId;
    private String wechatAccount;
    private String wechatRealName;
    private String wechatReceiptName;
    /**
     * A bare int whose values this class gives no meaning to; a new empty instance holds 0.
     */
    private int wechatType;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayReceiptName() {
        return alipayReceiptName;
    }

    public void setAlipayReceiptName(String alipayReceiptName) {
        this.alipayReceiptName = alipayReceiptName;
    }

    public double getCapital() {
        return capital;
    }

    public void setCapital(double capital) {
        this.capital = capital;
    }

    public int getFendShopId() {
        return fendShopId;
    }

    public void setFendShopId(int fendShopId) {
        this.fendShopId = fendShopId;
    }

    public int getFendShopPayId() {
        return fendShopPayId;
    }

    public void setFendShopPayId(int fendShopPayId) {
        this.fendShopPayId = fendShopPayId;
    }

    public int getFendUserId() {
        return fendUserId;
    }

    public void setFendUserId(int fendUserId) {
        this.fendUserId = fendUserId;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }

    public void setWechatRealName(String wechatRealName) {
        this.wechatRealName = wechatRealName;
    }

    public String getWechatReceiptName() {
        return wechatReceiptName;
    }

    public void setWechatReceiptName(String wechatReceiptName) {
        this.wechatReceiptName = wechatReceiptName;
    }

    public int getWechatType() {
        return wechatType;
    }

    public void setWechatType(int wechatType) {
        this.wechatType = wechatType;
    }

    /**
     * Parameters follow field declaration order. The three consecutive ints fendShopId,
     * fendShopPayId and fendUserId can be swapped without a compile error, and so can the adjacent
     * WeChat Strings; either mistake silently stores values in the wrong fields.
     */
    public DrawCashAccount(String alipayAccount, String alipayReceiptName, double capital, int fendShopId, int fendShopPayId, int fendUserId, String wechatAccount, String wechatRealName, String wechatReceiptName, int wechatType) {
        this.alipayAccount = alipayAccount;
        this.alipayReceiptName = alipayReceiptName;
        this.capital = capital;
        this.fendShopId = fendShopId;
        this.fendShopPayId = fendShopPayId;
        this.fendUserId = fendUserId;
        this.wechatAccount = wechatAccount;
        this.wechatRealName = wechatRealName;
        this.wechatReceiptName = wechatReceiptName;
        this.wechatType = wechatType;
    }

    /**
     * All ids and capital start at 0, and all Strings start at null, until the setters run.
     */
    public DrawCashAccount() {
    }
}
