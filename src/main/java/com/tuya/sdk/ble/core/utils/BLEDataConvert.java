package com.tuya.sdk.ble.core.utils;

/** The BLE scan parser's and the data channel's number readers (in no file; written from their callers). */
public final class BLEDataConvert {

    private BLEDataConvert() {
    }

    /** The first two bytes as a big-endian number (0 for fewer). */
    public static int byteToInt2(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return 0;
        }
        return (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
    }

    /** The bytes as one big-endian number (a data point's integer value; the low four bytes count). */
    public static int byteArray2Int(byte[] bytes) {
        int value = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                value = value << 8 | (b & 0xff);
            }
        }
        return value;
    }
}
