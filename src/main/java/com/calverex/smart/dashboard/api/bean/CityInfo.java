package com.calverex.smart.dashboard.api.bean;

import java.io.Serializable;

/**
 * A city that a home's location can be set to: its id, name, the name's pinyin (the sort text) and
 * its coordinates.
 */
public class CityInfo implements Serializable {
    private String cityId;
    private String city;
    private String pinyin;
    private double lon;
    private double lat;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
