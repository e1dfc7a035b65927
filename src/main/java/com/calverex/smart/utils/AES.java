package com.calverex.smart.utils;

import com.calverex.smart.android.common.utils.AESUtil;

import java.nio.charset.StandardCharsets;

/**
 * AES-128 of a text with a device's local key as the raw key (ECB, PKCS5 padding); the cipher text
 * is lowercase hex. a decrypts, b encrypts.
 */
public class AES {

    private static AESUtil cipher(String key) {
        AESUtil util = new AESUtil();
        util.setALGO("AES/ECB/PKCS5Padding");
        util.setKeyValue(key.getBytes(StandardCharsets.UTF_8));
        return util;
    }

    public static String decrypt(String encryptedHex, String key) throws Exception {
        return cipher(key).decrypt(encryptedHex);
    }

    public static String encrypt(String plain, String key) throws Exception {
        return cipher(key).encrypt(plain);
    }
}
