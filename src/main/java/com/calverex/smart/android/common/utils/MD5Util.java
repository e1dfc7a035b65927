package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as hex. */
public class MD5Util {

    /** The MD5 of the text as 32 lowercase hex digits, or "" if MD5 is missing. */
    public static String md5AsBase64(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The middle 16 hex digits of md5AsBase64. */
    public static String md5AsBase64For16(String text) {
        String md5 = md5AsBase64(text);
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }
}
