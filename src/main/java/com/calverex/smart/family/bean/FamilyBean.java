/*
 * Details of a family (home): its id, name, place, background, status and mode values, whether the
 * user holds manager power, and its rooms as TRoomBean entries that carry their own items. It is
 * plain getters and setters, Serializable and Cloneable, and clone gives a shallow copy.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

public class FamilyBean implements Serializable, Cloneable {
    private long homeId;
    private String familyName;
    private String address;
    private String background;
    private int familyStatus;
    /**
     * lat and lon stay 0.0 until set, so this bean alone cannot tell an unset place from one at
     * 0,0.
     */
    private double lat;
    private double lon;
    private String inviteName;
    private String locationCity;
    private int homeMode;
    private boolean familyManagerPower;
    /**
     * Null until set; clone shares this list rather than copying it.
     */
    private List<TRoomBean> rooms;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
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

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public boolean isFamilyManagerPower() {
        return familyManagerPower;
    }

    public void setFamilyManagerPower(boolean familyManagerPower) {
        this.familyManagerPower = familyManagerPower;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * The covariant return type spares callers a cast. The exception is declared but is not
     * thrown, because the class implements Cloneable.
     */
    @Override
    public FamilyBean clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one, so the copy holds the same rooms list and room
        // objects. Editing a room through the copy changes the original, while replacing the list
        // with setRooms on either object does not affect the other.
        return (FamilyBean) super.clone();
    }
}
