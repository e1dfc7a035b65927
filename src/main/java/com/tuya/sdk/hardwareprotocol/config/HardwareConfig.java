/*
 * Holds the protocol version constants and decides whether a hardware version string uses the
 * newer protocol.
 */
package com.tuya.sdk.hardwareprotocol.config;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.ThingUtil;

public class HardwareConfig {

    public static final float VERSION_1_0 = 1.0f;
    public static final String STR_VERSION_1_1 = "1.1";
    public static final float VERSION_1_1 = 1.1f;
    public static final float VERSION_3_1 = 3.1f;
    public static final float VERSION_3_2 = 3.2f;
    public static final float VERSION_3_3 = 3.3f;
    public static final float VERSION_3_4 = 3.4f;
    /**
     * Same value as VERSION_3_2.
     */
    public static final float LAST_VERSION = 3.2f;




    /**
     * 是否是新的协议
     *
     * @param hgwVersion 硬件版本
     */
    public static boolean isNewProcotol(String hgwVersion) {
        // True when ThingUtil.checkHgwVersion accepts the version against 3.2, or when the string
        // is exactly "1.1".
        boolean result = ThingUtil.checkHgwVersion(hgwVersion, HardwareConfig.VERSION_3_2) || TextUtils.equals(hgwVersion, HardwareConfig.STR_VERSION_1_1);
        return result;
    }
}
