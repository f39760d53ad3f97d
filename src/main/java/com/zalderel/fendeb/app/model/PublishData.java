/*
 * Carries only fendShopGoodId, an int that reads 0 until set, so a missing id cannot be told apart
 * from an id of 0.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class PublishData implements Serializable {
    private int fendShopGoodId;

    public PublishData() {
    }

    public PublishData(int fendShopGoodId) {
        this.fendShopGoodId = fendShopGoodId;
    }

    public int getFendShopGoodId() {
        return fendShopGoodId;
    }

    public void setFendShopGoodId(int fendShopGoodId) {
        this.fendShopGoodId = fendShopGoodId;
    }
}
