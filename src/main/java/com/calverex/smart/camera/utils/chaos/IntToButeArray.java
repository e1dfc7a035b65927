package com.calverex.smart.camera.utils.chaos;

/**
 * An int as the 4 bytes of a wake payload. No caller gives the byte order; this writes the most
 * significant byte first (network order).
 */
public final class IntToButeArray {

    private IntToButeArray() {
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
