package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a raw key and the transformation set by setALGO. Text goes in as UTF-8; cipher text
 * comes out as bytes, as lowercase hex (encrypt, decrypt) or as Base64 (the *WithBase64 forms).
 */
public class AESUtil {
    private String algo = "AES";
    private byte[] keyValue;

    public void setALGO(String algo) {
        this.algo = algo;
    }

    public void setKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    private byte[] run(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(mode, new SecretKeySpec(keyValue, "AES"));
        return cipher.doFinal(data);
    }

    public byte[] encryptWithBytes(byte[] plain) throws Exception {
        return run(Cipher.ENCRYPT_MODE, plain);
    }

    public byte[] encryptWithBytes(String plain) throws Exception {
        return encryptWithBytes(plain.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decryptWithBytes(byte[] encrypted) throws Exception {
        return run(Cipher.DECRYPT_MODE, encrypted);
    }

    public String encrypt(String plain) throws Exception {
        byte[] out = encryptWithBytes(plain);
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public String decrypt(String encryptedHex) throws Exception {
        byte[] data = new byte[encryptedHex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(encryptedHex.substring(2 * i, 2 * i + 2), 16);
        }
        return decrypt(data);
    }

    public String decrypt(byte[] encrypted) throws Exception {
        return new String(decryptWithBytes(encrypted), StandardCharsets.UTF_8);
    }

    public String encryptWithBase64(String plain) throws Exception {
        return new String(Base64.encodeBase64(encryptWithBytes(plain)), StandardCharsets.UTF_8);
    }

    public String decryptWithBase64(String encrypted) throws Exception {
        return decrypt(Base64.decodeBase64(encrypted.getBytes(StandardCharsets.UTF_8)));
    }
}
