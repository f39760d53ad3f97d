package com.zalderel.fendeb.app.model;

/**
 * One branch of a bank; the names follow the server's keys.
 */
public class BranchBank {
    private String bank_branch_id;
    private String bank_branch_name;

    public String getBank_branch_id() {
        return bank_branch_id;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }
}
