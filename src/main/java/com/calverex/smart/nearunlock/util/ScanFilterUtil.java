/*
 * Builds a BLE scan filter matching one beacon uuid in manufacturer data, and reads a uuid back
 * out of received manufacturer data.
 */
package com.calverex.smart.nearunlock.util;

import android.bluetooth.le.ScanFilter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Arrays;

public final class ScanFilterUtil {

    private ScanFilterUtil() {
    }

    @RequiresApi
    public static ScanFilter buildScanFilter(String uuid) {
        ScanFilter.Builder builder = new ScanFilter.Builder();

        // iBeacon manufacturer data: 0x02 0x15 prefix, then the 16-byte UUID from offset 2
        byte[] magic = new byte[]{
                0x02, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -50
        };

        // Each character becomes one byte from its low 8 bits; the uuid needs at least 16
        // characters or arraycopy throws, and characters past the sixteenth are ignored.
        byte[] uuidBytes = stringToBytes(uuid);
        System.arraycopy(uuidBytes, 0, magic, 2, 16);
        // With no mask, a result matches only if its manufacturer data under id 0x004c starts with
        // all 23 bytes of this array, the last one included.
        builder.setManufacturerData(0x004c, magic);

        return builder.build();
    }

    private static boolean isValidManufacturerData(byte[] manufacturerData) {
        // 23 is the length of the array buildScanFilter matches against.
        return manufacturerData != null && manufacturerData.length >= 23;
    }

    public static String extractUuid(@NonNull byte[] manufacturerData) {
        byte[] uuidBytes = null;
        if (isValidManufacturerData(manufacturerData)) {

            uuidBytes = new byte[16];
            System.arraycopy(manufacturerData, 2, uuidBytes, 0, 16);
        } else {
            new StringBuilder().append("illegal manufacturerData: ").append(Arrays.toString(manufacturerData));
        }
        // Gives "" for null or short data; for a 16-character ASCII uuid this undoes
        // buildScanFilter's encoding.
        return uuidBytes == null ? "" : new String(uuidBytes);
    }

    private static byte[] stringToBytes(String uuidStr) {
        int size = uuidStr.length();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) uuidStr.charAt(i);
        }
        return bytes;
    }
}
