package com.calverex.sdk.bluetooth;

import java.util.zip.CRC32;

/** The CRC-32 (IEEE) that the BLE OTA replies carry over their payload. */
public final class CrcUtil {

    private CrcUtil() {
    }

    public static int calculateCrc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return (int) crc.getValue();
    }
}
