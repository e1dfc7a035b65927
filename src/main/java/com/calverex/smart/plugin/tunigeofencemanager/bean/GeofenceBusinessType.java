/*
 * String constants matched by GeoFenceImplFactory to choose a geofence implementation.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

public class GeofenceBusinessType {

    public static final String Scene = "scene";

    // Smart door lock
    public static final String BleLockScene = "bleLockScene";
}
