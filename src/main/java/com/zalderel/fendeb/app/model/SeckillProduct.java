/*
 * Describes one shop goods item offered for seckill: its ids, remaining inventory, title, added
 * time, combo type code, and lists of combos and images. Data enters through the full constructor
 * or the setters and leaves through getters, with nothing computed or validated. SetSeckill uses
 * the same FendShopGoodsCombo list type, so a combo list read here can be passed to it directly.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class SeckillProduct implements Serializable {

    private int fendShopGoodId;
    private int fendShopId;
    /**
     * remainingInventory is an int with no bound enforced here; a negative value is stored as
     * given.
     */
    private int remainingInventory;
    private String title;
    private String addTime;
    /**
     * An int code here, while GoodsSeckill stores goodsComboType as a String; this class defines
     * no mapping from codes to meanings.
     */
    private int goodsComboType;
    /**
     * Both lists are stored and returned as the same references callers supply, with no copy, and
     * stay null unless set. Serializing this object needs the list implementations and their
     * FendShopGoodsCombo and FendGoodsImage elements to be serializable, or writeObject throws
     * NotSerializableException.
     */
    private List<FendShopGoodsCombo> fendShopGoodsCombos;
    private List<FendGoodsImage> fendGoodsImages;

    public SeckillProduct() {
    }

    /**
     * Argument order matches field order. fendShopGoodId, fendShopId and remainingInventory are
     * three adjacent ints, so swapping any two of them compiles and stores the values in each
     * other's fields.
     */
    public SeckillProduct(int fendShopGoodId, int fendShopId, int remainingInventory, String title, String addTime, int goodsComboType, List<FendShopGoodsCombo> fendShopGoodsCombos, List<FendGoodsImage> fendGoodsImages) {
        this.fendShopGoodId = fendShopGoodId;
        this.fendShopId = fendShopId;
        this.remainingInventory = remainingInventory;
        this.title = title;
        this.addTime = addTime;
        this.goodsComboType = goodsComboType;
        this.fendShopGoodsCombos = fendShopGoodsCombos;
        this.fendGoodsImages = fendGoodsImages;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<FendGoodsImage> getFendGoodsImages() {
        return fendGoodsImages;
    }

    public int getFendShopGoodId() {
        return fendShopGoodId;
    }

    public List<FendShopGoodsCombo> getFendShopGoodsCombos() {
        return fendShopGoodsCombos;
    }

    public int getFendShopId() {
        return fendShopId;
    }

    public int getGoodsComboType() {
        return goodsComboType;
    }

    public int getRemainingInventory() {
        return remainingInventory;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFendGoodsImages(List<FendGoodsImage> fendGoodsImages) {
        this.fendGoodsImages = fendGoodsImages;
    }

    public void setFendShopGoodId(int fendShopGoodId) {
        this.fendShopGoodId = fendShopGoodId;
    }

    public void setFendShopGoodsCombos(List<FendShopGoodsCombo> fendShopGoodsCombos) {
        this.fendShopGoodsCombos = fendShopGoodsCombos;
    }

    public void setFendShopId(int fendShopId) {
        this.fendShopId = fendShopId;
    }

    public void setGoodsComboType(int goodsComboType) {
        this.goodsComboType = goodsComboType;
    }

    public void setRemainingInventory(int remainingInventory) {
        this.remainingInventory = remainingInventory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
