/*
 * Component plugin that exposes the geofence instance from GeoFenceInstanceFactory. It has no init
 * or dependency work.
 */
package com.tuya.sdk.geofence;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.tuya.smart.sdk.api.ITuyaGeoFence;

public class TuyaGeoFencePlugin extends AbstractComponentService implements IThingGeoFencePlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaGeoFence getGeoFenceInstance() {
        // Handed out through the factory's singleton, so callers share one instance.
        return GeoFenceInstanceFactory.getInstance();
    }
}
