/*
 * Timer target kind: a device (code 0) or a group (code 1).
 */
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE(0), GROUP(1);
    public int type;

    TimerDeviceTypeEnum(int type) {
        this.type = type;
    }
}
