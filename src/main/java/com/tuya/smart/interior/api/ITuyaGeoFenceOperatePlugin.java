/*
 * Single accessor returning the geofence operation object.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public interface ITuyaGeoFenceOperatePlugin {

    public ITuyaGeoFenceOperate getGeoFenceOperateInstance();

}
