package com.calverex.sdk.bluetooth;

/**
 * Byte conversions of the BLE mesh: keys and addresses travel as hex text.
 */
public final class ByteConvertUtil {

    private ByteConvertUtil() {
    }

    /** The bytes of a hex string, two digits a byte (an odd last digit is dropped). */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Two upper-case hex digits a byte; "" for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
