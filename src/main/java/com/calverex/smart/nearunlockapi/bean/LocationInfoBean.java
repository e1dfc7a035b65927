/*
 * Flat mutable record of one device geofence: an id, owner and uid, a status flag, the centre as
 * separate latitude and longitude doubles, an int radius, activeTime and rssi. It repeats most of
 * GeoFenceBean's data without the nesting. Every field keeps its Java default until its setter
 * runs.
 */
package com.calverex.smart.nearunlockapi.bean;

import androidx.annotation.Keep;

@Keep
public class LocationInfoBean {
    private int activeTime;
    private double centerLat;
    private double centerLng;
    private String devId;
    private String geoTitle;
    private long id;
    private String module;
    /**
     * A long, matching the owner id type that INearGeoFenceOperate.getDevicesByOwner takes.
     */
    private long ownerId;
    /**
     * Stored as an int, unlike the double radius in GeofenceInfoBean.
     */
    private int radius;
    private String rssi;
    private boolean status;
    private String uid;

    public int getActiveTime() {
        return this.activeTime;
    }

    public double getCenterLat() {
        return this.centerLat;
    }

    public double getCenterLng() {
        return this.centerLng;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getGeoTitle() {
        return this.geoTitle;
    }

    public long getId() {
        return this.id;
    }

    public String getModule() {
        return this.module;
    }

    public long getOwnerId() {
        return this.ownerId;
    }

    public int getRadius() {
        return this.radius;
    }

    public String getRssi() {
        return this.rssi;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGeoTitle(String geoTitle) {
        this.geoTitle = geoTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Fields print in a different order from their declarations, with id first and rssi last, and
     * each string value is quoted.
     */
    public String toString() {
        return "LocationInfoBean{id=" + this.id + ", devId='" + this.devId + "', ownerId=" + this.ownerId + ", uid='" + this.uid + "', status=" + this.status + ", module='" + this.module + "', geoTitle='" + this.geoTitle + "', centerLng=" + this.centerLng + ", centerLat=" + this.centerLat + ", radius=" + this.radius + ", activeTime=" + this.activeTime + ", rssi='" + this.rssi + "'}";
    }
}
