/*
 * Carries one order record as a flat serializable value: about forty scalar fields for buyer,
 * goods, payment, refund and shop data, plus a nested GoodsCombo and a list of UserCoupon. Every
 * field has a plain getter and setter, and the all-arguments constructor fills them in field
 * declaration order, while the getters and setters are sorted alphabetically instead. No method
 * derives, validates or cross-checks values, so amounts, status ints and time strings hold exactly
 * what the caller set. Serialization succeeds only if the nested combo, the list object and each
 * coupon in it can be serialized.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class MyBusinessOrder implements Serializable{
    /**
     * The money fields here and below are doubles, so sums of them round in binary floating point;
     * 0.1 plus 0.2, for example, yields 0.30000000000000004.
     */
    private double aggregateMoney;//使用额
    private int buyOrdersId;
    private String buyerName;
    private String buyerPhoneNumber;//下单人的电话
    private String cancelCode;//核销码
    private String cancelOrderTip;
    /**
     * Times in this class are plain strings that nothing parses, so any format is stored as given,
     * and sorting them as strings matches time order only when every value shares one fixed-width
     * layout.
     */
    private String cancelTime;//核销时间
    /**
     * Two status ints are kept per order, this one and merchantShowStatus; setting one never
     * changes the other.
     */
    private int customerShowStatus;
    private double deductionMoney;//优惠
    /**
     * This id and the nested combo object below are independent fields: setFendShopGoodsCombo does
     * not refresh the id, so the two agree only if the caller keeps them in step.
     */
    private int fendShopGoodsComboId;
    private GoodsCombo fendShopGoodsCombo;
    private int goodsId;
    /**
     * Holds the caller's list reference; it stays null when the no-argument constructor is used
     * and no setter runs.
     */
    private List<UserCoupon> fendeUserCoupons;
    private String goodsName;
    private int goodsNum;
    private String imageUrl;
    private String introduce;
    private String marginRefundTime;
    private int merchantShowStatus;
    private String moneyRefundTradeNo;
    private String orderDealtime;//订单处理时间
    private String orderNote;
    /**
     * orderType and the later type field are separate ints with no link between them.
     */
    private int orderType;//订单类型
    private String outRefundNo;
    private String payCreatetime;//支付时间
    private double payMoney;//交易金额
    /**
     * payOrderNumber and paymentOrderNo are two distinct strings; writing one leaves the other
     * untouched.
     */
    private String payOrderNumber;//支付流水
    private int payWayType;
    private   String paymentOrderNo;
    private String placeCreatetime;//创建时间
    private double refundMoney;//退款额
    private int shopId;
    private int shopUserId;
    private int type;
    /**
     * Unlike the int ids this one is a String, so comparisons need equals rather than ==.
     */
    private String useCouponId;
    /**
     * useStartTime and useEndTime are separate strings; nothing checks that one comes before the
     * other.
     */
    private String useStartTime;
    private String useEndTime;
    private String userHeadimg;
    private int userId;
    private String userName;
    private String userPhone;//领取人
    /**
     * Stored as an int rather than a boolean, so any int value is accepted.
     */
    private int isManager;
    private String employeeName;//核销人

    /**
     * Leaves every int at 0, every double at 0.0 and every reference, including the combo and the
     * coupon list, null.
     */
    public MyBusinessOrder() {
    }

    public double getAggregateMoney() {
        return aggregateMoney;
    }

    public int getBuyOrdersId() {
        return buyOrdersId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhoneNumber() {
        return buyerPhoneNumber;
    }

    public String getCancelCode() {
        return cancelCode;
    }

    public String getCancelOrderTip() {
        return cancelOrderTip;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public int getCustomerShowStatus() {
        return customerShowStatus;
    }

    public double getDeductionMoney() {
        return deductionMoney;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Returns the stored combo instance itself, so setters called on the result change this
     * order's combo too.
     */
    public GoodsCombo getFendShopGoodsCombo() {
        return fendShopGoodsCombo;
    }

    public int getFendShopGoodsComboId() {
        return fendShopGoodsComboId;
    }

    /**
     * Returns the stored list itself; callers that add or remove coupons change this order, and a
     * null check is needed when nothing was set.
     */
    public List<UserCoupon> getFendeUserCoupons() {
        return fendeUserCoupons;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsManager() {
        return isManager;
    }

    public String getMarginRefundTime() {
        return marginRefundTime;
    }

    public int getMerchantShowStatus() {
        return merchantShowStatus;
    }

    public String getMoneyRefundTradeNo() {
        return moneyRefundTradeNo;
    }

    public String getOrderDealtime() {
        return orderDealtime;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public String getPayCreatetime() {
        return payCreatetime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public String getPlaceCreatetime() {
        return placeCreatetime;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public int getShopId() {
        return shopId;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public int getType() {
        return type;
    }

    public String getUseCouponId() {
        return useCouponId;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAggregateMoney(double aggregateMoney) {
        this.aggregateMoney = aggregateMoney;
    }

    public void setBuyOrdersId(int buyOrdersId) {
        this.buyOrdersId = buyOrdersId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        this.buyerPhoneNumber = buyerPhoneNumber;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public void setCancelOrderTip(String cancelOrderTip) {
        this.cancelOrderTip = cancelOrderTip;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCustomerShowStatus(int customerShowStatus) {
        this.customerShowStatus = customerShowStatus;
    }

    public void setDeductionMoney(double deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Keeps the given reference as is and leaves fendShopGoodsComboId unchanged.
     */
    public void setFendShopGoodsCombo(GoodsCombo fendShopGoodsCombo) {
        this.fendShopGoodsCombo = fendShopGoodsCombo;
    }

    public void setFendShopGoodsComboId(int fendShopGoodsComboId) {
        this.fendShopGoodsComboId = fendShopGoodsComboId;
    }

    /**
     * Stores the list reference as given, so later edits by the caller show through
     * getFendeUserCoupons.
     */
    public void setFendeUserCoupons(List<UserCoupon> fendeUserCoupons) {
        this.fendeUserCoupons = fendeUserCoupons;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public void setMarginRefundTime(String marginRefundTime) {
        this.marginRefundTime = marginRefundTime;
    }

    public void setMerchantShowStatus(int merchantShowStatus) {
        this.merchantShowStatus = merchantShowStatus;
    }

    public void setMoneyRefundTradeNo(String moneyRefundTradeNo) {
        this.moneyRefundTradeNo = moneyRefundTradeNo;
    }

    public void setOrderDealtime(String orderDealtime) {
        this.orderDealtime = orderDealtime;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public void setPayCreatetime(String payCreatetime) {
        this.payCreatetime = payCreatetime;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public void setPlaceCreatetime(String placeCreatetime) {
        this.placeCreatetime = placeCreatetime;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseCouponId(String useCouponId) {
        this.useCouponId = useCouponId;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Takes 43 positional arguments in field declaration order. Runs of the same type sit
     * together, such as cancelCode, cancelOrderTip and cancelTime, or shopId, shopUserId and type,
     * or useCouponId through userHeadimg, so swapping two of them still compiles and puts data in
     * the wrong field.
     */
    public MyBusinessOrder(double aggregateMoney, int buyOrdersId, String buyerName, String buyerPhoneNumber, String cancelCode, String cancelOrderTip, String cancelTime, int customerShowStatus, double deductionMoney, int fendShopGoodsComboId, GoodsCombo fendShopGoodsCombo, int goodsId, List<UserCoupon> fendeUserCoupons, String goodsName, int goodsNum, String imageUrl, String introduce, String marginRefundTime, int merchantShowStatus, String moneyRefundTradeNo, String orderDealtime, String orderNote, int orderType, String outRefundNo, String payCreatetime, double payMoney, String payOrderNumber, int payWayType, String paymentOrderNo, String placeCreatetime, double refundMoney, int shopId, int shopUserId, int type, String useCouponId, String useStartTime, String useEndTime, String userHeadimg, int userId, String userName, String userPhone, int isManager, String employeeName) {
        // Each argument goes straight into its field; nothing is computed between amounts, so
        // payMoney, refundMoney and the others each keep only their own argument whatever the
        // other amounts are.
        this.aggregateMoney = aggregateMoney;
        this.buyOrdersId = buyOrdersId;
        this.buyerName = buyerName;
        this.buyerPhoneNumber = buyerPhoneNumber;
        this.cancelCode = cancelCode;
        this.cancelOrderTip = cancelOrderTip;
        this.cancelTime = cancelTime;
        this.customerShowStatus = customerShowStatus;
        this.deductionMoney = deductionMoney;
        this.fendShopGoodsComboId = fendShopGoodsComboId;
        // The combo and the coupon list are stored by reference, so the caller and this order
        // share the same objects afterwards.
        this.fendShopGoodsCombo = fendShopGoodsCombo;
        this.goodsId = goodsId;
        this.fendeUserCoupons = fendeUserCoupons;
        this.goodsName = goodsName;
        this.goodsNum = goodsNum;
        this.imageUrl = imageUrl;
        this.introduce = introduce;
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
        this.refundMoney = refundMoney;
        this.shopId = shopId;
        this.shopUserId = shopUserId;
        this.type = type;
        this.useCouponId = useCouponId;
        this.useStartTime = useStartTime;
        this.useEndTime = useEndTime;
        this.userHeadimg = userHeadimg;
        this.userId = userId;
        this.userName = userName;
        this.userPhone = userPhone;
        this.isManager = isManager;
        this.employeeName = employeeName;
    }
}
