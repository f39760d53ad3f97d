package com.zalderel.fendeb.app.model;

/**
 * A principal (account manager) found by phone number, to bind to the shop or add as clerk.
 */
public class FendPrincipal {
    private int fendPrincipalId;
    private String fendPrincipalName;
    private String fendPrincipalPhone;

    public int getFendPrincipalId() {
        return fendPrincipalId;
    }

    public String getFendPrincipalName() {
        return fendPrincipalName;
    }

    public String getFendPrincipalPhone() {
        return fendPrincipalPhone;
    }
}
