package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.common.utils.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The BLE SDK's byte helpers, under the name its callers use (the SIG mesh status messages).
 */
public final class qdddbdb {

    private qdddbdb() {
    }

    /** The {@code length} bytes of {@code src} from {@code offset} on. */
    public static byte[] pdqppqb(byte[] src, int offset, int length) {
        return Arrays.copyOfRange(src, offset, offset + length);
    }

    /** The bytes as hex text, two digits each, first byte first (a node's local id). */
    public static String pbbppqb(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }

    /** The bytes as an unsigned number, first byte highest (a node's two-byte mesh address). */
    public static int bppdpdq(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** The text's ASCII bytes (a product key, as the device sends it). */
    public static byte[] bppdpdq(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }

    /** The bytes read as ASCII text (a product key). */
    public static String pppbppp(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /** Two bytes as an unsigned number, first byte highest (a firmware version, major then minor). */
    public static int pdqppqb(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
    }
}
