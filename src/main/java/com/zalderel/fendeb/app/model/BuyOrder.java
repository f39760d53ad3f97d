/*
 * Mutable, serializable record of a single purchase order. Its 34 private fields cover amounts,
 * identifiers, cancellation and refund details, timestamps, the buyer and the shop, and each has a
 * plain getter and setter. An order can be built empty and filled through setters, or built in one
 * step with the all-arguments constructor. No method here validates, derives or cross-checks any
 * value, so every field holds exactly what was last assigned.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * 购买记录
 */
public class BuyOrder implements Serializable {

    /**
     * aggregateMoney, deductionMoney and payMoney are doubles, and nothing here relates them to
     * one another. Binary doubles round: for example, 0.1 + 0.2 evaluates to 0.30000000000000004,
     * not 0.3.
     */
    private double aggregateMoney;//聚合总金额
    private int buyOrdersId;//买单ID
    private String buyerName;//买家姓名
    /**
     * The cancellation and refund Strings stay null on an order built with the no-argument
     * constructor until something assigns them.
     */
    private String cancelCode;//退款错误码
    private String cancelOrderTip;//作废说明
    private String cancelTime;//退款时间
    /**
     * Both show statuses are plain ints with no named values defined here. The customer and
     * merchant statuses are stored independently and can differ.
     */
    private int customerShowStatus;//用户作废展示状态
    private double deductionMoney;//抵扣金额
    private int fendShopGoodsComboId;//套餐ID
    /**
     * Java serialization of a BuyOrder also writes this object, so its type must be Serializable
     * whenever the field is non-null. The separate fendShopGoodsComboId is not kept in step with
     * it.
     */
    private GoodsCombo fendShopGoodsCombo;//套餐对象
    private int goodsId;//商品ID
    private String goodsName;//商品名称
    private int goodsNum;//商品数量
    private String imageUrl;//图片
    private String marginRefundTime;//保证金退款时间
    private int merchantShowStatus;//商户作废展示状态
    private String moneyRefundTradeNo;//退款流水号
    /**
     * All times are unparsed Strings, so sorting or comparing them depends entirely on the format
     * the source supplies.
     */
    private String orderDealtime;//核销时间
    private String orderNote;//备注
    private int orderType;//网点类型
    private String outRefundNo;//金额退款错误描述
    private String payCreatetime;//付款创建时间
    private double payMoney;//实付金额
    private String payOrderNumber;//订单ID
    private int payWayType;//支付方式
    private String paymentOrderNo;//聚合订单号
    private String placeCreatetime;//下单时间
    private int shopId;//网点ID
    private int shopUserId;//网点分配ID
    private String userHeadimg;//顾客头像
    private int userId;//顾客ID
    private String userName;//顾客用户名
    /**
     * The phone number is held as a String, which keeps leading zeros and any plus prefix that a
     * numeric type would drop.
     */
    private String userPhone;//顾客手机号码
    private String introduce;//介绍

    /**
     * Leaves every int and double at 0 and every String and object at null. An id of 0 therefore
     * cannot be told apart from an unset id.
     */
    public BuyOrder() {
    }

    /**
     * Takes all 34 values in field declaration order and assigns each one unchanged. Many
     * neighbouring parameters share a type; for example, cancelCode, cancelOrderTip and cancelTime
     * are consecutive Strings. Passing two of them in swapped order still compiles and silently
     * stores each value in the wrong field.
     */
    public BuyOrder(double aggregateMoney, int buyOrdersId, String buyerName, String cancelCode, String cancelOrderTip, String cancelTime, int customerShowStatus, double deductionMoney, int fendShopGoodsComboId, GoodsCombo fendShopGoodsCombo, int goodsId, String goodsName, int goodsNum, String imageUrl, String marginRefundTime, int merchantShowStatus, String moneyRefundTradeNo, String orderDealtime, String orderNote, int orderType, String outRefundNo, String payCreatetime, double payMoney, String payOrderNumber, int payWayType, String paymentOrderNo, String placeCreatetime, int shopId, int shopUserId, String userHeadimg, int userId, String userName, String userPhone, String introduce) {
        this.aggregateMoney = aggregateMoney;
        this.buyOrdersId = buyOrdersId;
        this.buyerName = buyerName;
        this.cancelCode = cancelCode;
        this.cancelOrderTip = cancelOrderTip;
        this.cancelTime = cancelTime;
        this.customerShowStatus = customerShowStatus;
        this.deductionMoney = deductionMoney;
        this.fendShopGoodsComboId = fendShopGoodsComboId;
        this.fendShopGoodsCombo = fendShopGoodsCombo;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsNum = goodsNum;
        this.imageUrl = imageUrl;
        this.marginRefundTime = marginRefundTime;
        this.merchantShowStatus = merchantShowStatus;
        this.moneyRefundTradeNo = moneyRefundTradeNo;
        this.orderDealtime = orderDealtime;
        this.orderNote = orderNote;
        this.orderType = orderType;
        this.outRefundNo = outRefundNo;
        this.payCreatetime = payCreatetime;
        this.payMoney = payMoney;
        this.payOrderNumber = payOrderNumber;
        this.payWayType = payWayType;
        this.paymentOrderNo = paymentOrderNo;
        this.placeCreatetime = placeCreatetime;
        this.shopId = shopId;
        this.shopUserId = shopUserId;
        this.userHeadimg = userHeadimg;
        this.userId = userId;
        this.userName = userName;
        this.userPhone = userPhone;
        this.introduce = introduce;
    }

    public double getAggregateMoney() {
        return aggregateMoney;
    }

    /**
     * Setters overwrite without any check, so negative amounts, NaN or null Strings are stored
     * exactly as given.
     */
    public void setAggregateMoney(double aggregateMoney) {
        this.aggregateMoney = aggregateMoney;
    }

    public int getBuyOrdersId() {
        return buyOrdersId;
    }

    public void setBuyOrdersId(int buyOrdersId) {
        this.buyOrdersId = buyOrdersId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public String getCancelOrderTip() {
        return cancelOrderTip;
    }

    public void setCancelOrderTip(String cancelOrderTip) {
        this.cancelOrderTip = cancelOrderTip;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getCustomerShowStatus() {
        return customerShowStatus;
    }

    public void setCustomerShowStatus(int customerShowStatus) {
        this.customerShowStatus = customerShowStatus;
    }

    public double getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(double deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public int getFendShopGoodsComboId() {
        return fendShopGoodsComboId;
    }

    public void setFendShopGoodsComboId(int fendShopGoodsComboId) {
        this.fendShopGoodsComboId = fendShopGoodsComboId;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object are visible
     * in this order.
     */
    public GoodsCombo getFendShopGoodsCombo() {
        return fendShopGoodsCombo;
    }

    /**
     * Stores the given reference rather than a copy, so later changes by the caller show through
     * this order.
     */
    public void setFendShopGoodsCombo(GoodsCombo fendShopGoodsCombo) {
        this.fendShopGoodsCombo = fendShopGoodsCombo;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * No bound is enforced on the count; zero or negative values are accepted as given.
     */
    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMarginRefundTime() {
        return marginRefundTime;
    }

    public void setMarginRefundTime(String marginRefundTime) {
        this.marginRefundTime = marginRefundTime;
    }

    public int getMerchantShowStatus() {
        return merchantShowStatus;
    }

    public void setMerchantShowStatus(int merchantShowStatus) {
        this.merchantShowStatus = merchantShowStatus;
    }

    public String getMoneyRefundTradeNo() {
        return moneyRefundTradeNo;
    }

    public void setMoneyRefundTradeNo(String moneyRefundTradeNo) {
        this.moneyRefundTradeNo = moneyRefundTradeNo;
    }

    public String getOrderDealtime() {
        return orderDealtime;
    }

    public void setOrderDealtime(String orderDealtime) {
        this.orderDealtime = orderDealtime;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public String getPayCreatetime() {
        return payCreatetime;
    }

    public void setPayCreatetime(String payCreatetime) {
        this.payCreatetime = payCreatetime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public String getPlaceCreatetime() {
        return placeCreatetime;
    }

    public void setPlaceCreatetime(String placeCreatetime) {
        this.placeCreatetime = placeCreatetime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
