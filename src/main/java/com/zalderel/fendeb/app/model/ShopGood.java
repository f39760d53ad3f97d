/*
 * Carries one product listing as plain mutable state: sale and use windows, purchase limits,
 * counters, review text and nested image, combo, notice, share and category objects. Each field
 * has a getter and setter that read or write it directly, with no validation, conversion or
 * defaults beyond Java's zero values. An instance can be built empty and filled through setters,
 * or given all 33 values at once by the full constructor. No method depends on another having been
 * called first. Implementing Serializable lets the whole object graph be written with Java
 * serialization, which succeeds only if every nested object held in the lists is serializable too.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Timestamps are kept as Strings exactly as supplied. Nothing here parses them or checks that a
 * start comes before its end, so any format or ordering rule has to be enforced by the code that
 * fills or reads the object.
 */
public class ShopGood implements Serializable {
    /**
     * isDraft:1:正式数据 0:草稿数据
     * title:"商品名称"
     * introduce:"商品简介"
     * buyStartTime:"开卖时间",
     * buyEndTime:"结束时间",
     * useStartTime:"使用开始时间",
     * useEndTime:"使用结束时间",
     * goodsIntroduceType:"图文详情类型（1：文字介绍；2：图片详情介绍）"
     * goodsIntroduce:"商品介绍"
     * refundType:"按钮：支持退款（1：支持，0：不支持）"
     * buyMinRule:"最小购买量",
     * buyRule:"最大购买量",
     * goodsComboType:"套餐类型（0：单品；1：套餐商品；2：多规格）",
     * fendGoodsImages:"商品图片"
     *
     * state:"状态"
     * sales:"销量",
     * refundNum:"已经退款",
     * collectionNum:"累计收藏",
     * inventory:"商品库存",
     * totalMoney:"商品总价"
     * addTime:"加入时间",
     * goodsDealTime:"处理时间",
     * denyReason:"拒绝理由",
     * fendShopGoodId:"商品id"
     * fendShopGoodsCombos:"商品规格的子数据集合"
     * fendGoodsNotices:"商品通知"
     * fendShareList:"分享分成集合"
     */
    private int isDraft;
    private String title;
    private String introduce;
    private String buyStartTime;
    private String buyEndTime;
    private String useStartTime;
    private String useEndTime;
    private int goodsIntroduceType;
    private String goodsIntroduce;
    private int refundType;
    /**
     * The two purchase limits are stored independently and nothing keeps buyMinRule at or below
     * buyRule, so a pair such as 5 and 2 is accepted as given.
     */
    private int buyMinRule;
    private int buyRule;
    private int goodsComboType;
    private List<FendGoodsImage> fendGoodsImages;
    private List<FendShopGoodsCombo> fendShopGoodsCombos;
    /**
     * Holds a single FendGoodsNotice object, not a list. Its setter and the constructor store the
     * reference as given.
     */
    private FendGoodsNotice fendGoodsNotices;
    private List<FendShare> fendShareList;
    /**
     * Kept as a String, unlike the int status codes around it, so checks against it must compare
     * text with equals rather than with ==.
     */
    private String state;
    private int sales;
    private int refundNum;
    private int collectionNum;
    private int inventory;
    /**
     * Stored as a binary double, so sums of prices carry rounding error; for example, 0.1 + 0.2
     * yields 0.30000000000000004. Round or format the value before showing or comparing amounts.
     */
    private double totalMoney;
    private String addTime;
    private String goodsDealTime;
    private String denyReason;
    private int fendShopGoodId;
    /**
     * Like the other lists, this one is held by reference. Changes a caller makes to the list
     * after setting it therefore show up through the getter.
     */
    private List<ShopCategory> fendeShopCategories;

    /**
     * purchaseTotal and purchaseTotalType carry no documented codes here; they are plain ints
     * stored as given and start at 0.
     */
    private int purchaseTotal;
    private int purchaseTotalType;
    //购买期限类型（0：无期限；1：设置期限)
    private int purchaseTimeType;
    /**
     * These two Strings are stored whatever purchaseTimeType holds, and nothing clears them when
     * the type is 0. Readers decide from the type whether to use them.
     */
    private String purchaseEndTime;
    private String purchaseStartTime;

    /**
     * Leaves every int at 0, totalMoney at 0.0, and every String, list and the notice object null.
     * isDraft therefore reads 0, and the lists must be null-checked before iterating until their
     * setters run.
     */
    public ShopGood() {}

    public int getPurchaseTotal() {
        return purchaseTotal;
    }

    public int getPurchaseTotalType() {
        return purchaseTotalType;
    }

    public int getPurchaseTimeType() {
        return purchaseTimeType;
    }

    public String getPurchaseEndTime() {
        return purchaseEndTime;
    }

    public String getPurchaseStartTime() {
        return purchaseStartTime;
    }


    /**
     * Returns the stored list itself, or null if it was never set; a caller mutating it changes
     * this object's state.
     */
    public List<ShopCategory> getFendeShopCategories() {
        return fendeShopCategories;
    }

    public void setFendeShopCategories(List<ShopCategory> fendeShopCategories) {
        this.fendeShopCategories = fendeShopCategories;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBuyEndTime() {
        return buyEndTime;
    }

    public int getBuyMinRule() {
        return buyMinRule;
    }

    public int getBuyRule() {
        return buyRule;
    }

    public String getBuyStartTime() {
        return buyStartTime;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public List<FendGoodsImage> getFendGoodsImages() {
        return fendGoodsImages;
    }

    public FendGoodsNotice getFendGoodsNotices() {
        return fendGoodsNotices;
    }

    public List<FendShare> getFendShareList() {
        return fendShareList;
    }

    public int getFendShopGoodId() {
        return fendShopGoodId;
    }

    public List<FendShopGoodsCombo> getFendShopGoodsCombos() {
        return fendShopGoodsCombos;
    }

    public int getGoodsComboType() {
        return goodsComboType;
    }

    public String getGoodsDealTime() {
        return goodsDealTime;
    }

    public String getGoodsIntroduce() {
        return goodsIntroduce;
    }

    public int getGoodsIntroduceType() {
        return goodsIntroduceType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getInventory() {
        return inventory;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public int getRefundType() {
        return refundType;
    }

    public int getSales() {
        return sales;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBuyEndTime(String buyEndTime) {
        this.buyEndTime = buyEndTime;
    }

    public void setBuyMinRule(int buyMinRule) {
        this.buyMinRule = buyMinRule;
    }

    public void setBuyRule(int buyRule) {
        this.buyRule = buyRule;
    }

    public void setBuyStartTime(String buyStartTime) {
        this.buyStartTime = buyStartTime;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public void setFendGoodsImages(List<FendGoodsImage> fendGoodsImages) {
        this.fendGoodsImages = fendGoodsImages;
    }

    public void setFendGoodsNotices(FendGoodsNotice fendGoodsNotices) {
        this.fendGoodsNotices = fendGoodsNotices;
    }

    public void setFendShareList(List<FendShare> fendShareList) {
        this.fendShareList = fendShareList;
    }

    public void setFendShopGoodId(int fendShopGoodId) {
        this.fendShopGoodId = fendShopGoodId;
    }

    public void setFendShopGoodsCombos(List<FendShopGoodsCombo> fendShopGoodsCombos) {
        this.fendShopGoodsCombos = fendShopGoodsCombos;
    }

    public void setGoodsComboType(int goodsComboType) {
        this.goodsComboType = goodsComboType;
    }

    public void setGoodsDealTime(String goodsDealTime) {
        this.goodsDealTime = goodsDealTime;
    }

    public void setGoodsIntroduce(String goodsIntroduce) {
        this.goodsIntroduce = goodsIntroduce;
    }

    public void setGoodsIntroduceType(int goodsIntroduceType) {
        this.goodsIntroduceType = goodsIntroduceType;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    /**
     * Accepts any int without checking it against the codes listed for isDraft.
     */
    public void setIsDraft(int isDraft) {
        this.isDraft = isDraft;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public void setPurchaseTotal(int purchaseTotal) {
        this.purchaseTotal = purchaseTotal;
    }

    public void setPurchaseTotalType(int purchaseTotalType) {
        this.purchaseTotalType = purchaseTotalType;
    }

    public void setPurchaseTimeType(int purchaseTimeType) {
        this.purchaseTimeType = purchaseTimeType;
    }

    public void setPurchaseEndTime(String purchaseEndTime) {
        this.purchaseEndTime = purchaseEndTime;
    }

    public void setPurchaseStartTime(String purchaseStartTime) {
        this.purchaseStartTime = purchaseStartTime;
    }

    /**
     * Assigns all 33 fields in declaration order. Many neighbouring parameters share a type, such
     * as the four buy and use time Strings or sales, refundNum, collectionNum and inventory, so
     * swapped arguments still compile. purchaseEndTime comes before purchaseStartTime, the reverse
     * of the buy and use pairs.
     */
    public ShopGood(int isDraft, String title, String introduce, String buyStartTime, String buyEndTime, String useStartTime, String useEndTime, int goodsIntroduceType, String goodsIntroduce, int refundType, int buyMinRule, int buyRule, int goodsComboType, List<FendGoodsImage> fendGoodsImages, List<FendShopGoodsCombo> fendShopGoodsCombos, FendGoodsNotice fendGoodsNotices, List<FendShare> fendShareList, String state, int sales, int refundNum, int collectionNum, int inventory, double totalMoney, String addTime, String goodsDealTime, String denyReason, int fendShopGoodId, List<ShopCategory> fendeShopCategories, int purchaseTotal, int purchaseTotalType, int purchaseTimeType, String purchaseEndTime, String purchaseStartTime) {
        this.isDraft = isDraft;
        this.title = title;
        this.introduce = introduce;
        this.buyStartTime = buyStartTime;
        this.buyEndTime = buyEndTime;
        this.useStartTime = useStartTime;
        this.useEndTime = useEndTime;
        this.goodsIntroduceType = goodsIntroduceType;
        this.goodsIntroduce = goodsIntroduce;
        this.refundType = refundType;
        this.buyMinRule = buyMinRule;
        this.buyRule = buyRule;
        this.goodsComboType = goodsComboType;
        // Lists and the notice object are stored by reference, not copied, so the caller and this
        // object share them.
        this.fendGoodsImages = fendGoodsImages;
        this.fendShopGoodsCombos = fendShopGoodsCombos;
        this.fendGoodsNotices = fendGoodsNotices;
        this.fendShareList = fendShareList;
        this.state = state;
        this.sales = sales;
        this.refundNum = refundNum;
        this.collectionNum = collectionNum;
        this.inventory = inventory;
        this.totalMoney = totalMoney;
        this.addTime = addTime;
        this.goodsDealTime = goodsDealTime;
        this.denyReason = denyReason;
        this.fendShopGoodId = fendShopGoodId;
        this.fendeShopCategories = fendeShopCategories;
        this.purchaseTotal = purchaseTotal;
        this.purchaseTotalType = purchaseTotalType;
        this.purchaseTimeType = purchaseTimeType;
        this.purchaseEndTime = purchaseEndTime;
        this.purchaseStartTime = purchaseStartTime;
    }
}
