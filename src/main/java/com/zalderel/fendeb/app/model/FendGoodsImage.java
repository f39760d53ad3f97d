package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * One product picture (ShopGood.fendGoodsImages): its address and its place in the gallery.
 */
public class FendGoodsImage implements Serializable {
    private String fendGoodsImage;
    private int sort;

    public String getFendGoodsImage() {
        return fendGoodsImage;
    }

    public void setFendGoodsImage(String fendGoodsImage) {
        this.fendGoodsImage = fendGoodsImage;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
