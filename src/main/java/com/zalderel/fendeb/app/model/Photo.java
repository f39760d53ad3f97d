/*
 * Represents one image entry by path, with selection and camera booleans, an int id and a
 * string-to-boolean map; the only constructor requires the path.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.Map;

public class Photo implements Serializable{
    private String path;//图片路径
    private boolean isSelect;
    private boolean isCamera;//是否要照相
    private int id;

    /**
     * Returns null until setMap runs, since the constructor never fills the map.
     */
    public Map<String, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }

    private Map<String,Boolean> map;

    public Photo(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public String getPath() {
        return path;
    }

    /**
     * Pairs with isSelect(); the setter names differ between the two flags, setSelect here but
     * setIsCamera for the other.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
