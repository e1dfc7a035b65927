/*
 * Declares what a geofence manager offers for per-device BLE lock geofences. Changes are reported
 * through NearUnlockStatusCallBack, with counting against a limit, monitoring control, restoring
 * saved fences and default map-page arguments.
 */
package com.tuya.smart.nearunlock.manager;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.List;

public interface INearGeoFenceOperate {

    void addGeofenceForBLELock(Context context, GeoFenceBean geofenceBean, NearUnlockStatusCallBack callBack);

    void setGeofenceEnabled(String devId, String requestId, boolean isEnable, NearUnlockStatusCallBack callBack);

    void deleteGeofenceForBLELock(String devId, NearUnlockStatusCallBack callBack);

    int getGeofenceCount();

    boolean isGeofenceLimitReached();

    void startMonitoring();

    void stopMonitoring();

    /**
     * NearUnlockServiceImpl.createGeoFence uses this bundle when no location is given, and stops
     * early if the bundle is null or empty.
     */
    Bundle getGeoFenceArgs();

    void restoreGeofences();

    /**
     * Get the geofence request ids starting from createTimeStart
     *
     * @param createTimeStart Geofence create time start
     * @return The request ids
     */
    List<String> getRequestIdsSince(long createTimeStart);

    void clearDeviceGeofence(String devId);

}
