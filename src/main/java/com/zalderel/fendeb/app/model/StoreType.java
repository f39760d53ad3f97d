/*
 * Holds a store's type and account summary in six fields, each read and written directly by its
 * getter and setter with no checks. The empty constructor leaves the ints at 0 and the Strings
 * null; the other constructor assigns all six in declaration order.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class StoreType implements Serializable {

    /**
     * shopType:"1:服务商 0:旅行社",
     * creditCode:"统一社会信用代码",
     * collectionName:"开户人",
     * merchantsType:"1:个人 0:公司",
     * collectionCode:"1:对私 2:对公",
     * businessLicendName:"个体商户/公司名称"
     */
    private int shopType;
    private String creditCode;
    private String collectionName;
    private int merchantsType;
    /**
     * collectionCode is a String while shopType and merchantsType are ints, so it is compared as
     * text, for example "1".equals(code).
     */
    private String collectionCode;
    private String businessLicendName;

    public StoreType() {}

    public String getBusinessLicendName() {
        return businessLicendName;
    }

    public String getCollectionCode() {
        return collectionCode;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public int getMerchantsType() {
        return merchantsType;
    }

    public int getShopType() {
        return shopType;
    }

    public void setBusinessLicendName(String businessLicendName) {
        this.businessLicendName = businessLicendName;
    }

    public void setCollectionCode(String collectionCode) {
        this.collectionCode = collectionCode;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setMerchantsType(int merchantsType) {
        this.merchantsType = merchantsType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    /**
     * The parameter order mixes types. creditCode and collectionName are adjacent Strings, as are
     * collectionCode and businessLicendName, so swapping either pair still compiles.
     */
    public StoreType(int shopType, String creditCode, String collectionName, int merchantsType, String collectionCode, String businessLicendName) {
        this.shopType = shopType;
        this.creditCode = creditCode;
        this.collectionName = collectionName;
        this.merchantsType = merchantsType;
        this.collectionCode = collectionCode;
        this.businessLicendName = businessLicendName;
    }
}
