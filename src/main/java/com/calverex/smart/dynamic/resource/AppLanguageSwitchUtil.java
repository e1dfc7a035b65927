/*
 * Switches the app's locale to the one chosen by DynamicResource.debugModeManager, but only while
 * that manager exists and reports debug mode. applyLanguage picks the API 24+ path or the legacy
 * path. Both paths read the manager's locale, fall back to Locale.getDefault() when it is null,
 * change the process default locale and update the context's resources in place. Each returns the
 * same context it was given. refreshLanguage and applyLanguageToContext are public entry points to
 * applyLanguage.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * App级别语言切换工具
 */
public class AppLanguageSwitchUtil {

    static Context applyLanguage(Context context) {
        // The null and debug-mode check comes first, so the getLocale calls further down never run
        // against a null manager.
        if (DynamicResource.debugModeManager == null || !DynamicResource.debugModeManager.isDebugMode()) {
            return context;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateConfigurationApi24(context);
        } else {
            return updateConfigurationLegacy(context);
        }
    }

    // 主动刷新
    public static void refreshLanguage() {
        Context context = DynamicResource.getContext();
        // The returned context is ignored, which works because both paths change the resources of
        // the context they are given.
        applyLanguage(context);
    }

    public static void applyLanguageToContext(Context context) {
        applyLanguage(context);
    }

    private static Context updateConfigurationLegacy(Context context) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale locale = DynamicResource.debugModeManager.getLocale(context);

        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Changes the JVM-wide default locale, so locale-sensitive formatting anywhere in the
        // process follows it, not just this context's resources.
        Locale.setDefault(locale);
        configuration.locale = locale;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return context;
    }

    @TargetApi(24)
    private static Context updateConfigurationApi24(Context context) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale locale = DynamicResource.debugModeManager.getLocale(context);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Falling back to Locale.getDefault() keeps the current default when the manager has no
        // locale, because setConfigurationLocale then sets the default to its existing value.
        setConfigurationLocale(configuration, locale);
        // Unlike the legacy path, this passes null display metrics, so only the configuration is
        // pushed to the resources.
        res.updateConfiguration(configuration, null);
        return context;
    }

    /**
     * On API 24 and above, builds a one-entry LocaleList holding curLocale. It sets that list as
     * the default list and on the configuration, along with the primary locale. Older versions
     * only have the single configuration.locale field, so that is all that gets set there.
     */
    static void setConfigurationLocale(Configuration configuration, Locale curLocale) {
        Locale.setDefault(curLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList curLocaleList = new LocaleList(curLocale);
            LocaleList.setDefault(curLocaleList);
            configuration.setLocale(curLocale);
            configuration.setLocales(curLocaleList);
        } else {
            configuration.locale = curLocale;
        }
    }
}
