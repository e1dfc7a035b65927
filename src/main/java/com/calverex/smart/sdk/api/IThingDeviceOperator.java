package com.calverex.smart.sdk.api;

/**
 * The device SDK's operations on a device beside its data points (ThingOSDevice.getDeviceOperator):
 * a low-power device is woken before it is commanded.
 */
public interface IThingDeviceOperator {

    /** Sends the wake-up to a sleeping low-power device, without waiting for an answer. */
    void justSendAwakeDevice(String devId);
}
