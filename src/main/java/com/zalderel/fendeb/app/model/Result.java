package com.zalderel.fendeb.app.model;

import java.io.Serializable;

/**
 * The merchant server's reply: {"status": 200, "data": ..., "errorMessage": "..."}.
 * status 200 means success; any other status carries a message the user can read.
 * data is whatever the call returns (an object, a list or a string), untyped.
 */
public class Result implements Serializable {
    private int status;
    private Object data;
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
