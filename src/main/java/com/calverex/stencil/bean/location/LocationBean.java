package com.calverex.stencil.bean.location;

import java.io.Serializable;

/** A location fix: latitude and longitude, with the city and address where known. */
public class LocationBean implements Serializable {

    private String cityCode;
    private String cityName;
    private String address;
    private double lat;
    private double lon;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
