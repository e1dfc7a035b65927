package com.tuya.sdk.geofence;

import com.huawei.hms.location.Geofence;
import com.tuya.sdk.map.google.geofencing.GeoFenceTriggerManager;

/**
 * Hands a fence that the phone maker's geofence service saw entered or left to the geofence
 * trigger (missing in the first commit; written from its caller, HwGeoFenceTransitionsJobIntentService):
 * the fence is named by its unique id, and the service's enter and exit values are Google's, so the
 * trigger reports it as the Google service's job does (while a user is signed in; else it removes the
 * fence).
 */
public final class HwGeofenceEventHandler {

    private static final HwGeofenceEventHandler INSTANCE = new HwGeofenceEventHandler();

    private HwGeofenceEventHandler() {
    }

    public static HwGeofenceEventHandler getInstance() {
        return INSTANCE;
    }

    public void onGeofenceTransition(int conversion, Geofence geofence) {
        GeoFenceTriggerManager.getInstance().trigger(conversion, geofence.getUniqueId());
    }
}
