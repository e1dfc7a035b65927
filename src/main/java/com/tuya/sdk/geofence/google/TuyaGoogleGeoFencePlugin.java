/*
 * Exposes the geofence operations singleton from GeoFenceOperateManager through the geofence
 * plugin interface; the init and dependencies hooks do nothing here.
 */
package com.tuya.sdk.geofence.google;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.geofence.GeoFenceOperateManager;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public class TuyaGoogleGeoFencePlugin extends AbstractComponentService implements ITuyaGeoFenceOperatePlugin {
    @Override
    public ITuyaGeoFenceOperate getGeoFenceOperateInstance() {
        // The same shared manager instance is returned on every call, so callers share its state.
        return GeoFenceOperateManager.getInstance();
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }
}
