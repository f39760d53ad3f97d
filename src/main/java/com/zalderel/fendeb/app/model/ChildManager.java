/*
 * Serializable record of a staff member, holding a name, a user id and a phone number kept as a
 * String. It has getters, setters and two constructors.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class ChildManager implements Serializable {
    public String getEmployeesName() {
        return employeesName;
    }

    public void setEmployeesName(String employeesName) {
        this.employeesName = employeesName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    private String employeesName;
    private int userId;
    private String userPhonenum;

    /**
     * Parameter order is name, phone, id, which differs from the field order of name, id, phone.
     * Name and phone are both Strings, so swapping them still compiles.
     */
    public ChildManager(String employeesName, String userPhonenum, int userId) {
        this.employeesName = employeesName;
        this.userPhonenum = userPhonenum;
        this.userId = userId;
    }

    public ChildManager() {
    }
}
