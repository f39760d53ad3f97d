/*
 * Models one shop certification application as a serializable bean: ID number and real name,
 * string references to the two ID card images, storefront, interior and licence images, contact
 * phone, applicant and the audit outcome. Values enter through the sixteen-argument constructor,
 * or through setters after the empty constructor. They leave only through getters. No method
 * validates, converts or derives anything, so each field holds exactly the value last stored, and
 * fields such as isAudit and denyReason can disagree.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the runtime computes one from
 * the class shape; adding, removing or retyping a field stops earlier serialized copies from
 * reading back.
 */
public class ShopApprove implements Serializable{
    private String appearanceImage;//门面照
    private String businessLicense;//营业执照
    private int fendShopCertificationId;//id
    private int fendShopId;//店铺ID
    private int fendUserId;//用户ID
    private String frontCard;//身份证正面照
    private String frontReverse;//身份证反面照
    private String identityCard;//身份证号码
    private String interiorImage;//店内照
    /**
     * Any int is accepted here and by the constructor, with no range check. An object made by the
     * empty constructor reads 0, which is indistinguishable from a real pending submission.
     */
    private int isAudit; //提交待审核和审核成功显示：已拒绝-1，待审核0，通过1
    private String realName; //真实姓名
    private String remark;  //备注
    /**
     * Nothing ties this to isAudit: calling setIsAudit(1) leaves an earlier deny reason in place
     * unless the caller also clears it.
     */
    private String denyReason; //审核失败原因
    private String shopPhone;  //联系电话
    /**
     * Kept as text and never parsed, so its format is whatever the producer supplied, and
     * comparing two values compares characters rather than instants.
     */
    private String submitTime; //提交时间
    private String userName; //申请人用户名


    public String getAppearanceImage() {
        return appearanceImage;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public int getFendShopCertificationId() {
        return fendShopCertificationId;
    }

    public int getFendShopId() {
        return fendShopId;
    }

    public int getFendUserId() {
        return fendUserId;
    }

    public String getFrontCard() {
        return frontCard;
    }

    public String getFrontReverse() {
        return frontReverse;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getInteriorImage() {
        return interiorImage;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public void setFendShopCertificationId(int fendShopCertificationId) {
        this.fendShopCertificationId = fendShopCertificationId;
    }

    public void setFendShopId(int fendShopId) {
        this.fendShopId = fendShopId;
    }

    public void setFendUserId(int fendUserId) {
        this.fendUserId = fendUserId;
    }

    public void setFrontCard(String frontCard) {
        this.frontCard = frontCard;
    }

    public void setFrontReverse(String frontReverse) {
        this.frontReverse = frontReverse;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setInteriorImage(String interiorImage) {
        this.interiorImage = interiorImage;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Arguments follow the field declaration order. Twelve are String and four are int, so
     * swapping neighbours of the same type, such as frontCard and frontReverse, compiles and
     * silently stores the two ID card images the wrong way round.
     */
    public ShopApprove(String appearanceImage, String businessLicense, int fendShopCertificationId, int fendShopId, int fendUserId, String frontCard, String frontReverse, String identityCard, String interiorImage, int isAudit, String realName, String remark, String denyReason, String shopPhone, String submitTime, String userName) {
        this.appearanceImage = appearanceImage;
        this.businessLicense = businessLicense;
        this.fendShopCertificationId = fendShopCertificationId;
        this.fendShopId = fendShopId;
        this.fendUserId = fendUserId;
        this.frontCard = frontCard;
        this.frontReverse = frontReverse;
        this.identityCard = identityCard;
        this.interiorImage = interiorImage;
        this.isAudit = isAudit;
        this.realName = realName;
        this.remark = remark;
        this.denyReason = denyReason;
        this.shopPhone = shopPhone;
        this.submitTime = submitTime;
        this.userName = userName;
    }

    /**
     * Leaves the four int fields at 0 and the twelve String fields null until setters fill them.
     */
    public ShopApprove() {
    }
}
