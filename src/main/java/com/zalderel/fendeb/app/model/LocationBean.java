/*
 * Holds a place's name, address, city, district and coordinates. City and district have setters
 * but no getters, so only the other four fields can be read back from this class.
 */
package com.zalderel.fendeb.app.model;

/**
 * A place found near the device or by keyword, as the shop location screens list it.
 */
public class LocationBean {
    private String aoiName;
    private String address;
    private String city;
    private String district;
    /**
     * Both coordinates are doubles that default to 0.0, so an unset place reads as 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
