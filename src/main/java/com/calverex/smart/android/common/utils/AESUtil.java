package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES with a raw key; decryptWithBase64 takes the cipher text as Base64. */
public class AESUtil {
    private String algo = "AES";
    private byte[] keyValue;

    public void setALGO(String algo) {
        this.algo = algo;
    }

    public void setKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    public String decryptWithBase64(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyValue, "AES"));
        byte[] plain = cipher.doFinal(Base64.decodeBase64(encrypted.getBytes(StandardCharsets.UTF_8)));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
