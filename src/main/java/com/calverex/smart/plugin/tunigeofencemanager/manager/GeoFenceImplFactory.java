/*
 * Maps a business type string to its geofence handler singleton for GeoFenceManager.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.text.TextUtils;

import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessType;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;

public class GeoFenceImplFactory {

    public static IGeoFenceImplListener getImplByBusinessType(String businessType) {

        // Null, empty or "scene" all fall back to the scene implementation, so geofences without
        // business info are treated as scenes.
        if (businessType == null || TextUtils.isEmpty(businessType) || TextUtils.equals(businessType, GeofenceBusinessType.Scene)) {
            return GeoFenceSceneImpl.getInstance();
        } else if (TextUtils.equals(businessType, GeofenceBusinessType.BleLockScene)) {
            return GeoFenceBleImpl.Companion.getInstance();
        }
        // Any other string gives null, which GeoFenceManager reports as an unknown business type.
        return null;

    }

}
