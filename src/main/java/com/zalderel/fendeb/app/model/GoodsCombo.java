/*
 * Holds combo data as plain mutable state: eight fields, each read and written through its own
 * getter and setter, or filled at once by the all-arguments constructor. No method validates or
 * derives anything, so the values are exactly what the caller supplies. It implements Serializable
 * without declaring serialVersionUID, so the runtime computes one from the class shape, and
 * adding, removing or retyping a field stops older serialized objects from being read back.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class GoodsCombo implements Serializable{
    /**
     * comboMoney and comboRawMoney are independent doubles; neither is computed from the other or
     * from comboNum.
     */
    private double comboMoney;
    private String comboName;
    private int comboNum;
    private double comboRawMoney;
    private String comboType;
    private int fendShopGoodsComboId;
    private int fendShopGoodsId;
    private int historyShopGoodsId;

    /**
     * Leaves the numbers at 0 or 0.0 and both strings null until setters run.
     */
    public GoodsCombo() {
    }

    public double getComboMoney() {
        return comboMoney;
    }

    public String getComboName() {
        return comboName;
    }

    public int getComboNum() {
        return comboNum;
    }

    public double getComboRawMoney() {
        return comboRawMoney;
    }

    public String getComboType() {
        return comboType;
    }

    public int getFendShopGoodsComboId() {
        return fendShopGoodsComboId;
    }

    public int getFendShopGoodsId() {
        return fendShopGoodsId;
    }

    public int getHistoryShopGoodsId() {
        return historyShopGoodsId;
    }

    public void setComboMoney(double comboMoney) {
        this.comboMoney = comboMoney;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public void setComboRawMoney(double comboRawMoney) {
        this.comboRawMoney = comboRawMoney;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public void setFendShopGoodsComboId(int fendShopGoodsComboId) {
        this.fendShopGoodsComboId = fendShopGoodsComboId;
    }

    public void setFendShopGoodsId(int fendShopGoodsId) {
        this.fendShopGoodsId = fendShopGoodsId;
    }

    public void setHistoryShopGoodsId(int historyShopGoodsId) {
        this.historyShopGoodsId = historyShopGoodsId;
    }

    /**
     * Arguments are positional and the three trailing ints sit side by side, so passing them in
     * the wrong order still compiles.
     */
    public GoodsCombo(double comboMoney, String comboName, int comboNum, double comboRawMoney, String comboType, int fendShopGoodsComboId, int fendShopGoodsId, int historyShopGoodsId) {
        this.comboMoney = comboMoney;
        this.comboName = comboName;
        this.comboNum = comboNum;
        this.comboRawMoney = comboRawMoney;
        this.comboType = comboType;
        this.fendShopGoodsComboId = fendShopGoodsComboId;
        this.fendShopGoodsId = fendShopGoodsId;
        this.historyShopGoodsId = historyShopGoodsId;
    }
}
