/*
 * Reports whether the app's primary locale has changed since the last check. It builds a
 * "language$country" string and compares it with the one persisted under "last_system_language".
 * It stores the new string when they differ.
 */
package com.calverex.smart.homepage.utils;

import android.content.Context;
import android.os.Build;

import com.calverex.smart.android.base.database.StorageHelper;

import java.util.Locale;

public final class LangChangeDetector {
    private LangChangeDetector() {
    }

    public static boolean checkAndUpdateLanguage(Context context) {
        Locale locale;
        String stringValue = StorageHelper.getStringValue("last_system_language", "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later the first entry of the locale list is used; older versions
            // read the single locale field.
            locale = context.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getApplicationContext().getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        // For example, English in the US gives "en$US"; a locale with no country gives "en$".
        String str = language + "$" + locale.getCountry();
        // The new value is saved before returning true, so only the first call after a change
        // reports it, and the next call with the same locale returns false.
        if (!stringValue.equals(str)) {
            StorageHelper.setStringValue("last_system_language", str);
            return true;
        }
        return false;
    }
}
