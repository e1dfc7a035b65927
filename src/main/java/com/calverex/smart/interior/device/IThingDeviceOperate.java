package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Reads a device's link state from its cached bean (after the older tree's ITuyaDeviceOperate):
 * whether it is online and whether its Wi-Fi is switched on.
 */
public interface IThingDeviceOperate {

    /**
     * Whether the device is online: the cached state when isCache is true and the bean holds one,
     * else online over any channel it has, the cloud or its local link.
     */
    boolean getIsOnline(DeviceBean deviceBean, Boolean isCache);

    /** The device's Wi-Fi switch state as the device reports it (1: on). */
    int getWifiEnableState(DeviceBean deviceBean);
}
