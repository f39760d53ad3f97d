/*
 * Read-only holder of an amount and a list of withdraw logs. It has no setters or constructor, so
 * fields are filled from outside these methods.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class BusinessWithdraw implements Serializable {

    private double money;
    private List<WithdrawLog> withdrawLogs;

    public double getMoney() {
        return money;
    }

    public List<WithdrawLog> getWithdrawLogs() {
        return withdrawLogs;
    }
}
