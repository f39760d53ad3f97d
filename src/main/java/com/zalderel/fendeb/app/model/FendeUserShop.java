/*
 * Read-only fan entry: a name, an image string and the time the fan was added, kept as text and
 * not parsed.
 */
package com.zalderel.fendeb.app.model;

/**
 * One fan of the shop.
 */
public class FendeUserShop {
    private String userName;
    private String userImage;
    private String addTime;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getAddTime() {
        return addTime;
    }
}
