package com.calverex.smart.camera.utils.chaos;

/**
 * The CRC-32 checksum of a byte array, as an int: the wake payload of a low-power camera is the
 * CRC-32 of its local key.
 */
public final class CRC32 {

    private CRC32() {
    }

    public static int compute(byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
