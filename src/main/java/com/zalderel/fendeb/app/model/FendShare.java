/*
 * Holds one share card: a numeric id, the share name, the link's title and subheading, a cover
 * string and the text to share. Each field has a getter and setter with no checks.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * One share card of a product (ShopGood.fendShareList).
 */
public class FendShare implements Serializable {
    /**
     * The id stays 0 until setFendShareId is called.
     */
    private int fendShareId;
    private String shareName;
    private String linkTitle;
    private String subheading;
    /**
     * The cover is kept as a string; this class neither loads it nor checks its form.
     */
    private String linkCover;
    private String shareCharacters;

    public int getFendShareId() {
        return fendShareId;
    }

    public void setFendShareId(int fendShareId) {
        this.fendShareId = fendShareId;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getLinkCover() {
        return linkCover;
    }

    public void setLinkCover(String linkCover) {
        this.linkCover = linkCover;
    }

    public String getShareCharacters() {
        return shareCharacters;
    }

    public void setShareCharacters(String shareCharacters) {
        this.shareCharacters = shareCharacters;
    }
}
