package com.calverex.smart.android.common.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in ECB mode without padding: the block cipher the BLE mesh uses for its network id and its
 * header obfuscation. The data is whole 16-byte blocks (its callers pad it).
 */
public final class AESECBUtil {

    private AESECBUtil() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
