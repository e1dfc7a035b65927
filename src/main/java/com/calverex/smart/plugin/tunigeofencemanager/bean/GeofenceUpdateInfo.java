/*
 * Describes a batch change: geofences to unregister and geofences to register, with one optional
 * business info for the batch.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class GeofenceUpdateInfo {

    @NonNull
    public List<GeofenceInfo> unregisterGeoFence;

    @NonNull
    public List<GeofenceInfo> registerGeoFence;

    // Optional
    @Nullable
    public GeofenceBusinessInfo businessInfo;
}
