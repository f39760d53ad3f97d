/*
 * Wraps a single int, isUser, set by constructor or setter; it stays 0 when the no-argument
 * constructor is used.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class JudgePhone implements Serializable {
    private int isUser;

    public JudgePhone() {
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public JudgePhone(int isUser) {
        this.isUser = isUser;
    }
}
