/*
 * Holds three strings per line: a description, an amount kept as text, and a remark. It is
 * Serializable, so it can travel inside its Serializable combo.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * One line of a combo's contents (FendShopGoodsCombo.fendComboIntroduces).
 */
public class FendComboIntroduce implements Serializable {
    private String introduce;
    /**
     * The amount is plain text, and nothing here parses or checks it.
     */
    private String money;
    private String remark;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
