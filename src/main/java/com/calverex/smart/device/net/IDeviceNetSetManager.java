package com.calverex.smart.device.net;

/**
 * A device's network setting, made for one device id. No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceNetSetManager {
}
