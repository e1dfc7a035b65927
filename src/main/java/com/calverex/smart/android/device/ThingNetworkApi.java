package com.calverex.smart.android.device;

import com.calverex.smart.android.common.utils.L;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device network API: the LAN payload cipher, AES/ECB/PKCS5 with the device's local key (its
 * UTF-8 bytes, 16 of them).
 */
public class ThingNetworkApi {
    private static final String TAG = "ThingNetworkApi";

    /** The text encrypted with the local key, or null when the key is missing or unfit. */
    public static byte[] encryptAesData(String data, String localKey) {
        return aes(Cipher.ENCRYPT_MODE, data == null ? null : data.getBytes(StandardCharsets.UTF_8), localKey);
    }

    /** The data decrypted with the local key, or null when it can't be. */
    public static byte[] parseAesData(byte[] data, String localKey) {
        return aes(Cipher.DECRYPT_MODE, data, localKey);
    }

    private static byte[] aes(int mode, byte[] data, String localKey) {
        if (data == null || localKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(localKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            L.w(TAG, "aes failed: " + e.getMessage());
            return null;
        }
    }
}
