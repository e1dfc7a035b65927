/*
 * Stores the enrolled ciphertext as a hex string under the cache key, and its cipher IV as bytes
 * under the same key prefixed with "iv-", both in the global MMKV store. A missing ciphertext
 * reads back as an empty string and a missing IV as an empty array, and clearCache removes both
 * entries together.
 */
package com.calverex.smart.social.finger_login.cache;

import com.calverex.smart.android.common.utils.ByteUtils;

public class BiometricFingerCacheUtils {

    public static void clearCache(String cacheKey) {
        FingerGlobalMMKVManager.getInstance().remove(cacheKey);
        FingerGlobalMMKVManager.getInstance().remove("iv-" + cacheKey);
    }

    public static byte[] getIv(String cacheKey) {
        byte[] iv = FingerGlobalMMKVManager.getInstance().getBytes("iv-" + cacheKey, new byte[0]);
            ByteUtils.bytesToHexString(iv, "-");
        return iv;
    }

    public static String getCachedValue(String cacheKey) {
        return FingerGlobalMMKVManager.getInstance().getString(cacheKey, "");
    }

    public static void saveCachedValue(String cacheKey, String value) {
        FingerGlobalMMKVManager.getInstance().putString(cacheKey, value);
    }

    public static void saveIv(String cacheKey, byte[] iv) {
            ByteUtils.bytesToHexString(iv, "-");
        FingerGlobalMMKVManager.getInstance().putBytes("iv-" + cacheKey, iv);
    }
}
