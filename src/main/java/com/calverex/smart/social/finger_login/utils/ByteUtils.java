package com.calverex.smart.social.finger_login.utils;

import com.calverex.smart.android.common.utils.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * Finger sign-in's byte helpers: the stored secret is hex text; a secret and a signing key are
 * UTF-8 text.
 */
public class ByteUtils {

    public static byte[] hexStringToBytes(String hex) {
        return HexUtil.hexStringToBytes(hex);
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
