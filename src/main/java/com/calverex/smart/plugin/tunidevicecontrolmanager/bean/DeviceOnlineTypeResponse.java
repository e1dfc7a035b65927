package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/**
 * A device's online channels as bits: 1 cloud, 2 local network, 4 Bluetooth, 8 the Yu channel.
 */
public class DeviceOnlineTypeResponse {
    public int onlineType;
}
