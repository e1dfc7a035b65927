package unnamed;

import android.util.Log;

/** Whether the crash catcher writes its own log lines (TuyaCrashConfig.logOn). */
public final class CrashLogSwitch {
    private static volatile boolean logOn;

    private CrashLogSwitch() {}

    public static void setLogOn(boolean on) {
        logOn = on;
    }

    public static void d(String tag, String msg) {
        if (logOn) {
            Log.d(tag, msg);
        }
    }
}
