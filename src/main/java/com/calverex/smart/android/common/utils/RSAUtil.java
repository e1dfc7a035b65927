package com.calverex.smart.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the public key that the cloud hands out with a login token: the key text is
 * the modulus and the public exponent, decimal, on two lines. The key is kept until the next
 * generateRSAPublicKey; encrypt returns the cipher text as lowercase hex.
 */
public class RSAUtil {
    private static PublicKey publicKey;

    /**
     * @param keyName name of the key; callers pass "" for the one session key
     * @param keyText modulus and exponent, separated by a line break
     */
    public static void generateRSAPublicKey(String keyName, String keyText) throws Exception {
        String[] parts = keyText.trim().split("\\s*\\n\\s*");
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[0].trim()),
                new BigInteger(parts[1].trim()));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    public static String encrypt(String transformation, String text) throws Exception {
        if (publicKey == null) {
            throw new IllegalStateException("no RSA public key generated");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return HexUtil.bytesToHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
