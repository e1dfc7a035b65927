package com.calverex.smart.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;

/**
 * The network state of the app's context: whether a network is connected, whether it is Wi-Fi,
 * and the Wi-Fi's name.
 */
public class ThingNetworkUtils {

    private ThingNetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(MicroContext.getApplication());
    }

    /** The same as {@link #isNetworkAvailable()}. */
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean isWifiAvailable() {
        return NetworkUtil.isWifiConnected(MicroContext.getApplication());
    }

    public static boolean isConnectionWiFi() {
        return NetworkUtil.isWifi(MicroContext.getApplication());
    }

    /** The connected Wi-Fi's name without its quotes, or "" when there is none. */
    public static String getCurrentSsid() {
        WifiManager wifi = (WifiManager) MicroContext.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
