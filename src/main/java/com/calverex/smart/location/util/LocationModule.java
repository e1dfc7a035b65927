package com.calverex.smart.location.util;

import android.content.Context;

/**
 * A source of location updates: set up with a context, it hands each fix to its listener between
 * {@link #requestLocationUpdates} and {@link #stopLocationUpdates}.
 */
public interface LocationModule {
    void init(Context context);

    void setLocationListener(LocationChangedListener listener);

    void requestLocationUpdates();

    void stopLocationUpdates();
}
