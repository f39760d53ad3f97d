package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * The recognised company name (LicenseResult).
 */
public class LicenseDwmc implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }
}
