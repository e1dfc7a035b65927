package com.zenlanex.smart.gzlminiapp.core.utils;

/**
 * The names under which the sandbox keeps a mini app's or a user's folder: an id never stands in a
 * path as it is, only as its MD5 digest.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    public static String encrypt(String text) {
        return MD5Utils.md5(text == null ? "" : text);
    }
}
