package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Static entry to the SDK's devices, through the device plugin that PluginManager finds; each
 * call answers null when the build holds no device plugin.
 */
public class ThingOSDevice {

    public static IThingDevice newDeviceInstance(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(devId);
    }

    /** The cached device of the current home data, or null. */
    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDataInstance() == null) {
            return null;
        }
        return plugin.getDataInstance().getDeviceBean(devId);
    }

    /** The SDK's event statistics: its log plugin, or null when the build registers none. */
    /** The device SDK's operator (its stand-in: no device is reachable). */
    public static com.calverex.smart.sdk.api.IThingDeviceOperator getDeviceOperator() {
        return UnreachableDeviceOperator.INSTANCE;
    }

    public static IThingLogPlugin getThingSDKStat() {
        return PluginManager.service(IThingLogPlugin.class);
    }
}
