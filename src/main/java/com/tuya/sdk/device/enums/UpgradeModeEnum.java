package com.tuya.sdk.device.enums;

/**
 * How a firmware is upgraded, as the firmware card reads it: a PID upgrade shows its progress at 90
 * at once. A firmware with no mode is upgraded the usual way.
 */
public enum UpgradeModeEnum {
    PID
}
