package com.calverex.smart.encrypteddb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Opens the statistics SDK's encrypted database for the app. Its key is made once, at random, and
 * kept in the app's private preferences. Written from its caller {@code statsdk.AnalysisManager}.
 */
public final class ThingEncryptedDatabase {

    private ThingEncryptedDatabase() {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("thing_encrypted_db", Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("key", key).apply();
        }
        DataBaseHelper.init(context, key);
    }
}
