package com.calverex.sdk.matterlib;

import com.calverex.smart.android.common.utils.L;

/** The Matter debug mode (network search first) and its log; off unless a developer turns it on. */
public final class MatterDebugLogger {
    private static volatile boolean enabled;

    private MatterDebugLogger() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String message) {
        L.d(tag, message);
    }
}
