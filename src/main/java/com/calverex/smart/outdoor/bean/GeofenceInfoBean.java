/*
 * Geofence settings with non-null defaults, so an instance that was never filled reads as a closed
 * fence with radius 50 and empty notice, DP code and lock value.
 */
package com.calverex.smart.outdoor.bean;

import androidx.annotation.Keep;

@Keep
public class GeofenceInfoBean {
    /**
     * Falls back to 50 when nothing sets it; the unit is not fixed here.
     */
    int fenceRadius = 50;
    String fenceAppNotice = "";
    /**
     * Boxed, so setOpen(null) stores null and getOpen can return it; unboxing that result would
     * throw a NullPointerException.
     */
    Boolean open = false;
    String lockDpCode = "";
    String lockValue = "";

    public String getFenceAppNotice() {
        return fenceAppNotice;
    }

    public int getFenceRadius() {
        return fenceRadius;
    }

    public String getLockDpCode() {
        return lockDpCode;
    }

    public String getLockValue() {
        return lockValue;
    }

    public Boolean getOpen() {
        return open;
    }

    public void setFenceAppNotice(String fenceAppNotice) {
        this.fenceAppNotice = fenceAppNotice;
    }

    public void setFenceRadius(int fenceRadius) {
        this.fenceRadius = fenceRadius;
    }

    public void setLockDpCode(String lockDpCode) {
        this.lockDpCode = lockDpCode;
    }

    public void setLockValue(String lockValue) {
        this.lockValue = lockValue;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }
}
