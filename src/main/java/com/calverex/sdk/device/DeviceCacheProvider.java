package com.calverex.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;

/** The device SDK's device cache, as the registered device plug-in holds it. */
public final class DeviceCacheProvider {
    private DeviceCacheProvider() {
    }

    public static IThingDevListCacheManager getDevListCacheManager() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager();
    }
}
