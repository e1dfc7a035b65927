/*
 * Carries one location fix and the country it lies in as plain Serializable fields with getters
 * and setters, no checks and no derived values, so a bean can be serialized whole and read back
 * with the same fields.
 */
package com.calverex.stencil.bean.location;

import java.io.Serializable;

/** A location fix: latitude and longitude, with the city and address where known. */
public class LocationBean implements Serializable {

    private String cityCode;
    private String cityName;
    private String address;
    /**
     * lat and lon are primitive doubles that start at 0.0, so a bean whose fix was never set reads
     * as 0.0, 0.0, a real point on the map, not as missing; the string fields instead start as
     * null.
     */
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

    /** The country the location lies in: its code, dialing code and name, in the language lang. */
    private String countryCode;
    /**
     * Held as a String, so any leading plus sign or zero is kept as given.
     */
    private String phoneCode;
    private String countryName;
    private String lang;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
