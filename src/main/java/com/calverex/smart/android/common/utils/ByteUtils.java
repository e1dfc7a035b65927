package com.calverex.smart.android.common.utils;

/** Byte helpers. */
public class ByteUtils {

    /** The hex text of the bytes, two lowercase digits each, with the separator between bytes. */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(HexUtil.bytesToHexString(new byte[]{bytes[i]}));
        }
        return sb.toString();
    }

    /** The arrays one after another, in the order given. */
    public static byte[] contact(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /** The value's four bytes, the highest first. */
    public static byte[] intToBytes2(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The int of the four bytes from the offset, the highest first (what intToBytes2 writes). */
    public static int bytesToInt2(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }
}
