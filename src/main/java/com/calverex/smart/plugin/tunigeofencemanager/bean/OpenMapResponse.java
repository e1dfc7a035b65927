/*
 * Result of opening the map: a geofence plus a cancel flag defaulting to false.
 */
package com.calverex.smart.plugin.tunigeofencemanager.bean;

import androidx.annotation.NonNull;

/**
 * 打开地图返回结构
 */

public class OpenMapResponse {

    @NonNull
    public GeofenceInfo geofenceInfo;

    @NonNull
    public Boolean isCancel = Boolean.FALSE;
}
