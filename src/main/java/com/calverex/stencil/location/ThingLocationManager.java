package com.calverex.stencil.location;

import android.content.Context;

import com.calverex.stencil.bean.location.LocationBean;

/**
 * Stand-in for the app's location service (a device's position is not had here): the location it
 * knows (getLocation()) is empty, so its callers take their defaults (the country by the app's region).
 */
public class ThingLocationManager {
    private static ThingLocationManager instance;

    private final LocationBean location = new LocationBean();

    public static synchronized ThingLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThingLocationManager();
        }
        return instance;
    }

    /** The last known location. */
    public LocationBean getLocation() {
        return location;
    }
}
