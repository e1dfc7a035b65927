/*
 * Single accessor that returns the geofence service object.
 */
package com.calverex.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFence;

public interface IThingGeoFencePlugin {
    public ITuyaGeoFence getGeoFenceInstance();
}
