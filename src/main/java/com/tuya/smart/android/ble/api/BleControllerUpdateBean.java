/*
 * Holds a device id, login key and device name used when updating a controller.
 */
package com.tuya.smart.android.ble.api;

public class BleControllerUpdateBean {
    // 设备的ID
    public String devId;
    public String loginKey;
    // 设备名
    public String devName;
}
