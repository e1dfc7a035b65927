package com.calverex.smart.android.common.utils;

/** Base64 of bytes (RFC 4648). */
public class Base64 {

    public static byte[] decodeBase64(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
