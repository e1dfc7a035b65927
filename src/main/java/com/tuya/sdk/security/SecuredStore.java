package com.tuya.sdk.security;

import com.calverex.sdk.security.SecuredPreferenceStore;

import java.security.SecureRandom;

/**
 * Keys for the SDK's encrypted stores (the cache manager's disk store asks for "CACHE_MANAGER"):
 * one random key a name, made on first use and kept in the SDK's secured preference store.
 */
public class SecuredStore {

    public static synchronized String securityUserKey(String name) {
        String prefKey = "security_user_key_" + name;
        SecuredPreferenceStore store = SecuredPreferenceStore.getSharedInstance();
        String key = store.getString(prefKey, null);
        if (key == null || key.length() == 0) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            store.edit().putString(prefKey, key).commit();
        }
        return key;
    }
}
