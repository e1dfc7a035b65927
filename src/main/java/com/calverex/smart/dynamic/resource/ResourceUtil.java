package com.calverex.smart.dynamic.resource;

import java.util.Locale;

/**
 * The app's current language: the process's locale, which the app's language switch
 * (AppLanguageSwitchUtil, the language debug service) sets.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    public static String getCountry() {
        return getLocale().getCountry();
    }
}
