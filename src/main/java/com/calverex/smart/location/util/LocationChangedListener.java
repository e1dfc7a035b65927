package com.calverex.smart.location.util;

import android.location.Location;

/**
 * Hears each location fix that a {@link LocationModule} receives.
 */
public interface LocationChangedListener {
    void onLocationChanged(Location location);
}
