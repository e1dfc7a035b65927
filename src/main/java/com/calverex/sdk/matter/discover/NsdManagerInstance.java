package com.calverex.sdk.matter.discover;

import android.content.Context;
import android.net.nsd.NsdManager;

import com.calverex.sdk.matterlib.pqdbppq;

/** Holds the phone's NsdManager and the DNS-SD browser made on it, one each for the app. */
public enum NsdManagerInstance {
    INSTANCE;

    private NsdManager nsdManager;
    private pqdbppq serviceBrowser;

    public synchronized NsdManager getNsdManager(Context context) {
        if (nsdManager == null && context != null) {
            nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
        }
        return nsdManager;
    }

    public synchronized pqdbppq getNsdManagerServiceBrowser(Context context) {
        if (serviceBrowser == null) {
            serviceBrowser = new pqdbppq(getNsdManager(context));
        }
        return serviceBrowser;
    }
}
