/*
 * Classifies the active network connection as one of the CONN_TYPE strings. On Android P and later
 * it reads the active network's transport capabilities and matches them against a transport table.
 * On older versions it switches on the legacy NetworkInfo type. The boolean helpers each call
 * getNetConnType anew and compare its result with one constant.
 */
package com.tuya.loguploader.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.Keep;

@Keep
public class NetworkUtils {

    public static final String CONN_TYPE_GPRS = "gprs";
    public static final String CONN_TYPE_WIFI = "wifi";
    public static final String CONN_TYPE_VPN = "vpn";
    public static final String CONN_TYPE_ETHERNET = "ethernet";
    public static final String CONN_TYPE_BLUETOOTH = "bluetooth";
    public static final String CONN_TYPE_UNKNOWN = "unknown";
    public static final String CONN_TYPE_NONE = "none";

    /**
     * SparseArray keeps keys sorted, so index order follows the transport constants' numeric
     * values: cellular 0, wifi 1, bluetooth 2, ethernet 3, vpn 4.
     */
    private static SparseArray<String> connectionTypeArray = new SparseArray<>();

    static {
        connectionTypeArray.put(NetworkCapabilities.TRANSPORT_CELLULAR, CONN_TYPE_GPRS);
        connectionTypeArray.put(NetworkCapabilities.TRANSPORT_WIFI, CONN_TYPE_WIFI);
        connectionTypeArray.put(NetworkCapabilities.TRANSPORT_BLUETOOTH, CONN_TYPE_BLUETOOTH);
        connectionTypeArray.put(NetworkCapabilities.TRANSPORT_ETHERNET, CONN_TYPE_ETHERNET);
        connectionTypeArray.put(NetworkCapabilities.TRANSPORT_VPN, CONN_TYPE_VPN);
    }

    public static String getNetConnType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return CONN_TYPE_NONE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Network network = connectivityManager.getActiveNetwork();
            // No active network, or no capabilities for it, counts as none.
            if (network == null) {
                return CONN_TYPE_NONE;
            }
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            if (nc == null) {
                return CONN_TYPE_NONE;
            }
            // The first matching transport wins, so a VPN running over wifi reports wifi, because
            // wifi's key is checked before VPN's.
            for (int index = 0; index < connectionTypeArray.size(); index++) {
                int type = connectionTypeArray.keyAt(index);
                String connType = connectionTypeArray.get(type);
                if (nc.hasTransport(type)) {
                    return connType;
                }
            }

        } else {
            // Before P, a network that is unavailable or neither connected nor connecting counts
            // as none; on P and later no such state check is made.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnectedOrConnecting()) {
                return CONN_TYPE_NONE;
            }
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    return CONN_TYPE_GPRS;
                case ConnectivityManager.TYPE_WIFI:
                    return CONN_TYPE_WIFI;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return CONN_TYPE_BLUETOOTH;
                case ConnectivityManager.TYPE_ETHERNET:
                    return CONN_TYPE_ETHERNET;
                case ConnectivityManager.TYPE_VPN:
                    return CONN_TYPE_VPN;
                default:
                    return CONN_TYPE_UNKNOWN;
            }
        }
        // Reached only on P and later, when the network has none of the five tabled transports.
        return CONN_TYPE_UNKNOWN;
    }

    public static boolean isMobile(Context context) {
        // True for cellular, which is reported as gprs.
        return getNetConnType(context).equals(CONN_TYPE_GPRS);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Unknown counts as available; only none yields false.
        return !getNetConnType(context).equals(CONN_TYPE_NONE);
    }

    public static boolean isWifi(Context context) {
        return getNetConnType(context).equals(CONN_TYPE_WIFI);
    }
}
