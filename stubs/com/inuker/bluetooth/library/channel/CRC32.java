// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.channel;

/** The CRC-32 (IEEE) of a byte array, as the library's packet channel checks it. */
public class CRC32 {
    public static int getCrc(byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(data, 0, data.length);
        return (int) crc.getValue();
    }
}
