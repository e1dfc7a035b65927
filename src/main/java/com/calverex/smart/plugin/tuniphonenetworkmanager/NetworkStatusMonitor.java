/*
 * Deprecated connectivity watcher built around a single listener field. A broadcast receiver and a
 * network callback both forward a connected flag to that listener. The receiver recomputes the
 * flag by scanning every NetworkInfo for a CONNECTED state. The callback reports true on
 * onAvailable and false on onLost without looking at other networks.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

@Deprecated
class NetworkStatusMonitor {

    private OnStatusEventListener listener;

    public interface OnStatusEventListener {
        void onStatusChanged(boolean isConnected);
    }

    /**
     * Returns false when no ConnectivityManager is available. Otherwise it returns true as soon as
     * any entry reports CONNECTED, and false if none does, including when the array is empty.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        for (int i = 0; i < networkInfo.length; i++) {
            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    private void notifyStatus(boolean isNetworkConnected) {
        // The field is read once into a local variable, so the null check and the call both use
        // the same listener.
        OnStatusEventListener l = listener;
        if (l != null) {
            l.onStatusChanged(isNetworkConnected);
        }
    }

    class NetworkStatusReceiver extends BroadcastReceiver {
        /**
         * This must point at a monitor before the first broadcast, because onReceive dereferences
         * it with no null check.
         */
        NetworkStatusMonitor monitor;

        @Override
        public void onReceive(Context context, Intent intent) {
            monitor.notifyStatus(monitor.isNetworkConnected(context));
        }
    }

    class UniPluginNetworkCallback extends ConnectivityManager.NetworkCallback {

        /**
         * As with the receiver, this field is used directly in each callback and must be set
         * beforehand.
         */
        NetworkStatusMonitor monitor;

        @Override
        public void onAvailable(@NonNull Network network) {
            monitor.notifyStatus(true);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
        }

        @Override
        public void onLost(@NonNull Network network) {
            // Any lost network reports false, even if another network is still connected.
            monitor.notifyStatus(false);
        }

        // Called when a network fails to connect
        @Override
        public void onUnavailable() {
        }

    }
}
