package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

/**
 * Whether the app may use the phone's position, with the last known coordinates; sent to the
 * cloud as the rule expression of a geo-permission update.
 */
public class GeoPermissionProperty implements Serializable {
    private boolean hasPositionPermission;
    private String lon;
    private String lat;

    public boolean getHasPositionPermission() {
        return this.hasPositionPermission;
    }

    public String getLon() {
        return this.lon;
    }

    public String getLat() {
        return this.lat;
    }

    public void setHasPositionPermission(boolean hasPositionPermission) {
        this.hasPositionPermission = hasPositionPermission;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
