package com.calverex.stencil.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calverex.smart.api.MicroContext;

/** Facts about the app and the phone it runs on: screen width, network type and app version. */
public class AppUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The active network's type name ("WIFI", "MOBILE"), or "none" when offline. */
    public static String getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) MicroContext.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
