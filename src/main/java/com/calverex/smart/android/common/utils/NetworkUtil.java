/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and of
 * which type. Every check goes through activeNetwork, so a null context, a missing service or no
 * active network gives false or "none". isNetworkAvailable and getNetworkType are plain aliases.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean networkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable(context);
    }

    /**
     * Checks only the type, so a Wi-Fi network that is not yet connected still counts;
     * isWifiConnected adds the connection check.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context) && networkAvailable(context);
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", "gprs" (mobile data), "none", or the connection's type name. */
    public static String getNetConnType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connection is tested before type, so a disconnected Wi-Fi network gives "none", not
        // "wifi".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "gprs";
        }
        // Any other type, such as Ethernet, falls back to the platform's type name in lower case.
        return info.getTypeName().toLowerCase();
    }

    public static String getNetworkType(Context context) {
        return getNetConnType(context);
    }
}
