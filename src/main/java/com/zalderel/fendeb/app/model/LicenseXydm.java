package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * The recognised unified social credit code (LicenseResult).
 */
public class LicenseXydm implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }
}
