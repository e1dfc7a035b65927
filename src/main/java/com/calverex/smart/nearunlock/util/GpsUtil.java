/*
 * Tells whether location can come from satellite or network positioning.
 */
package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {

    public static boolean isGpsOrNetworkEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when at least one provider is enabled; only both off gives false.
        return gps || network;
    }
}
