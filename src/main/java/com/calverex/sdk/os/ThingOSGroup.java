package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Static entry to the SDK's groups, through the device plugin that PluginManager finds; it
 * answers null when the build holds no device plugin.
 */
public class ThingOSGroup {

    /** The cached group of the current home data, or null. */
    public static GroupBean getGroupBean(long groupId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || plugin.getDataInstance() == null) {
            return null;
        }
        return plugin.getDataInstance().getGroupBean(groupId);
    }
}
