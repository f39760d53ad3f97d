/*
 * Holds one shop category with its id, name, added time, categorySort, categoryDefaultStatus and
 * the ShopGood list belonging to it, each read and written through plain accessors. No method here
 * orders categories by categorySort or filters the goods list; the list is kept exactly as set.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no equals or hashCode, so two categories with the same shopCategoryId compare equal
 * only if they are the same object.
 */
public class ShopCategory implements Serializable {
    private int shopCategoryId;
    private String shopCategoryName;
    private String addTime;
    /**
     * categorySort and categoryDefaultStatus are ints read back as given; 0 is both their unset
     * value and a value a caller may set on purpose.
     */
    private int categorySort;
    private int categoryDefaultStatus;
    /**
     * The list reference is stored and returned without copying, so adding a ShopGood to the
     * getter's result changes this category. The field stays null until set, and the getter then
     * returns null rather than an empty list.
     */
    private List<ShopGood> fendShopGoodsList;

    public ShopCategory() {
    }

    public ShopCategory(int shopCategoryId, String shopCategoryName, String addTime, int categorySort, int categoryDefaultStatus, List<ShopGood> fendShopGoodsList) {
        this.shopCategoryId = shopCategoryId;
        this.shopCategoryName = shopCategoryName;
        this.addTime = addTime;
        this.categorySort = categorySort;
        this.categoryDefaultStatus = categoryDefaultStatus;
        this.fendShopGoodsList = fendShopGoodsList;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getCategoryDefaultStatus() {
        return categoryDefaultStatus;
    }

    public int getCategorySort() {
        return categorySort;
    }

    public List<ShopGood> getFendShopGoodsList() {
        return fendShopGoodsList;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    public String getShopCategoryName() {
        return shopCategoryName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCategoryDefaultStatus(int categoryDefaultStatus) {
        this.categoryDefaultStatus = categoryDefaultStatus;
    }

    public void setCategorySort(int categorySort) {
        this.categorySort = categorySort;
    }

    public void setFendShopGoodsList(List<ShopGood> fendShopGoodsList) {
        this.fendShopGoodsList = fendShopGoodsList;
    }

    public void setShopCategoryId(int shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public void setShopCategoryName(String shopCategoryName) {
        this.shopCategoryName = shopCategoryName;
    }
}
