package com.calverex.sdk.device.utils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The device SDK's device helpers that its callers use.
 */
public final class DevUtil {

    private DevUtil() {
    }

    /**
     * Whether the device is reachable over its local direct link (the local network or its own
     * bluetooth link), as its cached bean says; an unknown device is not.
     */
    public static boolean isLocalDirectOnline(String devId) {
        DeviceBean bean = ThingOSDevice.getDeviceBean(devId);
        return bean != null && Boolean.TRUE.equals(bean.getIsLocalOnline());
    }
}
