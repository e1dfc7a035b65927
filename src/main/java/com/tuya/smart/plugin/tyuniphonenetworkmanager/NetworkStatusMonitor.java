/*
 * Tracks whether any network is connected and tells one listener with a boolean. On Lollipop and
 * later it registers a NetworkCallback with a request built with no added settings; on older
 * versions it registers a connectivity broadcast receiver. A newly available network reports true
 * at once, while a lost network or a broadcast rescans every network through hasConnectedNetwork.
 * The static dispatchStatus and checkConnected only forward to notifyListener and
 * hasConnectedNetwork.
 */
package com.tuya.smart.plugin.tyuniphonenetworkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkStatusMonitor {


    public interface OnStatusEventListener{
        void onStatusChanged(boolean isConnected);
    }
    /**
     * Replaced by each register call and cleared by unregister, so only the latest caller's
     * listener receives changes.
     */
    public OnStatusEventListener listener;

    /**
     * Set by register and cleared by unregister; register treats a non-null value as already
     * registered.
     */
    public NetworkCallbackImpl networkCallback;
    public ConnectivityReceiver receiver;

    public void register(Context paramContext, OnStatusEventListener listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(networkCallback == null){
                this.networkCallback = new NetworkCallbackImpl(paramContext);
            } else {
                // Already registered; only the listener is replaced.
                return;
            }
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
                connectivityManager.registerNetworkCallback(networkRequest, this.networkCallback);
        }
        else {
            // The receiver object is reused across calls, but registerReceiver runs on every call
            // in this branch.
            if(receiver == null){
                this.receiver = new ConnectivityReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            paramContext.registerReceiver(this.receiver, intentFilter);
        }
    }

    /**
     * Scans every network the system knows of and returns true if any is in the CONNECTED state. A
     * connecting network does not count, and an empty list returns false. The loop keeps going
     * after a match, which leaves the result unchanged.
     */
    public final boolean hasConnectedNetwork(Context paramContext) {
        boolean bool = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo[] arrayOfNetworkInfo = connectivityManager.getAllNetworkInfo();
        int j = arrayOfNetworkInfo.length;
        for (int i = 0; ; i++) {
            if (i < j) {
                NetworkInfo localNetworkInfo = arrayOfNetworkInfo[i];
                if (localNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                    bool = true;
            }
            else {
                break;
            }
        }
        return bool;
    }

    public void unregister(Context paramContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if(networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    // A second unregister of the same callback would throw
                    networkCallback = null;
                }
            }
        }else {
            if(receiver != null){
                paramContext.unregisterReceiver(this.receiver);
                receiver = null;
            }
        }
        // Clearing the listener in both branches means an event still on its way after unregister
        // reaches notifyListener, finds null and is dropped.
        listener = null;
    }

    public final void notifyListener(boolean isConnected){
        if(listener != null){
            listener.onStatusChanged(isConnected);
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context param1Context, Intent param1Intent) {
            NetworkStatusMonitor monitor = NetworkStatusMonitor.this;
            NetworkStatusMonitor.dispatchStatus(monitor, NetworkStatusMonitor.checkConnected(monitor, param1Context));
        }
    }

    public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        public Context appContext;

        /**
         * Keeps the context given to register so that onLost can rescan networks later.
         */
        public NetworkCallbackImpl(Context param1Context) {
            this.appContext = param1Context;
        }

        @Override
        public void onAvailable(Network param1Network) {
            // Reports true without rescanning, since a network has just become available.
            NetworkStatusMonitor.dispatchStatus(NetworkStatusMonitor.this, true);
        }

        /**
         * Capability, link, losing and unavailable events report nothing; only availability and
         * loss reach the listener.
         */
        @Override
        public void onCapabilitiesChanged(Network param1Network, NetworkCapabilities param1NetworkCapabilities) {}

        @Override
        public void onLinkPropertiesChanged(Network param1Network, LinkProperties param1LinkProperties) {}

        @Override
        public void onLosing(Network param1Network, int param1Int) {}

        @Override
        public void onLost(Network param1Network) {
            // Losing one matching network sends false only if no other network stays connected.
            NetworkStatusMonitor monitor = NetworkStatusMonitor.this;
            NetworkStatusMonitor.dispatchStatus(monitor, NetworkStatusMonitor.checkConnected(monitor, appContext));
        }

        @Override
        public void onUnavailable() {}
    }

    public static void dispatchStatus(NetworkStatusMonitor monitor, boolean isConnected) {
        monitor.notifyListener(isConnected);
    }

    public static boolean checkConnected(NetworkStatusMonitor monitor, Context paramContext) {
        return monitor.hasConnectedNetwork(paramContext);
    }
}
