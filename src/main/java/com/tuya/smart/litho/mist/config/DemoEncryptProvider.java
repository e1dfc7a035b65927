/*
 * Turns text into a lowercase hex MD5 digest when asked for type "md5"; any other type, or a
 * missing MD5 algorithm, yields null.
 */
package com.tuya.smart.litho.mist.config;

import com.tuya.smart.litho.mist.api.Config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DemoEncryptProvider implements Config.EncryptProvider {
    @Override
    public String encryptToText(String type, String text) {
        // The type match is case-sensitive, so "MD5" returns null.
        if ("md5".equals(type)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // getBytes() uses the default charset, and a null text throws uncaught; e.g. "abc"
                // hashes to 900150983cd24fb0d6963f7d28e17f72.
                messageDigest.update(text.getBytes());
                return md5Byte2String(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }

    private String md5Byte2String(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // "%02x" keeps leading zeros, so byte 0x0a becomes "0a". The result is always
            // 32 characters of standard MD5 hex.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
