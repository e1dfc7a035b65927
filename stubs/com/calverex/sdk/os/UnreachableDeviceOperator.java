package com.calverex.sdk.os;

/**
 * Stand-in for the device SDK's device operator (device SDK: the channel to a sleeping low-power
 * device can't be had): no device is reachable, so a wake-up is sent to none and nothing answers.
 */
public final class UnreachableDeviceOperator {

    public static final UnreachableDeviceOperator INSTANCE = new UnreachableDeviceOperator();

    private UnreachableDeviceOperator() {
    }

    public void justSendAwakeDevice(String devId) {
        // no device channel: the wake-up reaches no device
    }
}
