package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/**
 * The device list manager that the older device plug-in hands out: the newer device plug-in's
 * ({@link IThingDevicePlugin#getFenriRaDeviceInstance()}), or null while that plug-in is missing.
 */
public final class DeviceListManagerProvider {
    private DeviceListManagerProvider() {
    }

    public static IThingDeviceListManager getInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getFenriRaDeviceInstance();
    }
}
