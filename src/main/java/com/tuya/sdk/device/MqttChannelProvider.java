package com.tuya.sdk.device;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.android.mqtt.IThingMqttChannel;

/**
 * The MQTT channel that the older device plug-in hands out: the newer device plug-in's
 * ({@link IThingDevicePlugin#getMqttChannelInstance()}), or null while that plug-in is missing.
 */
public final class MqttChannelProvider {
    private MqttChannelProvider() {
    }

    public static IThingMqttChannel getInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getMqttChannelInstance();
    }
}
