/*
 * Carries three int fields and four double amounts as one serializable value, with a getter and
 * setter per field and a constructor that sets all seven. Nothing here checks ranges or ties the
 * amounts to each other, so negative values or any int pass through unchanged. Without setters or
 * constructor arguments every field starts at 0 or 0.0.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class MoneyCenter implements Serializable{
    private int isFendShopCertification;
    private int isFendShopInfo;
    private int isSetAccount;
    /**
     * The four amounts are doubles, so sums built from them round in binary floating point; for
     * example 0.1 plus 0.2 yields 0.30000000000000004.
     */
    private double noCancel;
    private double noWitgdraw;
    private double yesCancel;
    private double yesWitgdraw;

    public MoneyCenter() {
    }

    public int getIsFendShopCertification() {
        return isFendShopCertification;
    }

    public int getIsFendShopInfo() {
        return isFendShopInfo;
    }

    public int getIsSetAccount() {
        return isSetAccount;
    }

    public double getNoCancel() {
        return noCancel;
    }

    public double getNoWitgdraw() {
        return noWitgdraw;
    }

    public double getYesCancel() {
        return yesCancel;
    }

    public double getYesWitgdraw() {
        return yesWitgdraw;
    }

    public void setIsFendShopCertification(int isFendShopCertification) {
        this.isFendShopCertification = isFendShopCertification;
    }

    public void setIsFendShopInfo(int isFendShopInfo) {
        this.isFendShopInfo = isFendShopInfo;
    }

    public void setIsSetAccount(int isSetAccount) {
        this.isSetAccount = isSetAccount;
    }

    public void setNoCancel(double noCancel) {
        this.noCancel = noCancel;
    }

    public void setNoWitgdraw(double noWitgdraw) {
        this.noWitgdraw = noWitgdraw;
    }

    public void setYesCancel(double yesCancel) {
        this.yesCancel = yesCancel;
    }

    public void setYesWitgdraw(double yesWitgdraw) {
        this.yesWitgdraw = yesWitgdraw;
    }

    /**
     * Parameter order is three ints then four doubles; the doubles are interchangeable to the
     * compiler, so two swapped amounts compile without error.
     */
    public MoneyCenter(int isFendShopCertification, int isFendShopInfo, int isSetAccount, double noCancel, double noWitgdraw, double yesCancel, double yesWitgdraw) {
        this.isFendShopCertification = isFendShopCertification;
        this.isFendShopInfo = isFendShopInfo;
        this.isSetAccount = isSetAccount;
        this.noCancel = noCancel;
        this.noWitgdraw = noWitgdraw;
        this.yesCancel = yesCancel;
        this.yesWitgdraw = yesWitgdraw;
    }
}
