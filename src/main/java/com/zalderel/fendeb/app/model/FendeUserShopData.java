package com.zalderel.fendeb.app.model;

import java.util.List;

/**
 * The shop's fans: their total and one page of them.
 */
public class FendeUserShopData {
    private int userTotal;
    private List<FendeUserShop> fendeUserShop;

    public int getUserTotal() {
        return userTotal;
    }

    public List<FendeUserShop> getFendeUserShop() {
        return fendeUserShop;
    }
}
