/*
 * A process-wide singleton that turns Wi-Fi state broadcasts into enabled or disabled calls on a
 * single listener. register saves the listener and registers a receiver for
 * WIFI_STATE_CHANGED_ACTION on the Application. The receiver reports WIFI_STATE_ENABLED as true
 * and WIFI_STATE_DISABLED as false through the shared instance. unregister removes the receiver
 * and clears the listener, and the registered flag turns duplicate register or unregister calls
 * into logged no-ops.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.permission;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class WifiPermissionHelper {
    private static final WifiPermissionHelper instance = new WifiPermissionHelper();

    private WifiReceiver receiver;
    /**
     * True between a register call and the next unregister call; it is read and then set as two
     * separate steps.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);


    private WifiStateListener listener;

    private WifiPermissionHelper() {

    }

    public static WifiPermissionHelper getInstance() {
        return instance;
    }

    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Intermediate states, and a missing extra read as 0, fall through to the default
                // branch and report nothing.
                final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (state) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        L.i("WifiPermissionHelper", "wifi enabled");
                        instance.notifyEnabled();
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        L.i("WifiPermissionHelper", "wifi disabled");
                        instance.notifyDisabled();

                        break;
                    default:
                }
            }
        }
    }

    private void notifyDisabled() {
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    private void notifyEnabled() {
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    public void register(Application application, WifiStateListener listener) {
        // A second register while the receiver is active keeps the first listener, so the listener
        // passed here gets no events.
        if (registered.get()) {
            L.i("WifiPermissionHelper", "has register wifi permission callback");
            return;
        }
        registered.set(true);

        this.listener = listener;

        final IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new WifiReceiver();
        application.registerReceiver(receiver, intentFilter);
    }

    public void unregister(Application application) {
        if (!registered.get()) {
            L.i("WifiPermissionHelper", "has unRegister already");
            return;
        }

        registered.set(false);
        if (receiver != null) {
            application.unregisterReceiver(receiver);
            receiver = null;
        }
        // With the listener cleared, any event delivered late finds no listener and is dropped,
        // and a later register can install a new listener.
        listener = null;
    }


    public interface WifiStateListener {

        void onStateChanged(boolean enabled);
    }
}
