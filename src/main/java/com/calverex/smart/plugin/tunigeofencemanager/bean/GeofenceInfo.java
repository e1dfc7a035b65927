package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.NonNull;

/**
 * A geofence's place: its id, title, centre, radius in metres and type (the plug-in's type, which
 * GeoFenceManager.mapGeofenceType maps to the SDK's).
 */
public class GeofenceInfo {
    @NonNull
    public String geofenceId;
    @NonNull
    public String geoTitle;
    public int radius;
    public double longitude;
    public double latitude;
    public int type;
}
