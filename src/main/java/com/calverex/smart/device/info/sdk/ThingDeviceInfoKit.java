package com.calverex.smart.device.info.sdk;

import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;

/** The device info kit's entry: each call gives a new detail look-up that its caller destroys. */
public final class ThingDeviceInfoKit {

    private ThingDeviceInfoKit() {
    }

    public static IDeviceDetailInfoManager getNewDeviceDetailInfoManager() {
        return new DeviceDetailInfoManager();
    }
}
