package com.calverex.smart.panel.common;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/** Switches of the panels' device info, kept in the app's preferences under "panel_switch_" and the name; off unless set. */
public final class DeviceInfoWrapUtils {
    private DeviceInfoWrapUtils() {
    }

    public static boolean isSwitchOn(String name) {
        return PreferencesUtil.getBoolean("panel_switch_" + name, false);
    }
}
