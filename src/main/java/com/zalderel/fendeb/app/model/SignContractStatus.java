/*
 * Wraps one int flag, isSigning, read and written directly. An instance from the no-arg
 * constructor reports 0 until the setter or the other constructor sets it.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class SignContractStatus implements Serializable {
    private int isSigning;

    public SignContractStatus() {}

    public int getIsSigning() {
        return isSigning;
    }

    public void setIsSigning(int isSigning) {
        this.isSigning = isSigning;
    }

    public SignContractStatus(int isSigning) {
        this.isSigning = isSigning;
    }
}
