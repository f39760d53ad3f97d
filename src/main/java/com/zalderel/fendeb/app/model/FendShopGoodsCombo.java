/*
 * Holds a specification's name, its amounts as strings, an int count and its contents lines.
 * Because the amounts are text, any parsing or range check happens in the callers. Setters store
 * the values and the list as given.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One price/stock specification of a product (ShopGood.fendShopGoodsCombos). The amounts are
 * kept as the text typed into the publish form.
 */
public class FendShopGoodsCombo implements Serializable {
    private String comboName;
    /**
     * comboMoney, comboRawMoney, purchasingMoney and seckillPrice are all strings, so an empty or
     * non-numeric value is kept as is.
     */
    private String comboMoney;
    private String comboRawMoney;
    private String purchasingMoney;
    /**
     * The only numeric amount here; it defaults to 0 until setComboNum is called.
     */
    private int comboNum;
    private String seckillPrice;
    /**
     * FendComboIntroduce is Serializable, so the whole combo can be serialised with its list when
     * the list implementation is serialisable too, as ArrayList is.
     */
    private List<FendComboIntroduce> fendComboIntroduces;

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getComboMoney() {
        return comboMoney;
    }

    public void setComboMoney(String comboMoney) {
        this.comboMoney = comboMoney;
    }

    public String getComboRawMoney() {
        return comboRawMoney;
    }

    public void setComboRawMoney(String comboRawMoney) {
        this.comboRawMoney = comboRawMoney;
    }

    public String getPurchasingMoney() {
        return purchasingMoney;
    }

    public void setPurchasingMoney(String purchasingMoney) {
        this.purchasingMoney = purchasingMoney;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public List<FendComboIntroduce> getFendComboIntroduces() {
        return fendComboIntroduces;
    }

    /**
     * The list reference is stored without a copy.
     */
    public void setFendComboIntroduces(List<FendComboIntroduce> fendComboIntroduces) {
        this.fendComboIntroduces = fendComboIntroduces;
    }
}
