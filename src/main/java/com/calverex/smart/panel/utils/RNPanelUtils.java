package com.calverex.smart.panel.utils;

import android.content.res.Configuration;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;

/** Settings that React Native panels read. */
public final class RNPanelUtils {
    /** Set (true) to load every panel's texts again, whatever time its caller gives. */
    public static final String KEY_RESET_I18N_TIME = "panel_reset_i18n_time";

    private RNPanelUtils() {
    }

    /** Dark when the app is set dark, or follows the system and the system is dark. */
    public static boolean isDarkMode() {
        int mode = ThingTheme.getAppUiMode();
        if (mode == ThingTheme.MODE_FOLLOW_SYSTEM) {
            int night = MicroContext.getApplication().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return mode == ThingTheme.MODE_DARK;
    }

    public static boolean shouldResetI18nTime() {
        return PreferencesUtil.getBoolean(KEY_RESET_I18N_TIME, false);
    }
}
