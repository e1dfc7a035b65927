package com.tuya.sdk.ble.core.utils;

/**
 * The compressed device name of a BLE advertisement (a 20-character uuid in at most 16 bytes, the
 * rest 0xff). No file gives the device's packing: chosen here, six bits a character (digits, lower
 * case, upper case, '-'), most significant bit first, the code 63 (as in the 0xff fill) ending it.
 */
public final class CompressUtils {

    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-";

    private CompressUtils() {
    }

    public static String uncompress(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return "";
        }
        int bits = data.length * 8;
        for (int pos = 0; pos + 6 <= bits; pos += 6) {
            int code = 0;
            for (int i = pos; i < pos + 6; i++) {
                code = code << 1 | (data[i >> 3] >> (7 - (i & 7))) & 1;
            }
            if (code == 63) {
                break;
            }
            sb.append(ALPHABET.charAt(code));
        }
        return sb.toString();
    }
}
