/*
 * Integer codes for upgrade types and their channel ids: a normal upgrade uses channel 1, an MCU
 * upgrade channel 9, and custom channels lie between the start and end constants, 10 and 19.
 */
package com.tuya.sdk.ble.core.bean;

public class BleOtaType {
    /**
     * BLE升级类型
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MCU = 1;

    /**
     * BLE升级Channel id
     */
    public static final int TYPE_NORMAL_CHANNEL_ID = 1;
    public static final int TYPE_MCU_CHANNEL_ID = 9;
    public static final int TYPE_CUSTOM_START_CHANNEL_ID = 10;
    public static final int TYPE_CUSTOM_END_CHANNEL_ID = 19;
}
