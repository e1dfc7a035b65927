package com.calverex.smart.device.info.sdk.bean;

/** How the device can be reached besides the cloud: by the phone (Bluetooth), by its gateway, both or neither. */
public enum ConnectAbility {
    NONE,
    PHONE,
    GATEWAY,
    PHONE_AND_GATEWAY
}
