package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.ILightThingDeviceDataCacheManager;

/**
 * Plugin entry point of the light devices: a cache manager of their data.
 */
public interface ILightThingDevicePlugin {

    ILightThingDeviceDataCacheManager newLightThingDeviceDataCacheManager();
}
