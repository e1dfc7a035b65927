// Stand-in for a phone maker's location SDK (no registry serves it): this device has no such location service.
package com.huawei.hms.location;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

/**
 * The geofence event that the location service puts in an intent. No such service runs here, so
 * getDataFromIntent answers a failure with {@link #ERROR_SERVICE_UNAVAILABLE}.
 */
public class GeofenceData {
    public static final int ERROR_SERVICE_UNAVAILABLE = 10200;

    private final int errorCode;
    private final int conversion;
    private final List<Geofence> geofences;

    private GeofenceData(int errorCode, int conversion, List<Geofence> geofences) {
        this.errorCode = errorCode;
        this.conversion = conversion;
        this.geofences = geofences;
    }

    public static GeofenceData getDataFromIntent(Intent intent) {
        return new GeofenceData(ERROR_SERVICE_UNAVAILABLE, 0, Collections.<Geofence>emptyList());
    }

    public boolean isFailure() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return geofences;
    }
}
