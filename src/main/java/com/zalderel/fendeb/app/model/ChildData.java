/*
 * Serializable wrapper around one list of ChildManager entries. The constructor and the setter
 * store the caller's list itself, not a copy.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class ChildData implements Serializable {
    public List<ChildManager> getList() {
        return list;
    }

    public void setList(List<ChildManager> list) {
        this.list = list;
    }

    private List<ChildManager> list;



    public ChildData(List<ChildManager> list) {
        this.list = list;
    }

    public ChildData() {
    }
}
