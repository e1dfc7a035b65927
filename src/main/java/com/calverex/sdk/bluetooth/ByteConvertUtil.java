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
}
