package com.tuya.sdk.ble.core.utils;

/**
 * The 2-byte check that the BLE commands carry after their payload: CRC-16 (poly 0xA001
 * reflected, start 0xFFFF), written high byte first like the other fields of the command.
 */
public class CRCUtils {

    private CRCUtils() {
    }

    public static byte[] getCRC16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return TByteUtil.int2TwoBytes(crc);
    }
}
