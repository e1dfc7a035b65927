package com.tuya.sdk.ble.core.utils;

/** The BLE scan parser's number reader (in no file; written from its caller). */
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
}
