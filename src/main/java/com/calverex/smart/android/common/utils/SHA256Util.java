/*
 * Hashes strings or byte arrays with SHA-256 and returns the 32-byte digest either Base64-encoded
 * or as lowercase hex. The public methods return null instead of throwing when no SHA-256 digest
 * can be obtained.
 */
package com.calverex.smart.android.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {
    public static String getBase64Hash(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            // String.getBytes() uses the platform default charset, so the same text can hash
            // differently under different defaults. A null plainText throws inside the try and
            // ends in the null return.
            byte[] hash = md.digest(plainText.getBytes());
            return new String(Base64.encodeBase64(hash));
        } catch (Throwable e) {
            L.w("", e.toString(), e);
            return null;
        }
    }

    private static byte[] getHash(String plainText) {
        return getHash(plainText.getBytes());
    }

    public static String sha256(byte[] byteArray) {
        byte[] hash = getHash(byteArray);
        if (hash == null) {
            return null;
        } else {
            String hex = HexUtil.bytesToHexString(hash);
            // Lowercasing makes the result 64 lowercase hex characters for the 32-byte digest,
            // whatever case the hex helper emits.
            return hex != null ? hex.toLowerCase() : null;
        }
    }

    private static byte[] getHash(byte[] byteArray) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // When no SHA-256 provider exists, the failure is only printed and null flows back to
        // sha256, which then returns null as well.
        if (md != null) {
            md.reset();
            return md.digest(byteArray);
        } else {
            return null;
        }
    }

    public static String sha256(String str) {
        return sha256(str.getBytes());
    }
}
