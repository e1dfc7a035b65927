package com.tuya.sdk.ble.core.utils;

/** The data channel's check of a transfer (in no file; written from its caller, which compares it with the device's big-endian CRC read as an int). */
public final class CRC32Utils {

    private CRC32Utils() {
    }

    /** The CRC-32 of the bytes, its 32 bits as an int. */
    public static int getCrc(byte[] data) {
        return (int) ByteUtil.crc32(data);
    }
}
