package com.calverex.smart.android.device;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.callback.SendCallback;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device network API: the LAN payload cipher, AES/ECB/PKCS5 with the device's local key (its
 * UTF-8 bytes, 16 of them), and the send callbacks it holds by handle (never 0).
 */
public class ThingNetworkApi {
    private static final String TAG = "ThingNetworkApi";
    private static final AtomicLong nextHandle = new AtomicLong();
    private static final Map<Long, SendCallback> callbacks = new ConcurrentHashMap<>();

    /** Keeps the callback and answers its handle. */
    public static long createCallback(SendCallback callback) {
        long handle = nextHandle.incrementAndGet();
        callbacks.put(handle, callback);
        return handle;
    }

    /** Forgets the callback behind the handle. */
    public static void deleteCallback(long handle) {
        callbacks.remove(handle);
    }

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
