/*
 * Computes an HMAC-MD5 of a given string using a key built into the class. It returns the result
 * as lowercase hex, or null if anything fails.
 */
package com.calverex.security.vas.setting.password;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @desc : ThingHmacEncryptUtils
 */
public class ThingHmacEncryptUtils {


    public static String encrypt(String clientSecret) {
        return hmacMd5(clientSecret, "YOUR_HMAC_KEY");
    }

    private static String hmacMd5(String value, String secret) {
        try {
            // The key bytes are taken as UTF-8 and the message bytes as ASCII. Any non-ASCII
            // character in value is therefore replaced by '?' before hashing.
            SecretKeySpec spec = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(spec);
            return byte2HexStr(mac.doFinal(value.getBytes("ASCII")));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null value, is printed and turned into a null result, so
            // callers must handle null.
            return null;
        }
    }

    private static String byte2HexStr(byte b[]) {
        StringBuilder sb = new StringBuilder();
        for (byte bb : b) {
            // Masking with 0xff stops sign extension, so 0xFA gives "fa" rather than "fffffffa".
            // Single digits get a leading '0', so 0x0A gives "0a". A 16-byte MD5 result therefore
            // becomes 32 characters.
            String s = Integer.toHexString(bb & 0xff);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
