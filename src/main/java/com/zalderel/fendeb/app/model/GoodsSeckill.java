/*
 * Holds one seckill record for a goods item: its timing, inventory counters, status, shop
 * identifiers, display title and image, and a list of per-specification prices held as
 * SeckillSpecificationsPrice objects. State is set either all at once through the long constructor
 * or field by field through setters, and read back through getters. No method computes or checks
 * anything, so callers must keep every relationship between the counters themselves.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class GoodsSeckill implements Serializable {
    private String addTime;
    private int fendeGoodsId;
    private int seckillId;
    private int seckillStatus;
    /**
     * Start and end times are kept as raw Strings; nothing here parses them, checks their format
     * or checks that the start comes before the end.
     */
    private String seckillEndTime;
    private int seckillInventoryType;
    private int seckillInventoryNum;
    private int seckillSales;
    private int seckillPurchaseNum;
    private int seckillTimeType;
    private String seckillStartTime;
    /**
     * seckillRemainingInventory and remainingInventory (below) are separate fields. No code here
     * links them or ties either to seckillInventoryNum and seckillSales, so setting seckillSales
     * to 5 leaves both remaining counts as they were.
     */
    private int seckillRemainingInventory;
    private int shopId;
    private int shopUserId;
    private String title;
    private String goodsImage;
    /**
     * goodsComboType is a String here but an int in SeckillProduct, so copying it between the two
     * needs an explicit conversion.
     */
    private String goodsComboType;
    /**
     * The constructor and setter store the caller's list reference without copying, and the getter
     * returns it directly, so a change made through any holder of that list shows up here.
     */
    private List<SeckillSpecificationsPrice> fendeGoodsSeckillSpecificationsPrices;
    private int remainingInventory;

    /**
     * Leaves every int at 0 and every String and the list at null until setters run; an int field
     * cannot be null, so an unset value reads the same as 0.
     */
    public GoodsSeckill() {
    }

    /**
     * Parameter order differs from field order and many neighbouring parameters are int, so
     * swapping two of them, e.g. seckillSales and seckillRemainingInventory, still compiles and
     * silently stores each count in the other's field.
     */
    public GoodsSeckill(int seckillId, int seckillPurchaseNum, int seckillTimeType, String seckillStartTime, String seckillEndTime, int seckillInventoryType, int seckillInventoryNum, String addTime, int seckillStatus, int fendeGoodsId, int seckillSales, int seckillRemainingInventory, int shopId, int shopUserId, String title, String goodsImage, String goodsComboType, List<SeckillSpecificationsPrice> fendeGoodsSeckillSpecificationsPrices, int remainingInventory) {
        this.seckillId = seckillId;
        this.seckillPurchaseNum = seckillPurchaseNum;
        this.seckillTimeType = seckillTimeType;
        this.seckillStartTime = seckillStartTime;
        this.seckillEndTime = seckillEndTime;
        this.seckillInventoryType = seckillInventoryType;
        this.seckillInventoryNum = seckillInventoryNum;
        this.addTime = addTime;
        this.seckillStatus = seckillStatus;
        this.fendeGoodsId = fendeGoodsId;
        this.seckillSales = seckillSales;
        this.seckillRemainingInventory = seckillRemainingInventory;
        this.shopId = shopId;
        this.shopUserId = shopUserId;
        this.title = title;
        this.goodsImage = goodsImage;
        this.goodsComboType = goodsComboType;
        this.fendeGoodsSeckillSpecificationsPrices = fendeGoodsSeckillSpecificationsPrices;
        this.remainingInventory = remainingInventory;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getFendeGoodsId() {
        return fendeGoodsId;
    }

    public List<SeckillSpecificationsPrice> getFendeGoodsSeckillSpecificationsPrices() {
        return fendeGoodsSeckillSpecificationsPrices;
    }

    public String getGoodsComboType() {
        return goodsComboType;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public int getRemainingInventory() {
        return remainingInventory;
    }

    public String getSeckillEndTime() {
        return seckillEndTime;
    }

    public int getSeckillId() {
        return seckillId;
    }

    public int getSeckillInventoryNum() {
        return seckillInventoryNum;
    }

    public int getSeckillInventoryType() {
        return seckillInventoryType;
    }

    public int getSeckillPurchaseNum() {
        return seckillPurchaseNum;
    }

    public int getSeckillRemainingInventory() {
        return seckillRemainingInventory;
    }

    public int getSeckillSales() {
        return seckillSales;
    }

    public String getSeckillStartTime() {
        return seckillStartTime;
    }

    public int getSeckillStatus() {
        return seckillStatus;
    }

    public int getSeckillTimeType() {
        return seckillTimeType;
    }

    public int getShopId() {
        return shopId;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFendeGoodsId(int fendeGoodsId) {
        this.fendeGoodsId = fendeGoodsId;
    }

    public void setFendeGoodsSeckillSpecificationsPrices(List<SeckillSpecificationsPrice> fendeGoodsSeckillSpecificationsPrices) {
        this.fendeGoodsSeckillSpecificationsPrices = fendeGoodsSeckillSpecificationsPrices;
    }

    public void setGoodsComboType(String goodsComboType) {
        this.goodsComboType = goodsComboType;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setRemainingInventory(int remainingInventory) {
        this.remainingInventory = remainingInventory;
    }

    public void setSeckillEndTime(String seckillEndTime) {
        this.seckillEndTime = seckillEndTime;
    }

    public void setSeckillId(int seckillId) {
        this.seckillId = seckillId;
    }

    public void setSeckillInventoryNum(int seckillInventoryNum) {
        this.seckillInventoryNum = seckillInventoryNum;
    }

    public void setSeckillInventoryType(int seckillInventoryType) {
        this.seckillInventoryType = seckillInventoryType;
    }

    public void setSeckillPurchaseNum(int seckillPurchaseNum) {
        this.seckillPurchaseNum = seckillPurchaseNum;
    }

    public void setSeckillRemainingInventory(int seckillRemainingInventory) {
        this.seckillRemainingInventory = seckillRemainingInventory;
    }

    public void setSeckillSales(int seckillSales) {
        this.seckillSales = seckillSales;
    }

    public void setSeckillStartTime(String seckillStartTime) {
        this.seckillStartTime = seckillStartTime;
    }

    public void setSeckillStatus(int seckillStatus) {
        this.seckillStatus = seckillStatus;
    }

    public void setSeckillTimeType(int seckillTimeType) {
        this.seckillTimeType = seckillTimeType;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
