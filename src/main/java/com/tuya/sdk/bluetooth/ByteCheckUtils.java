package com.tuya.sdk.bluetooth;

/** Checks on bytes a device sends as text. */
public final class ByteCheckUtils {

    private ByteCheckUtils() {
    }

    /** True when every byte is printable ASCII, so the bytes read as a device id. */
    public static boolean isValidBytes(byte[] bytes) {
        for (byte b : bytes) {
            if (b < 0x20 || b > 0x7E) {
                return false;
            }
        }
        return true;
    }
}
