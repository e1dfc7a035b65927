package com.tuya.sdk.bluetooth;

/**
 * The byte helper under the name that the BLE OTA and device info beans call; hands on to
 * {@link ByteUtils}.
 */
public final class BytesUtil {

    private BytesUtil() {
    }

    public static int bytesToInt(byte[] bytes, int offset) {
        return ByteUtils.bytesToInt(bytes, offset);
    }

    public static byte[] subBytes(byte[] data, int start, int length) {
        return ByteUtils.subBytes(data, start, length);
    }

    public static String bytesToHexString(byte[] bytes) {
        return ByteUtils.bytesToHexString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return ByteUtils.bytesToString(bytes);
    }
}
