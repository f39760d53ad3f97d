/*
 * Records one withdrawal request as a serializable bean: amount, payout channel and progress,
 * request and payout times, failure note, order number, and receiving account details for both
 * channels side by side. Values come in through the fifteen-argument constructor or setters and go
 * out through getters. Nothing in the class selects, clears or validates the channel-specific
 * fields, so both sets can be filled at once regardless of payType.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * alipayReceiptAccount  支付宝 收款账号
 * alipayReceiptName    支付宝 收款人名字
 * orderNumber          支付宝 订单号
 * payType              打款方式 1微信 2支付宝
 * recordCount          提现金额
 * recordTime           最近打款时间
 * schedule             进度 0待打款 1已打款 -1 打款失败
 * settlementNote        结算失败原因
 * sponsorTime           申请打款时间
 * userId               用户ID
 * wechatRealName        微信 真实姓名
 * wechatReceiptAccount  微信 微信号
 * wechatReceiptName     微信 微信名字
 * wechatType            微信 标识  0微信 2支付宝
 * withdrawId             提现ID
 *
 */

public class WithdrawLog implements Serializable {
    /**
     * The alipay and wechat account fields coexist; payType does not clear the unused set, so
     * readers must branch on payType themselves.
     */
    private String alipayReceiptAccount;
    private String alipayReceiptName;
    private String orderNumber;
    /**
     * Bare int; the empty constructor leaves 0, which matches neither code listed in the class
     * comment.
     */
    private int payType;
    /**
     * Binary double, so amounts are inexact; 0.1 + 0.2 stored here reads 0.30000000000000004.
     */
    private double recordCount;
    private String recordTime;
    /**
     * Accepts any int; an unfilled object reads 0, the same as a request still awaiting payment.
     */
    private int schedule;
    /**
     * Independent of schedule; setting schedule back to a success code leaves an earlier failure
     * note in place.
     */
    private String settlementNote;
    private String sponsorTime;
    private int userId;
    private String wechatRealName;
    private String wechatReceiptAccount;
    private String wechatReceiptName;
    /**
     * The class comment gives codes 0 and 2 for the two channels, while payType uses 1 and 2; the
     * fields are stored separately and nothing maps one to the other.
     */
    private int wechatType;
    /**
     * int id defaulting to 0 when the empty constructor is used.
     */
    private int withdrawId;

    /**
     * Leaves ints at 0, recordCount at 0.0 and every String null.
     */
    public WithdrawLog() {
    }

    public String getAlipayReceiptAccount() {
        return alipayReceiptAccount;
    }

    public String getAlipayReceiptName() {
        return alipayReceiptName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getPayType() {
        return payType;
    }

    public double getRecordCount() {
        return recordCount;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getSchedule() {
        return schedule;
    }

    public String getSettlementNote() {
        return settlementNote;
    }

    public String getSponsorTime() {
        return sponsorTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }

    public String getWechatReceiptAccount() {
        return wechatReceiptAccount;
    }

    public String getWechatReceiptName() {
        return wechatReceiptName;
    }

    public int getWechatType() {
        return wechatType;
    }

    public int getWithdrawId() {
        return withdrawId;
    }

    public void setAlipayReceiptAccount(String alipayReceiptAccount) {
        this.alipayReceiptAccount = alipayReceiptAccount;
    }

    public void setAlipayReceiptName(String alipayReceiptName) {
        this.alipayReceiptName = alipayReceiptName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRecordCount(double recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public void setSettlementNote(String settlementNote) {
        this.settlementNote = settlementNote;
    }

    public void setSponsorTime(String sponsorTime) {
        this.sponsorTime = sponsorTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWechatRealName(String wechatRealName) {
        this.wechatRealName = wechatRealName;
    }

    public void setWechatReceiptAccount(String wechatReceiptAccount) {
        this.wechatReceiptAccount = wechatReceiptAccount;
    }

    public void setWechatReceiptName(String wechatReceiptName) {
        this.wechatReceiptName = wechatReceiptName;
    }

    public void setWechatType(int wechatType) {
        this.wechatType = wechatType;
    }

    public void setWithdrawId(int withdrawId) {
        this.withdrawId = withdrawId;
    }

    /**
     * Parameters follow the field order. The three adjacent wechat Strings, wechatRealName,
     * wechatReceiptAccount and wechatReceiptName, can be transposed without any compile error.
     */
    public WithdrawLog(String alipayReceiptAccount, String alipayReceiptName, String orderNumber, int payType, double recordCount, String recordTime, int schedule, String settlementNote, String sponsorTime, int userId, String wechatRealName, String wechatReceiptAccount, String wechatReceiptName, int wechatType, int withdrawId) {
        this.alipayReceiptAccount = alipayReceiptAccount;
        this.alipayReceiptName = alipayReceiptName;
        this.orderNumber = orderNumber;
        this.payType = payType;
        this.recordCount = recordCount;
        this.recordTime = recordTime;
        this.schedule = schedule;
        this.settlementNote = settlementNote;
        this.sponsorTime = sponsorTime;
        this.userId = userId;
        this.wechatRealName = wechatRealName;
        this.wechatReceiptAccount = wechatReceiptAccount;
        this.wechatReceiptName = wechatReceiptName;
        this.wechatType = wechatType;
        this.withdrawId = withdrawId;
    }
}
