/*
 * Stores byte values for finger sign-in in the MMKV store "finger_global_mmkv" as Base64 text, on
 * the application context that MicroContext gives. One instance is built lazily and shared.
 */
package com.calverex.smart.social.finger_login.cache;

import android.util.Base64;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.api.MicroContext;

/**
 * The app-wide store of finger sign-in: each account's encrypted secret and its cipher's IV (kept
 * as Base64 text).
 */
public class FingerGlobalMMKVManager extends MMKVManager {
    /**
     * volatile, so the double-checked getInstance hands every thread a fully built instance.
     */
    private static volatile FingerGlobalMMKVManager instance;

    private FingerGlobalMMKVManager() {
        super(MicroContext.getApplication(), "finger_global_mmkv");
    }

    public static FingerGlobalMMKVManager getInstance() {
        if (instance == null) {
            synchronized (FingerGlobalMMKVManager.class) {
                if (instance == null) {
                    instance = new FingerGlobalMMKVManager();
                }
            }
        }
        return instance;
    }

    public void putBytes(String key, byte[] value) {
        // NO_WRAP keeps the text on one line, and decoding with the same flag gives back the same
        // bytes.
        putString(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public byte[] getBytes(String key, byte[] defValue) {
        String text = getString(key, null);
        // defValue is returned only when the key is absent; a stored text that is not Base64 makes
        // decode throw IllegalArgumentException.
        return text == null ? defValue : Base64.decode(text, Base64.NO_WRAP);
    }
}
