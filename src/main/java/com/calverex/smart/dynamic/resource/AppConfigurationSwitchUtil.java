package com.calverex.smart.dynamic.resource;

import android.content.Context;

import com.calverex.smart.android.base.database.StorageHelper;

import java.util.Locale;

/**
 * The app's language setting: whether it follows the system language (no language chosen in the
 * language list, which keeps saved_language_is_auto), and whether the app has a language.
 */
public final class AppConfigurationSwitchUtil {
    private AppConfigurationSwitchUtil() {
    }

    public static boolean isFollowSystem() {
        return StorageHelper.getBooleanValue("saved_language_is_auto", true);
    }

    /** Whether the app's packaged resources hold the language of the locale. */
    public static boolean supportSystemLang(Locale locale, Context context) {
        if (locale == null || context == null) {
            return false;
        }
        for (String tag : context.getAssets().getLocales()) {
            if (Locale.forLanguageTag(tag).getLanguage().equals(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }
}
