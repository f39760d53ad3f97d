/*
 * Wraps a single list of paragraphs. Its elements are FendGoodsNoticeContext, which is also
 * Serializable.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product's purchase notes (ShopGood.fendGoodsNotices), a list of titled paragraphs.
 */
public class FendGoodsNotice implements Serializable {
    private List<FendGoodsNoticeContext> fendGoodsNoticeContexts;

    public List<FendGoodsNoticeContext> getFendGoodsNoticeContexts() {
        return fendGoodsNoticeContexts;
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show here.
     */
    public void setFendGoodsNoticeContexts(List<FendGoodsNoticeContext> fendGoodsNoticeContexts) {
        this.fendGoodsNoticeContexts = fendGoodsNoticeContexts;
    }
}
