package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

/**
 * A mini app's publish mode number as the SDK's publish mode: the enum's order (0 local network,
 * 1 internet, 2 auto, 3 MQTT, 4 HTTP; a guess, the code gives none); none or an unknown number is auto.
 */
public final class DeviceDpsUtils {
    private DeviceDpsUtils() {
    }

    public static ThingDevicePublishModeEnum getPublishMode(Integer mode) {
        ThingDevicePublishModeEnum[] modes = ThingDevicePublishModeEnum.values();
        if (mode == null || mode < 0 || mode >= modes.length) {
            return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
        return modes[mode];
    }
}
