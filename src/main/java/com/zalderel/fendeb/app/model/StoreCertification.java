/*
 * Holds a store certification record as flat mutable state, with fields grouped around the
 * licence, the operator's documents and validity, the collection account's documents, and the
 * address and contact details. Each of the 30 fields is reached only through a matching getter and
 * setter that copy the value in or out unchanged. No method checks ranges, formats or consistency
 * between fields. The object is filled either through setters after the no-arg constructor or all
 * at once through the 30-argument constructor, whose parameters follow field declaration order.
 * Every field is a String or an int, so Java serialization of an instance needs nothing further.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * Getters and setters appear in alphabetical order rather than declaration order. For positional
 * arguments, follow the constructor's parameter list, not the accessor order.
 */
public class StoreCertification implements Serializable {
    /**
     * recordId"//0,
     *                         businessLicense"//营业执照,
     *                         creditCode"//统一社会信用代码",
     *                         businessLicendName"//名称",
     *                         businessValidity"//营业执照有效期 -1:长期;-2:1个月",
     *                         startTime"//有效期",
     *                         endTime"//结束时间",
     *                         districtCode"//地址的关联号",
     *                         detailedAddress"//详细地址",
     *                         operatorCordPositive"//运营者证件正面[身份证]",
     *                         operatorCordBack"//运营者证件反面[身份证]",
     *                         operatoeName"//运营者姓名",
     *                         operatoeCord"//经营者证件[身份证]",
     *                         operatoeValidit"//经营者证件有效期 -1:长期;-2:1个月",
     *                         operatoeCordStarttime"//经营者证件开始时间",
     *                         operatoeCordEndtime"//经营者证件结束时间",
     *                         isCollection"//是否有收款  收款账户类型（2：对公账户；1：对私账号）",
     *                         collectionCode"//收款账户类型（2：对公账号；1：对私账号）",
     *                         collectionCodePositive"//'开户证件正面',
     *                         collectionCodeBack"//开户证件反面",
     *                         collectionName"//开户名称",
     *                         collectionCodeStarttime"//开户证件开始时间",
     *                         collectionCodeEndtime"//开户证件结束时间",
     *                         collectionValidit"//开户证件有效期 -1:长期;-2:1个月",
     *                         remark"//映射备注",
     *                         country"//地址",
     *                         province"//省",
     *                         city"//市",
     *                         district"//区",
     *                         contactEmail"//联系方式邮箱",
     *
     */

    private int recordId;
    private String businessLicense;
    /**
     * creditCode, collectionName, collectionCode and businessLicendName have the same names and
     * String types as in StoreType, so values can be copied across with the matching getters and
     * setters.
     */
    private String creditCode;
    private String businessLicendName;
    /**
     * Stored as any int. The -1 and -2 codes above are not enforced, and a new instance starts at
     * 0, which is neither.
     */
    private int businessValidity;
    /**
     * startTime and endTime are free-form Strings kept separately from businessValidity. Nothing
     * clears or fills them when a long-term code is set.
     */
    private String startTime;
    private String endTime;
    /**
     * districtCode is stored apart from country, province, city and district. Setting one does not
     * update the others, so the caller has to keep them consistent.
     */
    private String districtCode;
    private String detailedAddress;
    /**
     * The two document-image fields use the prefix operatorCord, while the name, number and
     * validity fields use operatoe. Each accessor follows its own field's spelling, so search for
     * both.
     */
    private String operatorCordPositive;
    private String operatorCordBack;
    private String operatoeName;
    private String operatoeCord;
    /**
     * Uses the same unchecked int convention as businessValidity, with its own start and end
     * Strings below that are likewise independent.
     */
    private int operatoeValidit;
    private String operatoeCordStarttime;
    private String operatoeCordEndtime;
    /**
     * isCollection is an int while collectionCode is a String, though both are described with the
     * same 1 and 2 account codes. Compare collectionCode as text, for example "2".equals(code),
     * not numerically.
     */
    private int isCollection;
    private String collectionCode;
    private String collectionCodePositive;
    private String collectionCodeBack;
    private String collectionName;
    private String collectionCodeStarttime;
    private String collectionCodeEndtime;
    /**
     * A third validity int with the same -1/-2 description; it defaults to 0 from the no-arg
     * constructor.
     */
    private int collectionValidit;
    private String remark;
    private String country;
    private String province;
    private String city;
    private String district;
    private String contactEmail;

    /**
     * Leaves recordId and the three validity codes at 0 and every String null, so readers must
     * null-check text fields until they are set.
     */
    public StoreCertification() {}

    public String getBusinessLicendName() {
        return businessLicendName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public int getBusinessValidity() {
        return businessValidity;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the code as the stored text, or null when unset; no conversion to the int form used
     * by isCollection happens here.
     */
    public String getCollectionCode() {
        return collectionCode;
    }

    public String getCollectionCodeBack() {
        return collectionCodeBack;
    }

    public String getCollectionCodeEndtime() {
        return collectionCodeEndtime;
    }

    public String getCollectionCodePositive() {
        return collectionCodePositive;
    }

    public String getCollectionCodeStarttime() {
        return collectionCodeStarttime;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public int getCollectionValidit() {
        return collectionValidit;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getCountry() {
        return country;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getOperatoeCord() {
        return operatoeCord;
    }

    public String getOperatoeCordEndtime() {
        return operatoeCordEndtime;
    }

    public String getOperatoeCordStarttime() {
        return operatoeCordStarttime;
    }

    public String getOperatoeName() {
        return operatoeName;
    }

    public int getOperatoeValidit() {
        return operatoeValidit;
    }

    public String getOperatorCordBack() {
        return operatorCordBack;
    }

    public String getOperatorCordPositive() {
        return operatorCordPositive;
    }

    public String getProvince() {
        return province;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBusinessLicendName(String businessLicendName) {
        this.businessLicendName = businessLicendName;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    /**
     * Accepts any int, including positive values the listed codes do not cover, and keeps the
     * value as passed.
     */
    public void setBusinessValidity(int businessValidity) {
        this.businessValidity = businessValidity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollectionCode(String collectionCode) {
        this.collectionCode = collectionCode;
    }

    public void setCollectionCodeBack(String collectionCodeBack) {
        this.collectionCodeBack = collectionCodeBack;
    }

    public void setCollectionCodeEndtime(String collectionCodeEndtime) {
        this.collectionCodeEndtime = collectionCodeEndtime;
    }

    public void setCollectionCodePositive(String collectionCodePositive) {
        this.collectionCodePositive = collectionCodePositive;
    }

    public void setCollectionCodeStarttime(String collectionCodeStarttime) {
        this.collectionCodeStarttime = collectionCodeStarttime;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setCollectionValidit(int collectionValidit) {
        this.collectionValidit = collectionValidit;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setOperatoeCord(String operatoeCord) {
        this.operatoeCord = operatoeCord;
    }

    public void setOperatoeCordEndtime(String operatoeCordEndtime) {
        this.operatoeCordEndtime = operatoeCordEndtime;
    }

    public void setOperatoeCordStarttime(String operatoeCordStarttime) {
        this.operatoeCordStarttime = operatoeCordStarttime;
    }

    public void setOperatoeName(String operatoeName) {
        this.operatoeName = operatoeName;
    }

    public void setOperatoeValidit(int operatoeValidit) {
        this.operatoeValidit = operatoeValidit;
    }

    public void setOperatorCordBack(String operatorCordBack) {
        this.operatorCordBack = operatorCordBack;
    }

    public void setOperatorCordPositive(String operatorCordPositive) {
        this.operatorCordPositive = operatorCordPositive;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Assigns all 30 fields in the order they are declared. The parameters include a run of eight
     * Strings from startTime to operatoeCord and two runs of six Strings, so swapped arguments
     * compile without error.
     */
    public StoreCertification(int recordId, String businessLicense, String creditCode, String businessLicendName, int businessValidity, String startTime, String endTime, String districtCode, String detailedAddress, String operatorCordPositive, String operatorCordBack, String operatoeName, String operatoeCord, int operatoeValidit, String operatoeCordStarttime, String operatoeCordEndtime, int isCollection, String collectionCode, String collectionCodePositive, String collectionCodeBack, String collectionName, String collectionCodeStarttime, String collectionCodeEndtime, int collectionValidit, String remark, String country, String province, String city, String district, String contactEmail) {
        this.recordId = recordId;
        this.businessLicense = businessLicense;
        this.creditCode = creditCode;
        this.businessLicendName = businessLicendName;
        this.businessValidity = businessValidity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.districtCode = districtCode;
        this.detailedAddress = detailedAddress;
        this.operatorCordPositive = operatorCordPositive;
        this.operatorCordBack = operatorCordBack;
        this.operatoeName = operatoeName;
        this.operatoeCord = operatoeCord;
        this.operatoeValidit = operatoeValidit;
        this.operatoeCordStarttime = operatoeCordStarttime;
        this.operatoeCordEndtime = operatoeCordEndtime;
        // isCollection and collectionCode are assigned independently, so if a caller passes
        // mismatched account codes, both are kept.
        this.isCollection = isCollection;
        this.collectionCode = collectionCode;
        this.collectionCodePositive = collectionCodePositive;
        this.collectionCodeBack = collectionCodeBack;
        this.collectionName = collectionName;
        this.collectionCodeStarttime = collectionCodeStarttime;
        this.collectionCodeEndtime = collectionCodeEndtime;
        this.collectionValidit = collectionValidit;
        this.remark = remark;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        // No format check is made on contactEmail or any other String; values, including null or
        // empty ones, are stored as passed.
        this.contactEmail = contactEmail;
    }
}
