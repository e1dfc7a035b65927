package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFence;

/**
 * Gives access to the geofence API.
 */
public interface ITuyaGeoFencePlugin {
    public ITuyaGeoFence getGeoFenceInstance();
}
