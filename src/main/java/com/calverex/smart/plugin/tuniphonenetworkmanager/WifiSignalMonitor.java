/*
 * Tracks the signal strength of the current Wi-Fi connection by listening for RSSI-change
 * broadcasts and caching the latest reading. The constructor registers the receiver with the
 * application context only when a WifiManager is available. Each broadcast re-reads the connection
 * info and stores its RSSI, which getRssi returns. Call release to unregister; after that the
 * cached value stops updating.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Used to monitor the WiFi signal of mobile phones
 */
public class WifiSignalMonitor extends BroadcastReceiver {
    @Nullable
    private Context appContext = null;
    @Nullable
    private WifiManager wifiManager = null;
    /**
     * Stays 0 until the first RSSI-change broadcast arrives, and stays 0 for good if no context or
     * WifiManager was found.
     */
    private int rssi = 0;

    public WifiSignalMonitor(@Nullable Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                register(appContext);
            }
        }
    }

    private void register(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.RSSI_CHANGED");
        context.registerReceiver(this, intentFilter);
    }

    private void unregister(@NonNull Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException when this receiver is not
            // registered, so release can be called more than once or on an instance that never
            // registered.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
    }

    public void release() {
        if (appContext != null) {
            unregister(appContext);
        }
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (wifiManager != null) {
            @SuppressLint("MissingPermission") WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                rssi = wifiInfo.getRssi();
            }
        }
    }
}
