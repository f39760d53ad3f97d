/*
 * Serializable city entry carrying ids, names and pinyin, plus a nested list of County entries. It
 * has getters, setters, two constructors and a toString that prints every field. Nothing here
 * checks that each nested county's parentId matches this city's id.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    private int id;
    private String cityName;
    private int parentId;
    private String shortName;
    private String mergerName;
    private String pinyin;
    private List<County> provincesCityList;

    /**
     * Prints the nested list through the list's own toString, which calls County.toString on each
     * element, so output grows with the number of counties. A null list prints as null, and a null
     * String prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "City{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", provincesCityList=" + provincesCityList +
                '}';
    }



    /**
     * Stores the given list reference directly, so the caller and this city share one list.
     */
    public City(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin, List<County> provincesCityList) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
        this.provincesCityList = provincesCityList;
    }

    public City() {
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

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * city's contents.
     */
    public List<County> getProvincesCityList() {
        return provincesCityList;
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

    public void setProvincesCityList(List<County> provincesCityList) {
        this.provincesCityList = provincesCityList;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
