/*
 * Collects seckill settings for one goods item: purchase limit, time type with start and end
 * times, inventory type and count, the goods id, and the combos involved. Values go in through the
 * constructor or setters and come out through getters unchanged. Its fields overlap GoodsSeckill's
 * seckill settings, but it carries FendShopGoodsCombo entries where GoodsSeckill carries
 * SeckillSpecificationsPrice entries, so moving data between them needs explicit copying.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class SetSeckill implements Serializable {
    private int seckillPurchaseNum;
    private int seckillTimeType;
    /**
     * Start and end times are plain Strings; no format or ordering between them is checked here.
     */
    private String seckillStartTime;
    private String seckillEndTime;
    /**
     * seckillInventoryType and seckillInventoryNum are independent ints; nothing here requires a
     * count for any particular type, and both read 0 until set.
     */
    private int seckillInventoryType;
    private int seckillInventoryNum;
    /**
     * Spelled fendeGoodsId here but fendShopGoodId in SeckillProduct and PublishData, so values
     * must be copied across by hand.
     */
    private int fendeGoodsId;
    /**
     * Stored and returned as the caller's list reference, not a copy, and null until set.
     */
    private List<FendShopGoodsCombo> fendShopGoodsCombos;

    public SetSeckill() {
    }

    /**
     * Parameters come in adjacent same-typed pairs, so swapping seckillStartTime and
     * seckillEndTime, or seckillInventoryType and seckillInventoryNum, compiles and stores each
     * value in the other field.
     */
    public SetSeckill(int seckillPurchaseNum, int seckillTimeType, String seckillStartTime, String seckillEndTime, int seckillInventoryType, int seckillInventoryNum, int fendeGoodsId, List<FendShopGoodsCombo> fendShopGoodsCombos) {
        this.seckillPurchaseNum = seckillPurchaseNum;
        this.seckillTimeType = seckillTimeType;
        this.seckillStartTime = seckillStartTime;
        this.seckillEndTime = seckillEndTime;
        this.seckillInventoryType = seckillInventoryType;
        this.seckillInventoryNum = seckillInventoryNum;
        this.fendeGoodsId = fendeGoodsId;
        this.fendShopGoodsCombos = fendShopGoodsCombos;
    }

    public List<FendShopGoodsCombo> getFendShopGoodsCombos() {
        return fendShopGoodsCombos;
    }

    public int getFendeGoodsId() {
        return fendeGoodsId;
    }

    public String getSeckillEndTime() {
        return seckillEndTime;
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

    public String getSeckillStartTime() {
        return seckillStartTime;
    }

    public int getSeckillTimeType() {
        return seckillTimeType;
    }

    public void setFendShopGoodsCombos(List<FendShopGoodsCombo> fendShopGoodsCombos) {
        this.fendShopGoodsCombos = fendShopGoodsCombos;
    }

    public void setFendeGoodsId(int fendeGoodsId) {
        this.fendeGoodsId = fendeGoodsId;
    }

    public void setSeckillEndTime(String seckillEndTime) {
        this.seckillEndTime = seckillEndTime;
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

    public void setSeckillStartTime(String seckillStartTime) {
        this.seckillStartTime = seckillStartTime;
    }

    public void setSeckillTimeType(int seckillTimeType) {
        this.seckillTimeType = seckillTimeType;
    }
}
