/*
 * Carries a single signUrl String; the no-arg constructor leaves it null, and the other
 * constructor sets it directly.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class SignContract implements Serializable {
    private String signUrl;

    public SignContract() {}

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public SignContract(String signUrl) {
        this.signUrl = signUrl;
    }
}
