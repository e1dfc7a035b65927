/*
 * Resolves a DNS-SD service through the phone's NsdManager and passes the host name, address,
 * port, TXT attributes and the caller's two handles to the callback. A shared stopped flag,
 * cleared by each resolve and set by stop, drops results that arrive after a stop. Failures go
 * back only when the callback is the NSD helper.
 */
package com.calverex.sdk.matter.discover.nsd;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import chip.platform.ChipMdnsCallback;

import com.calverex.sdk.matter.discover.NsdManagerHelper;
import com.calverex.sdk.matter.discover.NsdManagerInstance;
import com.calverex.smart.android.base.FenriRaSdk;

import java.net.InetAddress;

/**
 * Resolves one DNS-SD service at a time with the phone's NsdManager and hands the address, port
 * and TXT record to the callback; a failure goes back to the NSD helper, which moves its queue on.
 */
public class NsdResolver {
    /**
     * One instance for the app, created when the class loads.
     */
    private static final NsdResolver INSTANCE = new NsdResolver();
    /**
     * One flag for all resolves, read on NSD callback threads, hence volatile.
     */
    private volatile boolean stopped;

    /**
     * Returns the same instance as getInstance.
     */
    public static NsdResolver bdpdqbp() {
        return INSTANCE;
    }

    public static NsdResolver getInstance() {
        return INSTANCE;
    }

    public void resolve(String instanceName, String serviceType, long callbackHandle, long contextHandle, ChipMdnsCallback callback) {
        // Clearing the flag lets this resolve report, and also lets any earlier resolve still in
        // flight report again.
        stopped = false;
        NsdManager nsdManager = NsdManagerInstance.INSTANCE.getNsdManager(FenriRaSdk.getApplication());
        // Without an application context there is no NsdManager, and the resolve fails at once.
        if (nsdManager == null) {
            failed(instanceName, serviceType, callback);
            return;
        }
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(instanceName);
        serviceInfo.setServiceType(serviceType);
        nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                failed(instanceName, serviceType, callback);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                if (stopped) {
                    return;
                }
                InetAddress host = info.getHost();
                // A missing host gives null name and address; the handles are passed back
                // unchanged so the callback can tie the result to its request.
                callback.handleServiceResolve(instanceName, serviceType, host == null ? null : host.getHostName(),
                        host == null ? null : host.getHostAddress(), info.getPort(), info.getAttributes(),
                        callbackHandle, contextHandle);
            }
        });
    }

    private void failed(String instanceName, String serviceType, ChipMdnsCallback callback) {
        // Failures are dropped after a stop and for any callback that is not the NSD helper.
        if (!stopped && callback instanceof NsdManagerHelper) {
            ((NsdManagerHelper) callback).onResolveFailed(instanceName, serviceType);
        }
    }

    /** Results that arrive after this are dropped. */
    public void stop() {
        stopped = true;
    }
}
