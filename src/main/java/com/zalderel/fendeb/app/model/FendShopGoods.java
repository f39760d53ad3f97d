/*
 * Read-only line data: title, combo name, image, quantity bought and line total, exposed through
 * getters only.
 */
package com.zalderel.fendeb.app.model;

/**
 * One product line of a multi-product order.
 */
public class FendShopGoods {
    private String title;
    private String comboName;
    private String imageUrl;
    private int buyNum;
    /**
     * The total is stored as a double and is not derived here from buyNum.
     */
    private double totalMoney;

    public String getTitle() {
        return title;
    }

    public String getComboName() {
        return comboName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
