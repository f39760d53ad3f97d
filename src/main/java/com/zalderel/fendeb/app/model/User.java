/*
 * Models a user account as a serializable bean: id and token, device and platform identifiers,
 * registration time, withdrawable balance, role, linked phone, shop and WeChat details, and
 * several status flags. Each flag is a bare int whose codes are listed only in the class comment.
 * No range checks run, so the 0 left by the empty constructor reads as a real code for every flag.
 * Data enters through the eighteen-argument constructor or setters and leaves through getters, and
 * no member derives one field from another.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * 账号密码登录通过返回的数据封装
 * accountIrregularities 账户异常 0正常 1不正常
 * capital               可提现余额
 * deviceIdentifier       设备标识
 * isBindingWeChat        是否绑定微信 0是没绑定 1是已绑定
 * isNewUser            是否新用户 0.未设置密码 1.已设置密码
 * permissions          权限 0总管理员，1客户经理（无下拉菜单）,2运营，3助理，4平台总账号
 * isPhone              是否存在手机号 0.未绑定手机号 1已绑定
 * isSetPassword         新用户注册并同时绑定微信登录才有的信息
 * isShop                是否有店铺 0.没有店铺 1有店铺
 * platform              平台账户标识
 * registerTime           注册时间
 * shopImage           店铺图片
 * shopName           店铺名称
 * userId               用户ID
 * token                token
 * userPhonenum            手机号
 * userWx                 微信号
 * wechatNickName       微信昵称
 */

public class User implements Serializable {
    /**
     * Accepts any int; 0, the default, is also the value the class comment lists first.
     */
    private int accountIrregularities;
    /**
     * Binary double, so decimal amounts are not exact; adding 0.1 and 0.2 held here yields
     * 0.30000000000000004.
     */
    private double capital;
    private String deviceIdentifier;
    private int isBindingWeChat;
    private int isNewUser;
    /**
     * Independent of isNewUser; setting either leaves the other unchanged.
     */
    private int isSetPassword; //新用户注册并同时绑定微信登录才有的信息
    private int isPhone;
    private int isShop;
    private String platform;
    private String registerTime;
    private String shopImage;
    private String shopName;
    private int userId;
    /**
     * Any int is stored without error, including values outside the codes listed in the comment; a
     * freshly constructed object reads 0, the first listed role.
     */
    private int permissions; //权限 0总管理员，1客户经理（无下拉菜单）,2运营，3助理，4平台总账号
    /**
     * A non-transient field, so default Java serialization of this object writes the token along
     * with every other field.
     */
    private String token;
    /**
     * Kept as a String, so a leading plus sign or zero survives; isPhone is a separate flag and is
     * not derived from whether this field is null or empty.
     */
    private String userPhonenum;
    private String userWx;
    private String wechatNickName; //微信昵称

    /**
     * Leaves the int flags and ids at 0, capital at 0.0 and every String null.
     */
    public User() {

    }

    public int getAccountIrregularities() {
        return accountIrregularities;
    }

    public double getCapital() {
        return capital;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public int getIsBindingWeChat() {
        return isBindingWeChat;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public int getIsShop() {
        return isShop;
    }

    public int getPermissions() {
        return permissions;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public String getUserWx() {
        return userWx;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setAccountIrregularities(int accountIrregularities) {
        this.accountIrregularities = accountIrregularities;
    }

    public void setCapital(double capital) {
        this.capital = capital;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setIsBindingWeChat(int isBindingWeChat) {
        this.isBindingWeChat = isBindingWeChat;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public void setIsShop(int isShop) {
        this.isShop = isShop;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    public void setUserWx(String userWx) {
        this.userWx = userWx;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    /**
     * Argument order follows the field declarations rather than the accessor order; for example,
     * isSetPassword comes before isPhone. Eleven int flags and ids sit among the parameters, so
     * transposing two of them compiles and is not detected.
     */
    public User(int accountIrregularities, double capital, String deviceIdentifier, int isBindingWeChat, int isNewUser, int isSetPassword, int isPhone, int isShop, String platform, String registerTime, String shopImage, String shopName, int userId, int permissions, String token, String userPhonenum, String userWx, String wechatNickName) {
        this.accountIrregularities = accountIrregularities;
        this.capital = capital;
        this.deviceIdentifier = deviceIdentifier;
        this.isBindingWeChat = isBindingWeChat;
        this.isNewUser = isNewUser;
        this.isSetPassword = isSetPassword;
        this.isPhone = isPhone;
        this.isShop = isShop;
        this.platform = platform;
        this.registerTime = registerTime;
        this.shopImage = shopImage;
        this.shopName = shopName;
        this.userId = userId;
        this.permissions = permissions;
        this.token = token;
        this.userPhonenum = userPhonenum;
        this.userWx = userWx;
        this.wechatNickName = wechatNickName;
    }
}
