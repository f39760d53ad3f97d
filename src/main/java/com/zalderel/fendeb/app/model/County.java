/*
 * Serializable leaf entry with the same six fields as City but no nested list, so its toString
 * ends after pinyin. Fields are set only through the six-argument constructor or the setters, and
 * neither path performs any check.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class County implements Serializable {
    private int id;
    private String cityName;
    private int parentId;
    private String shortName;
    private String mergerName;
    private String pinyin;

    @Override
    public String toString() {
        return "County{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    /**
     * Leaves id and parentId at 0 and the four Strings null. toString then prints, for example,
     * cityName='null'.
     */
    public County() {

    }

    /**
     * Arguments follow field declaration order. shortName, mergerName and pinyin are three
     * adjacent Strings, so swapping any two of them compiles and stores each value in the wrong
     * field.
     */
    public County(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
    }

    public String getCityName() {
        return cityName;
    }

    public int getId() {
        return id;
    }

    public String getMergerName() {
        return mergerName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
