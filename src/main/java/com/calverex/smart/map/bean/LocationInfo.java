/*
 * Mutable holder whose fields keep Java's defaults until a setter fills them: 0 for the
 * coordinates and the radius, null for the address parts and the geofence id. No getter or setter
 * checks or converts its value, so a caller reads back exactly what was last set.
 */
package com.calverex.smart.map.bean;

/** A place picked on the map: its position, its address parts, the geofence radius (metres) around it and the id of that geofence. */
public class LocationInfo {
    /**
     * Neither coordinate is range-checked, and an unset point reads as 0, 0.
     */
    private double lat;
    private double lng;
    private String country;
    private String province;
    private String city;
    private String address;
    /**
     * Whole metres only, so a radius of 150.7 must be rounded by the caller before it is set.
     */
    private int geoFenceRadius;
    private String geoFenceId;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGeoFenceRadius() {
        return geoFenceRadius;
    }

    public void setGeoFenceRadius(int geoFenceRadius) {
        this.geoFenceRadius = geoFenceRadius;
    }

    public String getGeoFenceId() {
        return geoFenceId;
    }

    public void setGeoFenceId(String geoFenceId) {
        this.geoFenceId = geoFenceId;
    }
}
