/*
 * Describes one region record with an id, a parent id, several name forms and a nested list of
 * City entries, filled either by the full constructor or by setters. Nothing is derived or
 * checked, and toString is the only method with logic.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;
import java.util.List;

public class Provinces implements Serializable {
    private int id;//城市Id
    private String cityName;//城市名字
    /**
     * Kept as a plain int; nothing here checks that it matches the id of any other record.
     */
    private int parentId;
    private String shortName;//短名字
    private String mergerName;//区域级别名称
    private String pinyin;//拼音
    private List<City> provincesCityList;

    public Provinces() {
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

    public List<City> getProvincesCityList() {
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

    /**
     * Stores the given list itself under a different parameter name, so later changes to that list
     * show through getProvincesCityList.
     */
    public void setProvincesCityList(List<City> citiesList) {
        this.provincesCityList = citiesList;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, so id 1 with cityName "A" and everything
        // else unset gives Provinces{id=1, cityName='A', parentId=0, shortName='null',
        // mergerName='null', pinyin='null', provincesCityList=null}. A non-null list prints
        // through its own toString, which in turn prints each City.
        return "Provinces{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", provincesCityList=" + provincesCityList +
                '}';
    }

    public Provinces(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin, List<City> provincesCityList) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
        this.provincesCityList = provincesCityList;
    }
}
