package com.tuya.smart.android.device.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * The older tree's Wi-Fi helper (missing in the first commit; written from its callers, the AP and QC
 * pairing failure pages): the network the phone is on, and forgetting a saved network so that the
 * phone leaves a device's hotspot.
 */
public final class WiFiUtil {

    private WiFiUtil() {
    }

    /** The SSID of the network the phone is on, without its quotes; "" when it is on none. */
    public static String getCurrentSSID(Context context) {
        WifiManager wifi = wifiManager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return unquote(ssid);
    }

    /** Whether the phone's Wi-Fi is switched on. */
    public static boolean isWifiOpen(WifiManager wifi) {
        return wifi != null && wifi.isWifiEnabled();
    }

    /** Forgets each saved network of that SSID; whether one was removed. */
    public static boolean removeNetwork(Context context, String ssid) {
        WifiManager wifi = wifiManager(context);
        if (wifi == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
        boolean removed = false;
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (config.SSID != null && ssid.equals(unquote(config.SSID)) && wifi.removeNetwork(config.networkId)) {
                    removed = true;
                }
            }
        }
        return removed;
    }

    private static WifiManager wifiManager(Context context) {
        return context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String unquote(String ssid) {
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
