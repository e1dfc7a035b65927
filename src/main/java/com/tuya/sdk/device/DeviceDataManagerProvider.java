package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;

/**
 * The device data manager that the older device plug-in hands out: the newer device plug-in's
 * ({@link IThingDevicePlugin#getThingDeviceDataInstance()}), or null while that plug-in is missing.
 */
public final class DeviceDataManagerProvider {
    private DeviceDataManagerProvider() {
    }

    public static IThingDeviceDataManager getInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getThingDeviceDataInstance();
    }
}
