package com.calverex.sdk.device;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The SDK's device capabilities that no device instance holds, as ThingOSDevice.getDeviceExtCap() hands them out:
 * the kind of group that a Bluetooth device's group is made as.
 */
public class ThingDeviceExtCap {
    /** A group of single-point Bluetooth or beacon devices (a value chosen here: 0 to 3 are Wi-Fi, mesh, Zigbee and SIG mesh groups). */
    public static final int GROUP_TYPE_BLE = 4;
    /** The device makes no Bluetooth group. */
    public static final int GROUP_TYPE_NONE = -1;

    public int getBleGroupTypeByDevice(DeviceBean device) {
        if (device == null || !(device.isSingleBle() || device.isBeacon())) {
            return GROUP_TYPE_NONE;
        }
        return GROUP_TYPE_BLE;
    }
}
