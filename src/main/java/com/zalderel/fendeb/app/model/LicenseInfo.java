/*
 * Wraps one LicenseResult in a field named words_result. The accessors keep the underscore, so
 * getWords_result and setWords_result are its getter and setter, and the value reads null until
 * set.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class LicenseInfo implements Serializable {

    private LicenseResult words_result;

    public LicenseInfo() {
    }

    public LicenseInfo(LicenseResult words_result) {
        this.words_result = words_result;
    }

    public LicenseResult getWords_result() {
        return words_result;
    }

    public void setWords_result(LicenseResult words_result) {
        this.words_result = words_result;
    }
}
