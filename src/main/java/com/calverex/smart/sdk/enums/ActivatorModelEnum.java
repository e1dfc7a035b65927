package com.calverex.smart.sdk.enums;

/** The pairing SDK's Wi-Fi pairing ways: THING_AP, the device's own hotspot (AP mode). */
public enum ActivatorModelEnum {
    THING_AP
}
