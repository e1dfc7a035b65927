package com.tuya.sdk.device.event;

import com.calverex.smart.android.base.event.BaseEventSender;

/**
 * The device SDK's device events: a group's device list changed (a Wi-Fi group made, or devices
 * saved to it), posted to the GroupDeviceUpdateEvent listeners.
 */
public class DeviceEventSender extends BaseEventSender {

    public static void groupDeviceListChanged() {
        send(new GroupDevicesUpdateModel());
    }
}
