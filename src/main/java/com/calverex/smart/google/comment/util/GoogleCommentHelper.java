package com.calverex.smart.google.comment.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App and device facts that the review guide's checks read: the app's version and install time,
 * and whether the Play store that hosts the review is there.
 */
public class GoogleCommentHelper {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /** The guide has no switch of its own here; the remote config's switches decide. */
    public static boolean isEnabled() {
        return true;
    }

    /** Play's in-app review runs on Android 5.0 and later. */
    public static boolean isVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isGooglePlayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0L : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
