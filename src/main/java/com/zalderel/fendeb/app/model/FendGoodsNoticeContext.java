/*
 * Holds one paragraph's title, its text and its sort position, each set through a plain setter
 * with no checks.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * One titled paragraph of a product's purchase notes.
 */
public class FendGoodsNoticeContext implements Serializable {
    private String fendGoodsNoticeTitle;
    private String fendGoodsNoticeContext;
    /**
     * sort has a setter but no getter, so nothing in this class reads it back; it stays 0 until
     * setSort is called.
     */
    private int sort;

    public String getFendGoodsNoticeTitle() {
        return fendGoodsNoticeTitle;
    }

    public void setFendGoodsNoticeTitle(String fendGoodsNoticeTitle) {
        this.fendGoodsNoticeTitle = fendGoodsNoticeTitle;
    }

    public String getFendGoodsNoticeContext() {
        return fendGoodsNoticeContext;
    }

    public void setFendGoodsNoticeContext(String fendGoodsNoticeContext) {
        this.fendGoodsNoticeContext = fendGoodsNoticeContext;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
