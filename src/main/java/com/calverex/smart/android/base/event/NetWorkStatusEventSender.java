package com.calverex.smart.android.base.event;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calverex.smart.android.common.utils.NetworkUtil;

/**
 * Posts a {@link NetWorkStatusEventModel} on the SDK's event bus each time the network becomes
 * available or goes away (the system's connectivity broadcast), for the SDK's monitors and the
 * app's pages that hear it.
 */
public final class NetWorkStatusEventSender extends BaseEventSender {
    private static Application registeredOn;
    private static Boolean lastAvailable;

    private NetWorkStatusEventSender() {
    }

    /** Starts listening on the application's connectivity broadcasts (once an application). */
    public static synchronized void register(Application application) {
        if (application == null || application == registeredOn) {
            return;
        }
        registeredOn = application;
        lastAvailable = NetworkUtil.isNetworkAvailable(application);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged(NetworkUtil.isNetworkAvailable(context));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void onConnectivityChanged(boolean available) {
        synchronized (NetWorkStatusEventSender.class) {
            if (lastAvailable != null && lastAvailable == available) {
                return;
            }
            lastAvailable = available;
        }
        send(new NetWorkStatusEventModel(available));
    }
}
