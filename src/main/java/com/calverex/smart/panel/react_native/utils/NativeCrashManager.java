package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Keeps the launch bundle of the panel that opened last, so a native crash of a panel can be shown
 * (in debug builds) with what the panel started with.
 */
public final class NativeCrashManager {
    private static final NativeCrashManager INSTANCE = new NativeCrashManager();
    private Bundle launchInfo;

    private NativeCrashManager() {
    }

    public static NativeCrashManager getInstance() {
        return INSTANCE;
    }

    public void saveLaunchInfo(Activity activity, Bundle info) {
        launchInfo = info;
    }

    public Bundle getLaunchInfo() {
        return launchInfo;
    }

    public void showCrashInfo(Activity activity, String stack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("RN native crash")
                .setMessage(stack + "\n\nlaunch: " + launchInfo)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
