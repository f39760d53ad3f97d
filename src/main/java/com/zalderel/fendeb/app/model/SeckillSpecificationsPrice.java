/*
 * Holds the prices of one specification within a seckill: three int ids, four double prices and
 * the combo name, each with a getter and setter. GoodsSeckill keeps a list of these, so
 * serializing a GoodsSeckill also serializes each element of this type. Nothing relates the four
 * prices to one another; each keeps whatever value is set.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class SeckillSpecificationsPrice implements Serializable {
    /**
     * comboName : 33
     * goodsSeckillId : 33
     * specificationsActivityPrice : 33
     * specificationsCounterPrice : 33
     * specificationsId : 33
     * specificationsPriceId : 33
     * specificationsPurchasePrice : 33
     * specificationsSeckillPrice : 0
     */

    private int specificationsPriceId;
    private int specificationsId;
    /**
     * Prices are doubles, so a value such as 0.1 is stored as the nearest binary fraction, and
     * adding 0.1 and 0.2 gives 0.30000000000000004; round before displaying or comparing for
     * equality.
     */
    private double specificationsSeckillPrice;
    /**
     * goodsSeckillId is an int that reads 0 until set, so an unset link and an id of 0 look the
     * same.
     */
    private int goodsSeckillId;
    private double specificationsActivityPrice;
    private double specificationsCounterPrice;
    private double specificationsPurchasePrice;
    /**
     * The sample values in the comment above show comboName as 33, but the field is a String, so
     * it holds text such as "33" rather than a number.
     */
    private String comboName;

    public String getComboName() {
        return comboName;
    }

    public int getGoodsSeckillId() {
        return goodsSeckillId;
    }

    public double getSpecificationsActivityPrice() {
        return specificationsActivityPrice;
    }

    public double getSpecificationsCounterPrice() {
        return specificationsCounterPrice;
    }

    public int getSpecificationsId() {
        return specificationsId;
    }

    public int getSpecificationsPriceId() {
        return specificationsPriceId;
    }

    public double getSpecificationsPurchasePrice() {
        return specificationsPurchasePrice;
    }

    public double getSpecificationsSeckillPrice() {
        return specificationsSeckillPrice;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setGoodsSeckillId(int goodsSeckillId) {
        this.goodsSeckillId = goodsSeckillId;
    }

    public void setSpecificationsActivityPrice(double specificationsActivityPrice) {
        this.specificationsActivityPrice = specificationsActivityPrice;
    }

    public void setSpecificationsCounterPrice(double specificationsCounterPrice) {
        this.specificationsCounterPrice = specificationsCounterPrice;
    }

    public void setSpecificationsId(int specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setSpecificationsPriceId(int specificationsPriceId) {
        this.specificationsPriceId = specificationsPriceId;
    }

    public void setSpecificationsPurchasePrice(double specificationsPurchasePrice) {
        this.specificationsPurchasePrice = specificationsPurchasePrice;
    }

    public void setSpecificationsSeckillPrice(double specificationsSeckillPrice) {
        this.specificationsSeckillPrice = specificationsSeckillPrice;
    }

    /**
     * Leaves all ids and prices at 0 and comboName at null.
     */
    public SeckillSpecificationsPrice() {
    }

    /**
     * Ints and doubles alternate in this signature. An int passed for a double widens silently (33
     * becomes 33.0), so swapping specificationsSeckillPrice and goodsSeckillId with int arguments
     * still compiles. A double placed where an int is expected fails to compile.
     */
    public SeckillSpecificationsPrice(int specificationsPriceId, int specificationsId, double specificationsSeckillPrice, int goodsSeckillId, double specificationsActivityPrice, double specificationsCounterPrice, double specificationsPurchasePrice, String comboName) {
        this.specificationsPriceId = specificationsPriceId;
        this.specificationsId = specificationsId;
        this.specificationsSeckillPrice = specificationsSeckillPrice;
        this.goodsSeckillId = goodsSeckillId;
        this.specificationsActivityPrice = specificationsActivityPrice;
        this.specificationsCounterPrice = specificationsCounterPrice;
        this.specificationsPurchasePrice = specificationsPurchasePrice;
        this.comboName = comboName;
    }
}
