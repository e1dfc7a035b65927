/*
 * Lists the geofence operations behind near unlock: a device status check and a near-unlock switch
 * that report through NearUnlockStatusCallBack, and geofence monitoring started from a
 * GeoFenceBean. It also has string lists looked up by key or by a long owner id, plus start-scan,
 * stop-scan and release calls.
 */
package com.calverex.smart.nearunlockapi.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.List;

public interface INearGeoFenceOperate {
    void checkDeviceStatus(String devId, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    int getCurrentState();

    List<String> getDeviceList(String key);

    List<String> getDevicesByOwner(long ownerId);

    Bundle getParams();

    boolean isNearUnlockEnabled();

    void release();

    void startGeoFenceMonitor(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    void startNearUnlockOperation(String devId, String value, boolean enable, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    void startScan();

    void stopScan();
}
