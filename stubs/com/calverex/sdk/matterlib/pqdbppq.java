// Stand-in for the Matter library's DNS-SD browser (no registry serves it): browses with the phone's NsdManager.
package com.calverex.sdk.matterlib;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import chip.platform.ChipMdnsCallback;

import java.util.HashMap;
import java.util.Map;

/** Browses a service type and hands each found name to the callback; a browse is stopped by its handle. */
public class pqdbppq {
    private final NsdManager nsdManager;
    private final Map<Long, NsdManager.DiscoveryListener> browses = new HashMap<>();

    public pqdbppq(NsdManager nsdManager) {
        this.nsdManager = nsdManager;
    }

    public synchronized void browse(String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
        if (nsdManager == null || browses.containsKey(callbackHandle)) {
            return;
        }
        NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String type, int errorCode) {
                remove(callbackHandle);
            }

            @Override
            public void onStopDiscoveryFailed(String type, int errorCode) {
            }

            @Override
            public void onDiscoveryStarted(String type) {
            }

            @Override
            public void onDiscoveryStopped(String type) {
            }

            @Override
            public void onServiceFound(NsdServiceInfo info) {
                callback.handleServiceBrowse(new String[]{info.getServiceName()}, serviceType, callbackHandle, contextHandle);
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
            }
        };
        browses.put(callbackHandle, listener);
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
    }

    /** Stops the browse started with this handle, if it runs. */
    public synchronized void bdpdqbp(long callbackHandle, ChipMdnsCallback callback) {
        NsdManager.DiscoveryListener listener = remove(callbackHandle);
        if (listener != null) {
            try {
                nsdManager.stopServiceDiscovery(listener);
            } catch (IllegalArgumentException ignored) {
                // the browse had already ended
            }
        }
    }

    private synchronized NsdManager.DiscoveryListener remove(long callbackHandle) {
        return browses.remove(callbackHandle);
    }
}
