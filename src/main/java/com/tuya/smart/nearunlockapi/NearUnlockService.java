/*
 * Declares the abstract micro service through which near-unlock features are reached: querying and
 * toggling near unlock for a device, removing it by uuid, creating and adding geofences, starting
 * the geofence service, and registering status and geofence event listeners. Every operation
 * except getUnlockStatus returns void and reports its outcome through a callback, either one
 * passed in or one registered.
 */
package com.tuya.smart.nearunlockapi;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import com.calverex.smart.api.service.MicroService;

public abstract class NearUnlockService extends MicroService {
    public abstract void queryNearUnlockStatus(Activity activity, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void setNearUnlockEnabled(final Activity activity, final String devId, final String homeId, final boolean isNeedAdd, final NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void removeDeviceNearUnlock(final Activity activity, final String uuid, final NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void addGeoFence(Activity activity, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack nearUnlockStatusCallBack);

    public abstract void createGeoFence(Activity activity, MapLocationBean locationBean,GeoFenceInfoCallBack geoFenceCallBack);

    public abstract void startGeoFenceService(Activity activity);

    public abstract void registerStatusCallback(NearUnlockStatusCallBack callback);

    public abstract void unregisterStatusCallback(NearUnlockStatusCallBack callBack);

    public abstract int getUnlockStatus();

    /**
     * Takes the Activity.onActivityResult arguments together with the activity, so a host can
     * forward its results here.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void registerGeoFenceEventCallback(GeoFenceEventCallBack geoFenceCallback);

}
