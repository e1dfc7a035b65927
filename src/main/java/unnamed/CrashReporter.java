package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.calverex.stencil.app.GlobalConfig;
import com.tuya.smart.crashcaught.tuya.SmartCrashReportInit;

/**
 * The crash reporter that the older start step (com.tuya.smart.crashcaught.CrashCaughtPipleLine)
 * starts: init hands the application to the crash catcher (SmartCrashReportInit), which makes the
 * Java crash catcher the default uncaught exception handler. A panel shows what it caught or
 * launched with through showCrashInfo/showLaunchInfo, in a debug build only.
 */
public final class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {}

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        SmartCrashReportInit.startInitApp(application);
    }

    /** The caught error's text, in a dialog over the screen that caught it. */
    public void showCrashInfo(Activity activity, String crashInfo) {
        if (!GlobalConfig.DEBUG) {
            return;
        }
        show(activity, "Crash", crashInfo);
    }

    /** The values that a panel was launched with (debug builds). */
    public void showLaunchInfo(Activity activity, Bundle launchInfo) {
        if (!GlobalConfig.DEBUG || launchInfo == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String key : launchInfo.keySet()) {
            text.append(key).append(": ").append(launchInfo.get(key)).append('\n');
        }
        show(activity, "Launch", text.toString());
    }

    private static void show(Activity activity, String title, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
