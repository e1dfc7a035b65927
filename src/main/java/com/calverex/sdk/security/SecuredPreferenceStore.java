/*
 * Keeps one private SharedPreferences file for the whole process, opened from the SDK's
 * application context the first time getSharedInstance is called. Values are read through
 * getString. Writes go through the editor that edit returns, and the caller must commit or apply
 * that editor.
 */
package com.calverex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

/**
 * The SDK's preference store for secrets (database pass phrases): one store for the whole app,
 * kept in the application's SharedPreferences file "secured_preference_store".
 */
public class SecuredPreferenceStore {
    private static final String NAME = "secured_preference_store";
    /**
     * Volatile so the double-checked lock below never hands another thread a half-built instance.
     */
    private static volatile SecuredPreferenceStore sharedInstance;

    private final SharedPreferences preferences;

    private SecuredPreferenceStore(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SecuredPreferenceStore getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (SecuredPreferenceStore.class) {
                if (sharedInstance == null) {
                    // The first call needs ThingSdk to already hold the application, because its
                    // context opens the file.
                    sharedInstance = new SecuredPreferenceStore(ThingSdk.getApplication());
                }
            }
        }
        return sharedInstance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        // A new editor for each call; nothing is stored until the caller commits or applies it.
        return preferences.edit();
    }
}
