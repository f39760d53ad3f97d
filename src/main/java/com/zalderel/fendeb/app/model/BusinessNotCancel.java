/*
 * Read-only holder of an amount and a list of buy orders. It has no setters or constructor, so
 * fields are filled from outside these methods.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class BusinessNotCancel implements Serializable {

    private double money;
    private List<BuyOrder> buyOrders;

    public List<BuyOrder> getBuyOrders() {
        return buyOrders;
    }

    public double getMoney() {
        return money;
    }



}
