package com.calverex.smart.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.view.ThingWebview;

/**
 * Whether an app is installed on the phone, and its name; the app's web user agent suffix.
 */
public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The label of the installed app packageName, or the package name itself when it is not installed. */
    public static String getAppName(String packageName) {
        PackageManager pm = MicroContext.getApplication().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** The app's part of a web view's user agent (its version and the phone's SDK level), as ThingWebview adds it. */
    public static String getUserAgentSuffix() {
        return ThingWebview.buildUserAgentInfo(MicroContext.getApplication());
    }
}
