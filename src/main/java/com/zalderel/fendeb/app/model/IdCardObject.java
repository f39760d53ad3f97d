/*
 * Wraps a single IdCard in a field named data; getData returns null until a card is set.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class IdCardObject implements Serializable {

    private IdCard data;

    public IdCardObject() {
    }

    public IdCardObject(IdCard data) {
        this.data = data;
    }

    public IdCard getData() {
        return data;
    }

    public void setData(IdCard data) {
        this.data = data;
    }

}
