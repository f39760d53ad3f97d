package com.zalderel.fendeb.app.model;

/**
 * The business licence recognition; its data holds the recognised words.
 */
public class BusinessLicense {
    private LicenseInfo data;

    public LicenseInfo getData() {
        return data;
    }
}
