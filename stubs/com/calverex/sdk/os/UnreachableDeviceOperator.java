package com.calverex.sdk.os;

/**
 * Stand-in for the device SDK's device operator (device SDK: the channel to a sleeping low-power
 * device can't be had): no device is reachable, so a wake-up is sent to none and nothing answers.
 */
public final class UnreachableDeviceOperator {

    public static final String ERROR_NOT_REACHABLE = "DEVICE_NOT_REACHABLE";
    public static final UnreachableDeviceOperator INSTANCE = new UnreachableDeviceOperator();

    private UnreachableDeviceOperator() {
    }

    public void justSendAwakeDevice(String devId) {
        // no device channel: the wake-up reaches no device
    }

    /** No device wakes, so the wake-up fails. */
    public void lowPowerDeviceAwake(String devId, Long timeout, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.enums.LowPowerAwakeRsp> callback) {
        callback.onError(ERROR_NOT_REACHABLE, "no device channel reaches " + devId);
    }
}
