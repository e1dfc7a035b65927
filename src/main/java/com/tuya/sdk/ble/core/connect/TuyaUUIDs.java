/*
 * Lists the GATT service and characteristic UUIDs for writes, notifications, OTA_V1 and the DC
 * pair, each a 16-bit short value placed on the standard Bluetooth base UUID.
 */
package com.tuya.sdk.ble.core.connect;

import java.util.UUID;

public class TuyaUUIDs {
    /**
     * Write and notify share service 0x1910 and differ only in characteristic, 0x2B11 for writes
     * and 0x2B10 for notifications.
     */
    public static UUID TUYA_WRITE_SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static UUID TUYA_WRITE_CHARACTER_UUID = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
    public static UUID TUYA_NOTIFY_SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static UUID TUYA_NOTIFY_CHARACTER_UUID = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");
    public static UUID OTA_V1_SERVICE = UUID.fromString("00001912-0000-1000-8000-00805f9b34fb");
    public static UUID OTA_V1_WRITE_CHARACTER_UUID = UUID.fromString("00002b12-0000-1000-8000-00805f9b34fb");
    /**
     * The DC pair shares service 0x1920 in the same way, with 0x2B23 for writes and 0x2B24 for
     * notifications.
     */
    public static UUID DC_WRITE_SERVICE = UUID.fromString("00001920-0000-1000-8000-00805f9b34fb");
    public static UUID DC_WRITE_CHARACTER_UUID = UUID.fromString("00002b23-0000-1000-8000-00805f9b34fb");
    public static UUID DC_NOTIFY_SERVICE = UUID.fromString("00001920-0000-1000-8000-00805f9b34fb");
    public static UUID DC_NOTIFY_CHARACTER_UUID = UUID.fromString("00002b24-0000-1000-8000-00805f9b34fb");
}
