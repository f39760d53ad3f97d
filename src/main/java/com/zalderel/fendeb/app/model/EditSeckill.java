/*
 * A write-only body: it has setters and no getters. Any int left unset stays 0 and any string
 * stays null.
 */
package com.zalderel.fendeb.app.model;

/**
 * Body of the request that changes an existing flash sale: its id and its limit and time
 * settings only.
 */
public class EditSeckill {
    /**
     * seckillId picks which flash sale changes; the other six fields carry its new limit, time and
     * inventory settings.
     */
    private int seckillId;
    private int seckillPurchaseNum;
    private int seckillTimeType;
    private String seckillStartTime;
    private String seckillEndTime;
    private int seckillInventoryType;
    private int seckillInventoryNum;

    public void setSeckillId(int seckillId) {
        this.seckillId = seckillId;
    }

    public void setSeckillPurchaseNum(int seckillPurchaseNum) {
        this.seckillPurchaseNum = seckillPurchaseNum;
    }

    public void setSeckillTimeType(int seckillTimeType) {
        this.seckillTimeType = seckillTimeType;
    }

    public void setSeckillStartTime(String seckillStartTime) {
        this.seckillStartTime = seckillStartTime;
    }

    public void setSeckillEndTime(String seckillEndTime) {
        this.seckillEndTime = seckillEndTime;
    }

    public void setSeckillInventoryType(int seckillInventoryType) {
        this.seckillInventoryType = seckillInventoryType;
    }

    public void setSeckillInventoryNum(int seckillInventoryNum) {
        this.seckillInventoryNum = seckillInventoryNum;
    }
}
