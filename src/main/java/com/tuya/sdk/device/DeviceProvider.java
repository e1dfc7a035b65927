package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * The device that the older device plug-in hands out for an id: the newer device plug-in's
 * ({@link IThingDevicePlugin#newDeviceInstance(String)}), or null while that plug-in is missing.
 */
public final class DeviceProvider {
    private DeviceProvider() {
    }

    public static IThingDevice getDevice(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(devId);
    }
}
