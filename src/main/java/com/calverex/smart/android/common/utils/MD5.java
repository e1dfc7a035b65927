package com.calverex.smart.android.common.utils;

/** MD5 digests: the same hex digest as {@link MD5Util}'s. */
public class MD5 {

    /** The MD5 of the text as 32 lowercase hex digits. */
    public static String md5(String text) {
        return MD5Util.md5AsBase64(text);
    }
}
