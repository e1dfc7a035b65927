/*
 * Derives a 16-byte AES key from an HMAC digest and encrypts a string with AES/CBC/PKCS5Padding,
 * returning Base64 text. setIv must run before encrypt, because encrypt reads the IV spec that
 * setIv builds. generateRandomString supplies 16 ASCII characters, which encode to the 16 bytes an
 * AES CBC IV needs.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption
 */
public class AES {
    private SecretKeySpec keySpec = null;
    private IvParameterSpec ivSpec = null;
    /**
     * Kept beside ivSpec so that getIvString can return the IV text that setIv received.
     */
    private String iv = null;

    /**
     * AES cipher algorithm
     */
    private byte[] doCipher(String transform, SecretKey key, IvParameterSpec iv, byte[] data) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transform);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, from an unknown transform to a bad key or IV length, yields null
            // instead of an exception.
            return null;
        }
    }

    /**
     * Randomly generate a 16-character string
     */
    public static String generateRandomString() {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            int charType = random.nextInt(3);
            switch (charType) {
                case 0: // Numbers
                    sb.append(random.nextInt(10));
                    break;
                case 1: // Uppercase
                    // nextInt(26) yields 0 to 25, so letters run from 'A' to 'Z' and 'a' to 'z'.
                    sb.append((char) ('A' + random.nextInt(26)));
                    break;
                case 2: // lowercase
                    sb.append((char) ('a' + random.nextInt(26)));
                    break;
            }
        }
        return sb.toString();
    }

    public String encrypt(String digestType, String publicKey, String plainText)
        throws Exception {
        final String cipher_algorithm = "AES/CBC/PKCS5Padding";
        // The HMAC of plainText, keyed by publicKey, becomes the key material, while the payload
        // encrypted below is the bytes of digestType.
        byte[] digestContent = Hmac.digest(publicKey.getBytes(), plainText);
        byte[] keyArray = new byte[16];
        // Only the first 16 digest bytes are kept, which gives an AES-128 key; a digest shorter
        // than 16 bytes makes arraycopy throw.
        System.arraycopy(digestContent, 0, keyArray, 0, 16);

        keySpec = new SecretKeySpec(keyArray, "AES");
        return new String(Base64.encode(doCipher(cipher_algorithm, keySpec, ivSpec, digestType.getBytes())));
    }

    public String getIvString() {
        try {
            return new String(iv.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setIv(String iv) {
        this.iv = iv;
        ivSpec = new IvParameterSpec(iv.getBytes());
    }
}
