/*
 * Encrypts and decrypts with AES in GCM mode, using a 12-byte nonce and a 128-bit authentication
 * tag. The two core methods take the nonce as a separate argument. The wrapper pair generates a
 * random nonce and stores it in front of the ciphertext on encryption, then splits it off again on
 * decryption. Their output and input therefore share the layout nonce followed by ciphertext and
 * tag. Optional associated data must be passed the same way on both sides for decryption to
 * succeed.
 */
package com.tuya.smart.android.common.utils;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmUtil {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int GCM_NONCE_LENGTH = 12; // in bytes
    /**
     * Multiplied by 8 where GCMParameterSpec expects the tag length in bits, giving 128.
     */
    private static final int GCM_TAG_LENGTH = 16; // in bytes


    public static byte[] decryptBytes2Bytes(byte[] key, byte[] nonce, byte[] ciphertext, byte[] aad) throws GeneralSecurityException {
        Cipher cipher;
        SecretKeySpec keySpec = new SecretKeySpec(key, AesGcmUtil.ALGORITHM);
        AlgorithmParameterSpec algorithmParameterSpec;
        // Below API 21 the nonce goes in as a plain IvParameterSpec; from API 21 on, a
        // GCMParameterSpec also fixes the tag length at 128 bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            algorithmParameterSpec = new IvParameterSpec(nonce);
        } else {
            algorithmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, nonce);
        }
        cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, algorithmParameterSpec);
        // Null and empty aad both skip updateAAD, so they count as no associated data; AAD has to
        // be supplied before doFinal.
        if ((aad != null) && (aad.length > 0)) {
            cipher.updateAAD(aad);
        }
        // doFinal verifies the tag and throws a GeneralSecurityException if the key, nonce, aad or
        // ciphertext don't match; on success the plaintext is 16 bytes shorter than the
        // ciphertext.
        return cipher.doFinal(ciphertext);
    }

    public static byte[] decryptBytesAppendedNonce2Bytes(byte[] key, byte[] ciphertextAppendedNonce, byte[] aad) throws GeneralSecurityException {
        byte[] nonce = new byte[GCM_NONCE_LENGTH];
        System.arraycopy(ciphertextAppendedNonce, 0, nonce, 0, GCM_NONCE_LENGTH);
        // Input shorter than 12 bytes makes the copies throw. For example, 40 input bytes give a
        // 12-byte nonce and a 28-byte ciphertext, whose last 16 bytes are the tag.
        byte[] ciphertext = new byte[ciphertextAppendedNonce.length - GCM_NONCE_LENGTH];
        System.arraycopy(ciphertextAppendedNonce, GCM_NONCE_LENGTH, ciphertext, 0, ciphertext.length);
        return decryptBytes2Bytes(key, nonce, ciphertext, aad);
    }

    public static byte[] encryptBytes2Bytes(byte[] key, byte[] nonce, byte[] clear, byte[] aad) throws GeneralSecurityException {
        Cipher cipher;
        SecretKeySpec keySpec = new SecretKeySpec(key, AesGcmUtil.ALGORITHM);
        AlgorithmParameterSpec algorithmParameterSpec;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            algorithmParameterSpec = new IvParameterSpec(nonce);
        } else {
            algorithmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, nonce);
        }
        cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, algorithmParameterSpec);
        if ((aad != null) && (aad.length > 0)) {
            cipher.updateAAD(aad);
        }
        // The result is clear.length + 16 bytes, with the tag placed after the ciphertext.
        return cipher.doFinal(clear);
    }

    public static byte[] encryptBytes2BytesAppendNonce(byte[] key, byte[] clear, byte[] aad) throws GeneralSecurityException {
        byte[] nonce = generateRandomNonce();
        byte[] ciphertext = encryptBytes2Bytes(key, nonce, clear, aad);
        // For example, 10 clear bytes yield 26 bytes of ciphertext plus tag, so the output is 12 +
        // 26 = 38 bytes with the nonce first.
        byte[] ciphertextAppendedNonce = new byte[nonce.length + ciphertext.length];
        System.arraycopy(nonce, 0, ciphertextAppendedNonce, 0, nonce.length);
        System.arraycopy(ciphertext, 0, ciphertextAppendedNonce, nonce.length, ciphertext.length);
        return ciphertextAppendedNonce;
    }

    public static byte[] generateRandomNonce() {
        byte[] nonce = new byte[GCM_NONCE_LENGTH];
        SecureRandom mSecureRandom = null;
        try {
            // getInstanceStrong is available from API 26 on; older versions use a default
            // SecureRandom.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mSecureRandom = SecureRandom.getInstanceStrong();
            } else {
                mSecureRandom = new SecureRandom();
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        // If no SecureRandom instance was obtained, the nonce bytes come from java.util.Random
        // instead.
        if (mSecureRandom != null) {
            mSecureRandom.nextBytes(nonce);
        } else {
            Random mRandom = new Random();
            mRandom.nextBytes(nonce);
        }
        return nonce;
    }
}
