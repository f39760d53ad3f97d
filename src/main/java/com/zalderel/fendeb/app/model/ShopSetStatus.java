package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * shopCertificationType		是否认证        认证状态:0-不需要；1-需要；
 * shopInfoType			是否填写店铺信息        填写状态:0-待填写；1-已填写；
 * shopPayType		是否缴费        缴费状态:0-待完成；1-已完成；-1-已退费；
 * object            返回上面3个状态数据对象ShopSetStatus
 */

public class ShopSetStatus implements Serializable{
    /**
     * All three flags start at 0 on a new instance. Per the class notes, that reads as "not
     * required", "to fill in" and "pending".
     */
    private int shopCertificationType;
    private int shopInfoType;
    /**
     * Unlike the other two flags, this one has a third value: -1 means refunded. A check for "not
     * 1" therefore also catches refunds.
     */
    private int shopPayType;
    /**
     * The operator certification (same codes as shopCertificationType), the settlement account
     * and the contract. Publishing a product needs 1, 1 and 0.
     */
    private int shopAuthenticationType;
    private int shopCollectionType;
    private int isSigning;

    public int getShopCertificationType() {
        return shopCertificationType;
    }

    public int getShopInfoType() {
        return shopInfoType;
    }

    public int getShopPayType() {
        return shopPayType;
    }

    public int getShopAuthenticationType() {
        return shopAuthenticationType;
    }

    public int getShopCollectionType() {
        return shopCollectionType;
    }

    public int getIsSigning() {
        return isSigning;
    }

    public void setShopCertificationType(int shopCertificationType) {
        this.shopCertificationType = shopCertificationType;
    }

    public void setShopInfoType(int shopInfoType) {
        this.shopInfoType = shopInfoType;
    }

    public void setShopPayType(int shopPayType) {
        this.shopPayType = shopPayType;
    }
}
