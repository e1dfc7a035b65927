/*
 * Declares the near-unlock micro service as an abstract MicroService whose concrete subclass
 * supplies every operation. Callers open the near-unlock page, ask for permission, switch near
 * unlock on or off per device and start geofence monitoring from a GeoFenceBean. The outcomes of
 * these calls reach them through the NearUnlockStatusCallBack they pass in. Geofence lookups for a
 * MapLocationBean answer through GeoFenceInfoCallBack instead.
 */
package com.calverex.smart.nearunlockapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

public abstract class NearUnlockService extends MicroService {

    public abstract void openNearUnlockPage(Activity activity);

    public abstract void queryNearUnlockStatus(NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void registerGeoFenceEventCallBack(GeoFenceEventCallBack geoFenceEventCallBack);

    public abstract void queryDeviceNearUnlockStatus(String devId, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void startNearUnlock(String devId, String value, boolean enable, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void startGeoFence(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void requestNearUnlockPermission(Activity activity, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract int getNearUnlockState();

    /**
     * Counterpart to the methods that take a NearUnlockStatusCallBack, for a caller that no longer
     * wants status reports on a callback it passed in earlier.
     */
    public abstract void removeNearUnlockStatusCallBack(NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void queryGeoFenceInfo(Activity activity, MapLocationBean mapLocationBean, GeoFenceInfoCallBack geoFenceInfoCallBack);
}
