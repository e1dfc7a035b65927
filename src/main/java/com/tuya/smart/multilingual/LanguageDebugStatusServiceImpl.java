/*
 * Supplies the app's language locale and debug-language flags to the dynamic string layer, reading
 * all values from StorageHelper. getLocale caches the result in a shared static field, so the
 * saved setting or system locale is read only while that field is null.
 */
package com.tuya.smart.multilingual;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;

import java.util.Locale;

public class LanguageDebugStatusServiceImpl extends AbsLanguageDebugStatusService {

    /** The locale worked out last; the language list clears it when another language is chosen. */
    public static Locale currentLocale;

    @Override
    public Locale getLocale(Context context) {
        // The context argument is not used; once the static cache is set, later calls return it
        // without re-reading storage.
        if (currentLocale == null) {
            currentLocale = readLocale();
        }
        return currentLocale;
    }

    private Locale readLocale() {
        String saveLanguage = StorageHelper.getStringValue("saved_language_locale", "");
        if (!TextUtils.isEmpty(saveLanguage)) {
            // Saved value is split by "&&": index 1 holds the language, index 2 the country or "auto"
            String[] s = saveLanguage.split("&&");
            // Values with fewer than three parts fall through to the system locale. For example,
            // "x&&zh&&auto" becomes Locale("zh", "CN"), and "x&&en&&auto" becomes Locale("en", "")
            // because the country is dropped.
            if (s.length > 2) {
                if ("zh".equalsIgnoreCase(s[1]) && "auto".equalsIgnoreCase(s[2])) {
                    s[2] = "CN";
                }
                return new Locale(s[1], "auto".equals(s[2]) ? "":s[2]);
            }
        }
        // Resources.getSystem() gives the device configuration, not any per-app override. On API
        // 24 and later, the first entry of the locale list replaces the legacy field.
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
        }
        return locale;
    }

    @Override
    public boolean isUsingLocalLanguage() {
        boolean debugKeyIsOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
        boolean debugResourceIsDownload = StorageHelper.getBooleanValue("debug_resource_is_download", false);
        boolean isAutoRegFrist = StorageHelper.getBooleanValue("saved_language_is_auto", true);
        // The auto flag defaults to true when absent, so with nothing stored this returns false.
        return debugKeyIsOpen || debugResourceIsDownload || !isAutoRegFrist;
    }

    @Override
    public boolean isDebugEnabled() {
        return StorageHelper.getBooleanValue("debug_key_is_open",false);
    }
}
