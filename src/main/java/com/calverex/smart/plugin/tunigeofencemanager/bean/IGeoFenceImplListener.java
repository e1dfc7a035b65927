/*
 * Contract for a business-specific geofence handler; GeoFenceImplFactory returns one per business
 * type and GeoFenceManager forwards requests to it after its own checks.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.Nullable;

import com.calverex.smart.plugin.tunigeofencemanager.manager.GeoFenceManager;

public interface IGeoFenceImplListener {

    /**
     * GeoFenceManager.isBusinessSupported combines this with the global support flag; the scene
     * implementation returns true.
     */
    boolean isSupport();

    // Inject business data
    void registerGeoFence(GeofenceInfo geofenceInfo,
                          @Nullable GeofenceBusinessInfo businessInfo,
                          GeoFenceManager.GeoFenceManagerListener listener);

    // Delete business data
    void unRegisterGeoFence(String geofenceId, GeoFenceManager.GeoFenceManagerListener listener);

    // Geofence status
    void changeGeofenceStatus(Geofence geofence, GeoFenceManager.GeoFenceManagerListener listener);
}
