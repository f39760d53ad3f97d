/*
 * Describes one coupon held by a user: the coupon and grant record it comes from, its amount and
 * scope type, the goods, shop and follow-up user it relates to, the holder's two identifiers,
 * claim and share times, and a usage status. It is a passive serializable bean built by the
 * twelve-argument constructor or by setters after the empty one. Nothing checks or converts
 * values, so codes, ids and times hold whatever the producer supplied.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * 用户红包
 */
public class UserCoupon implements Serializable {

    /**
     * Ids are int and default to 0, so an unfilled record reports coupon 0 rather than failing.
     */
    private int fendeCouponId;//优惠ID
    /**
     * Binary double; summing several amounts can drift, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double fendeCouponMoney;//优惠卷金额：红包
    private int fendeCouponRecordId;//优惠记录ID
    /**
     * Defaults to 0 after the empty constructor, which matches the first listed type, so an unset
     * coupon reads as shop-scoped.
     */
    private int fendeCouponType;//优惠类型 0店铺优惠 1平台优惠
    private int fendeGoodsId;//商品ID
    private int fendeShopId;//店铺ID
    private int fendeShopUserId;//跟进人ID
    private String fendeUserUnionid;//用户微信ID
    private String recordTime;//优惠领取时间
    private String shareTime;//优惠分享时间
    /**
     * Listed codes start at 1, so the 0 left by the empty constructor matches none of them, and
     * any other int is stored unchecked.
     */
    private int status;//优惠状态：1未使用 2已使用 3已过期
    /**
     * Both this int and the fendeUserUnionid String identify the holder; no code keeps the two
     * consistent.
     */
    private int wechatUserId;//WechatUserID

    public UserCoupon() {
    }

    public int getFendeCouponId() {
        return fendeCouponId;
    }

    public double getFendeCouponMoney() {
        return fendeCouponMoney;
    }

    public int getFendeCouponRecordId() {
        return fendeCouponRecordId;
    }

    public int getFendeCouponType() {
        return fendeCouponType;
    }

    public int getFendeGoodsId() {
        return fendeGoodsId;
    }

    public int getFendeShopId() {
        return fendeShopId;
    }

    public int getFendeShopUserId() {
        return fendeShopUserId;
    }

    public String getFendeUserUnionid() {
        return fendeUserUnionid;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getShareTime() {
        return shareTime;
    }

    public int getStatus() {
        return status;
    }

    public int getWechatUserId() {
        return wechatUserId;
    }

    public void setFendeCouponId(int fendeCouponId) {
        this.fendeCouponId = fendeCouponId;
    }

    public void setFendeCouponMoney(double fendeCouponMoney) {
        this.fendeCouponMoney = fendeCouponMoney;
    }

    public void setFendeCouponRecordId(int fendeCouponRecordId) {
        this.fendeCouponRecordId = fendeCouponRecordId;
    }

    public void setFendeCouponType(int fendeCouponType) {
        this.fendeCouponType = fendeCouponType;
    }

    public void setFendeGoodsId(int fendeGoodsId) {
        this.fendeGoodsId = fendeGoodsId;
    }

    public void setFendeShopId(int fendeShopId) {
        this.fendeShopId = fendeShopId;
    }

    public void setFendeShopUserId(int fendeShopUserId) {
        this.fendeShopUserId = fendeShopUserId;
    }

    public void setFendeUserUnionid(String fendeUserUnionid) {
        this.fendeUserUnionid = fendeUserUnionid;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWechatUserId(int wechatUserId) {
        this.wechatUserId = wechatUserId;
    }

    /**
     * Nine of the twelve parameters are int, including the adjacent fendeGoodsId, fendeShopId and
     * fendeShopUserId, so swapping them compiles and silently misfiles the ids.
     */
    public UserCoupon(int fendeCouponId, double fendeCouponMoney, int fendeCouponRecordId, int fendeCouponType, int fendeGoodsId, int fendeShopId, int fendeShopUserId, String fendeUserUnionid, String recordTime, String shareTime, int status, int wechatUserId) {
        this.fendeCouponId = fendeCouponId;
        this.fendeCouponMoney = fendeCouponMoney;
        this.fendeCouponRecordId = fendeCouponRecordId;
        this.fendeCouponType = fendeCouponType;
        this.fendeGoodsId = fendeGoodsId;
        this.fendeShopId = fendeShopId;
        this.fendeShopUserId = fendeShopUserId;
        this.fendeUserUnionid = fendeUserUnionid;
        this.recordTime = recordTime;
        this.shareTime = shareTime;
        this.status = status;
        this.wechatUserId = wechatUserId;
    }
}
