package com.calverex.smart.theme.util;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

/** Whether the app runs on a pad (a large screen), and restarting the app. */
public class AppUtil {
    /** Restarts the app, under the name that some callers use. */
    public static final Restarter a = new Restarter();

    private AppUtil() {
    }

    public static boolean isPad() {
        return LargeScreen.isLargeScreen();
    }

    /**
     * After [delayMs], opens the app's launch screen as a new task in place of the screens open
     * now; with [killProcess] the old process then ends, so the app starts afresh.
     */
    public static void restartApp(boolean killProcess, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Application app = MicroContext.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
            }
            if (killProcess) {
                Process.killProcess(Process.myPid());
            }
        }, delayMs);
    }

    public static final class Restarter {
        private Restarter() {
        }

        /** The same as {@link AppUtil#restartApp}. */
        public void c(boolean killProcess, long delayMs) {
            restartApp(killProcess, delayMs);
        }
    }
}
