/*
 * Pairs required geofence parameters with optional business info whose type selects the handling
 * implementation.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Geofence {

    @NonNull
    public GeofenceInfo info;

    // Optional property
    @Nullable
    public GeofenceBusinessInfo businessInfo;

}
