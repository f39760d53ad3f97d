/*
 * Carries a shop's profile as a serializable bean: name, phone, image, address split into
 * province, city, district, county and detail, a numeric district code, location, the responsible
 * person, how and when the shop was added, and its audit and status codes. Data enters by the
 * twenty-five-argument constructor or by setters after the empty constructor, and leaves through
 * getters. No method reads one field to set another, so the combined coordinate text and the
 * separate latitude and longitude strings can drift apart, as can isAudit, state and denyReason.
 * Of the twenty-five fields, only latitude, longitude and userPhone lack an entry in the class
 * comment.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * object		店铺信息
 * shopId			店铺ID
 * fendUserId		用户ID
 * fendPrincipalId		负责人ID
 * fendPrincipalName	负责人名字
 * shopName		店铺名字
 * shopPhone		店铺电话
 * shopCoordinate	添加店铺或修改后的坐标:"经度,纬度"
 * province		省
 * city		市
 * district		区
 * country		县
 * adress		详细地址
 * shopImage		店铺头像
 * addWay		添加方式  0跟进，1本土
 * addTime		添加时间
 * remark		备注
 * districtCode	区code
 * isAudit		提交待审核和审核成功显示：已拒绝-1，待审核0，通过1
 * submitTime	提交时间
 * denyReason	审核失败原因
 * userName		申请人用户名
 * state			店铺信息状态
 */

public class ShopSetting implements Serializable{
    /**
     * Stored as free text; no parsing happens here, so any format the source sends is kept
     * unchanged.
     */
    private String addTime;
    /**
     * Bare int with no check; the empty constructor leaves it 0, which coincides with the first
     * code in the class comment.
     */
    private int addWay;
    /**
     * The field and its accessors keep the spelling adress; renaming it also renames getAdress and
     * setAdress, and with them any property name derived from those accessors.
     */
    private String adress;
    private String city;
    private String country;
    private String district;
    /**
     * Held as int, so a code written with leading zeros loses them (for example "0101" becomes
     * 101), and a value above 2147483647 cannot be stored.
     */
    private int districtCode; //区code
    private int fendPrincipalId;  //负责人ID
    private String fendPrincipalName; //负责人名字
    private int fendUserId; //用户ID
    /**
     * Accepts any int; an empty-constructed object reads 0 and so looks like a pending submission.
     */
    private int isAudit; //提交待审核和审核成功显示：已拒绝-1，待审核0，通过1
    /**
     * Separate from shopCoordinate: setLatitude and setLongitude do not touch the combined string,
     * and setShopCoordinate does not touch these, so a location change has to update both forms.
     */
    private String latitude; //"纬度"
    private String longitude; //经度
    private String province; //省
    private String remark; //备注
    private String denyReason; //审核失败原因
    /**
     * Combined text with longitude first. For example, longitude "113.2" and latitude "23.1" would
     * read "113.2,23.1" here, but no code in this class splits or joins the two forms.
     */
    private String shopCoordinate; //添加店铺或修改后的坐标:"经度,纬度"
    private int shopId; //店铺ID
    private String shopImage; //店铺头像
    private String shopName; //店铺名字
    private String shopPhone; //店铺电话
    /**
     * Independent of isAudit; no code keeps the two consistent, and both start at 0 after the
     * empty constructor.
     */
    private int state; //店铺信息状态
    private String submitTime; //提交时间
    private String userName; //申请人用户名
    /**
     * Distinct from shopPhone; both are plain strings that are never formatted or checked.
     */
    private String userPhone; //用户手机号

    /**
     * Leaves the seven int fields at 0 and the eighteen String fields null until setters run.
     */
    public ShopSetting() {
    }

    public String getAddTime() {
        return addTime;
    }

    public int getAddWay() {
        return addWay;
    }

    public String getAdress() {
        return adress;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public int getFendPrincipalId() {
        return fendPrincipalId;
    }

    public String getFendPrincipalName() {
        return fendPrincipalName;
    }

    public int getFendUserId() {
        return fendUserId;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopCoordinate() {
        return shopCoordinate;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public int getState() {
        return state;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddWay(int addWay) {
        this.addWay = addWay;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public void setFendPrincipalId(int fendPrincipalId) {
        this.fendPrincipalId = fendPrincipalId;
    }

    public void setFendPrincipalName(String fendPrincipalName) {
        this.fendPrincipalName = fendPrincipalName;
    }

    public void setFendUserId(int fendUserId) {
        this.fendUserId = fendUserId;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores the text exactly as given; latitude and longitude keep whatever values they had
     * before.
     */
    public void setShopCoordinate(String shopCoordinate) {
        this.shopCoordinate = shopCoordinate;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Parameters follow the field declaration order: eighteen String and seven int. Latitude
     * precedes longitude here, while shopCoordinate lists longitude first, so swapping the two
     * compiles and goes unnoticed.
     */
    public ShopSetting(String addTime, int addWay, String adress, String city, String country, String district, int districtCode, int fendPrincipalId, String fendPrincipalName, int fendUserId, int isAudit, String latitude, String longitude, String province, String remark, String denyReason, String shopCoordinate, int shopId, String shopImage, String shopName, String shopPhone, int state, String submitTime, String userName, String userPhone) {
        this.addTime = addTime;
        this.addWay = addWay;
        this.adress = adress;
        this.city = city;
        this.country = country;
        this.district = district;
        this.districtCode = districtCode;
        this.fendPrincipalId = fendPrincipalId;
        this.fendPrincipalName = fendPrincipalName;
        this.fendUserId = fendUserId;
        this.isAudit = isAudit;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.remark = remark;
        this.denyReason = denyReason;
        this.shopCoordinate = shopCoordinate;
        this.shopId = shopId;
        this.shopImage = shopImage;
        this.shopName = shopName;
        this.shopPhone = shopPhone;
        this.state = state;
        this.submitTime = submitTime;
        this.userName = userName;
        this.userPhone = userPhone;
    }
}
