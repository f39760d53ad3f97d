/*
 * Holds a bank's numeric code, its alias and alias code, and an icon string. It has getters only,
 * so its fields keep their defaults unless set reflectively.
 */
package com.zalderel.fendeb.app.model;

/**
 * One bank that a payout card can belong to.
 */
public class Bank {
    private int accountBankCode;
    private String bankAlias;
    private String bankAliasCode;
    private String icon;

    public int getAccountBankCode() {
        return accountBankCode;
    }

    public String getBankAlias() {
        return bankAlias;
    }

    public String getBankAliasCode() {
        return bankAliasCode;
    }

    public String getIcon() {
        return icon;
    }
}
