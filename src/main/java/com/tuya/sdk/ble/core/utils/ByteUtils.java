package com.tuya.sdk.ble.core.utils;

import com.calverex.smart.android.common.utils.HexUtil;

/** The BLE scan parser's and the data channel's byte helpers (in no file; written from their callers). */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** The first two bytes as a little-endian number (0 for fewer). */
    public static int byte2ToInt_LE(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return 0;
        }
        return (bytes[1] & 0xff) << 8 | (bytes[0] & 0xff);
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToHexString(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }

    /** The bytes as UTF-8 text. */
    public static String byteToString(byte[] bytes) {
        return ASCUtils.byteToString(bytes);
    }

    /** The bytes of data from index start to its end (none when start is past it). */
    public static byte[] get(byte[] data, int start) {
        return ByteUtil.subByteScope(data, start, data.length);
    }
}
