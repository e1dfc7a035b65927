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
}
