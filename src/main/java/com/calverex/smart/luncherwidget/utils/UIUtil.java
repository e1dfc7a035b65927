/*
 * Keeps a stored dark-mode flag for the device control widget in step with the app's current
 * theme, and reports when the flag had to be changed.
 */
package com.calverex.smart.luncherwidget.utils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;

public class UIUtil {
    public static boolean updateThemeIfChanged() {
        boolean isDarkMode = ThingSecurityPreferenceGlobalUtil.getBoolean("device_control_widget_is_dark");
        if (isDarkMode != isNightMode()) {
            // The stored flag and the theme differ here, so storing the negated flag stores the
            // current night mode; a second call returns false until the theme changes again.
            setDarkMode(!isDarkMode);
            LoggerKt.a("theme changed");
            return true;
        }
        return false;
    }

    // UI mode 1 is always dark, mode 3 defers to the night mode check
    private static boolean isNightMode() {
        int appUiMode = ThingTheme.INSTANCE.getAppUiMode();
        if (appUiMode == 3) {
            return NightModeUtil.a.isSystemNightMode();
        } else if (appUiMode == 1) {
            return true;
        }
        // Any other UI mode counts as light.
        return false;
    }

    public static void setDarkMode(boolean isDarkMode) {
        ThingSecurityPreferenceGlobalUtil.set("device_control_widget_is_dark", isDarkMode);
    }
}
