/*
 * Keeps, in one shared instance, the set of subscribed device ids, the registered connection-state
 * callbacks and the registered data listeners. Subscribing and unsubscribing answer at once
 * through the result callback, and startConnect marks the channel connected and calls
 * onConnectSuccess on each state callback. The device set is guarded by its own lock, while both
 * listener lists are copy-on-write, so a callback that registers or unregisters during a
 * notification does not break the loop.
 */
package com.tuya.sdk.device;

import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the older device plug-in's single transfer channel (getTransferInstance): the
 * device's own relay can't be had here, so the channel keeps the subscribed devices and the
 * registered listeners, and connecting tells each state listener that the channel is up.
 */
public final class SingleTransferProvider implements ITuyaSingleTransfer {
    private static final SingleTransferProvider INSTANCE = new SingleTransferProvider();

    /**
     * A LinkedHashSet keeps ids in the order first subscribed and is not thread-safe, so every
     * access locks on the set itself.
     */
    private final Set<String> subscribed = new LinkedHashSet<>();
    private final CopyOnWriteArrayList<ITuyaTransferCallback> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ITuyaDataCallback<TransferDataBean>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    private SingleTransferProvider() {
    }

    public static SingleTransferProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void subscribeDevice(String devId, IResultCallback callback) {
        // A null or empty id is rejected before the set is touched; subscribing the same id twice
        // leaves one entry and still reports success.
        if (devId == null || devId.isEmpty()) {
            if (callback != null) {
                callback.onError("-1", "no device");
            }
            return;
        }
        synchronized (subscribed) {
            subscribed.add(devId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void unSubscribeDevice(String devId, IResultCallback callback) {
        boolean removed;
        synchronized (subscribed) {
            // remove returns false for an id never subscribed, including null, which then reports
            // "not subscribed".
            removed = subscribed.remove(devId);
        }
        if (callback != null) {
            if (removed) {
                callback.onSuccess();
            } else {
                callback.onError("-1", "not subscribed");
            }
        }
    }

    @Override
    public void startConnect() {
        connected = true;
        // The loop walks a snapshot of the list, and each call to startConnect notifies every
        // callback again.
        for (ITuyaTransferCallback callback : callbacks) {
            callback.onConnectSuccess();
        }
    }

    @Override
    public void stopConnect() {
        // Only the flag changes; no callback hears of the stop.
        connected = false;
    }

    @Override
    public void registerTransferCallback(ITuyaTransferCallback callback) {
        if (callback != null) {
            // addIfAbsent ignores a callback already registered, so it is notified once per
            // connect.
            callbacks.addIfAbsent(callback);
        }
    }

    @Override
    public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        listeners.remove(listener);
    }
}
