package com.zalderel.fendeb.app.model;

/**
 * The business licence recognition reply: its data holds the recognition.
 */
public class BusinessLicenseObject {
    private BusinessLicense data;

    public BusinessLicense getData() {
        return data;
    }
}
