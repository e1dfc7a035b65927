package com.calverex.smart.google_flip.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the Google Home app, which the flip flow opens links in.
 */
public class GoogleAppUtils {
    private static final String GOOGLE_HOME = "com.google.android.apps.chromecast.app";

    /** Whether the Google Home app is installed. */
    public static boolean isGoogleHomeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_HOME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
