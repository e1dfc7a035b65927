package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.sdk.device.ThingDeviceExtCap;
import com.calverex.sdk.device.ThingDeviceOperator;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceOperator;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Static entry to the SDK's devices, through the device plugin that PluginManager finds; each
 * call answers null when the build holds no device plugin.
 */
public class ThingOSDevice {

    private static final IThingDeviceOperator DEVICE_OPERATOR = new ThingDeviceOperator();
    private static final ThingDeviceExtCap DEVICE_EXT_CAP = new ThingDeviceExtCap();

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
    public static IThingLogPlugin getThingSDKStat() {
        return PluginManager.service(IThingLogPlugin.class);
    }

    /** The SDK's device operations that no one device instance holds. */
    public static IThingDeviceOperator getDeviceOperator() {
        return DEVICE_OPERATOR;
    }

    /** The SDK's device capabilities that no device instance holds. */
    public static ThingDeviceExtCap getDeviceExtCap() {
        return DEVICE_EXT_CAP;
    }
}
