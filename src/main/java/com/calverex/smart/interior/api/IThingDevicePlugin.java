package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * The SDK's device plugin, found through PluginManager: it makes the instance that operates one
 * device, and gives the cached data of the current home.
 */
public interface IThingDevicePlugin {

    IThingDevice newDeviceInstance(String devId);

    IThingHomeDataManager getDataInstance();

    IThingDevListCacheManager getDevListCacheManager();

    /** Call this when the device plugin is no longer used. */
    void onDestroy();
}
