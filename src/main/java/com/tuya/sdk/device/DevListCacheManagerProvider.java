package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;

/**
 * The device list cache that the older device plug-in hands out: the newer device plug-in's
 * ({@link IThingDevicePlugin#getDevListCacheManager()}), or null while that plug-in is missing.
 */
public final class DevListCacheManagerProvider {
    private DevListCacheManagerProvider() {
    }

    public static IThingDevListCacheManager getInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager();
    }
}
