package com.tuya.sdk.ble.core.utils;

/**
 * Integers as the big-endian byte fields of the BLE commands.
 */
public class TByteUtil {

    private TByteUtil() {
    }

    /**
     * The low 16 bits, high byte first.
     */
    public static byte[] int2TwoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** The low 16 bits, low byte first. */
    public static byte[] int2TwoBytesLittle(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The four bytes, low byte first. */
    public static byte[] intToByteArrayLE(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
