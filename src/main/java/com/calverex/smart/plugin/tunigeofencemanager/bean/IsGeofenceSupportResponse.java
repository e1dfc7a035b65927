/*
 * Response holding whether geofences can be created, defaulting to false.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.NonNull;

/**
 *是否支持创建Geofence
 */

public class IsGeofenceSupportResponse {

    @NonNull
    public Boolean isSupport = Boolean.FALSE;
}
