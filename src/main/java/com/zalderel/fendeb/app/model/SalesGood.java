/*
 * Holds one sold goods line: title, combo name, image, cancelMoney and cancelNum. It has plain
 * getters and setters and a toString that spells out every field.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class SalesGood implements Serializable {
    private String title;
    /**
     * cancelMoney is a double, so sums of such values carry binary rounding; for example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004.
     */
    private double cancelMoney;
    private String comboName;
    private String goodsImage;
    private int cancelNum;

    public SalesGood() {
    }

    public double getCancelMoney() {
        return cancelMoney;
    }

    public int getCancelNum() {
        return cancelNum;
    }

    public String getComboName() {
        return comboName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getTitle() {
        return title;
    }

    public void setCancelMoney(double cancelMoney) {
        this.cancelMoney = cancelMoney;
    }

    public void setCancelNum(int cancelNum) {
        this.cancelNum = cancelNum;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints cancelMoney first, then the Strings in single quotes. new SalesGood(12.5, "Tea",
        // "Large", "a.png", 3) gives SalesGood{cancelMoney=12.5, title='Tea', comboName='Large',
        // goodsImage='a.png', cancelNum=3}, and a null title prints as 'null'.
        return "SalesGood{" +
                "cancelMoney=" + cancelMoney +
                ", title='" + title + '\'' +
                ", comboName='" + comboName + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", cancelNum=" + cancelNum +
                '}';
    }

    /**
     * Takes cancelMoney before title, unlike the field order.
     */
    public SalesGood(double cancelMoney, String title, String comboName, String goodsImage, int cancelNum) {
        this.cancelMoney = cancelMoney;
        this.title = title;
        this.comboName = comboName;
        this.goodsImage = goodsImage;
        this.cancelNum = cancelNum;
    }
}
