/*
 * Keeps the connect-status and multi-mode listeners for each device id and answers link requests
 * with failure. preConnect reports the not-connected error to the bean's connect listener, then
 * tells the status listeners filed under the bean's uuid that the device disconnected.
 * disconnectDevice sends the same disconnect to the listeners of the given id. The channel calls
 * fail only for a device the BLE service doesn't report as linked. The teardown empties both
 * listener maps.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleConnectStatusListener;
import com.tuya.smart.android.ble.ITuyaBleController;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleControllerBean;
import com.tuya.smart.android.ble.api.BleControllerUpdateBean;
import com.tuya.smart.android.ble.api.OnBleMultiModeDevStatusListener;
import com.tuya.smart.android.ble.api.OnBleRevChannelListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE plug-in's device controller (the name the plug-in gives it): it links a device found by
 * its address and activates it over the link. Links go through the SDK's BLE client, which reaches
 * no device here: a pre-connect or activation fails with the service's not-connected error, and the
 * device's connect-status listeners hear that it is offline.
 */
public final class qdpppbq implements ITuyaBleController {

    private static final qdpppbq INSTANCE = new qdpppbq();

    /**
     * Each device id maps to a copy-on-write list, so notifyOffline can walk a list while a
     * listener is removed without a ConcurrentModificationException. Unregistering leaves an
     * emptied list in its map until clear runs.
     */
    private final Map<String, List<OnBleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, List<OnBleMultiModeDevStatusListener>> modeListeners = new ConcurrentHashMap<>();

    private qdpppbq() {
    }

    public static qdpppbq getInstance() {
        return INSTANCE;
    }

    @Override
    public void preConnect(BleControllerBean bean) {
        // The failure goes first, then the offline notice. The notice is looked up by uuid, so it
        // reaches only listeners registered under that same string. A null bean skips both steps,
        // since notifyOffline ignores a null id.
        if (bean != null && bean.onBleConnectListener != null) {
            bean.onBleConnectListener.onFailure(TuyaBleService.ERROR_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED, null);
        }
        notifyOffline(bean == null ? null : bean.uuid);
    }

    @Override
    public void activator(BleControllerBean bean) {
        // Unlike preConnect, a failed activation sends no disconnect to the status listeners.
        if (bean != null && bean.onBleActivatorListener != null) {
            bean.onBleActivatorListener.onError(TuyaBleService.ERROR_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED, null);
        }
    }

    @Override
    public void stopActivator(String uuid) {
    }

    @Override
    public void disconnectDevice(String devId) {
        notifyOffline(devId);
    }

    @Override
    public void registerBleConnectStatusChange(String devId, OnBleConnectStatusListener listener) {
        add(statusListeners, devId, listener);
    }

    @Override
    public void unregisterBleConnectStatusChange(String devId, OnBleConnectStatusListener listener) {
        List<OnBleConnectStatusListener> list = devId == null ? null : statusListeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void registerMultiModeDevStatusListener(String devId, OnBleMultiModeDevStatusListener listener) {
        add(modeListeners, devId, listener);
    }

    @Override
    public void unregisterMultiModeDevStatusListener(String devId, OnBleMultiModeDevStatusListener listener) {
        List<OnBleMultiModeDevStatusListener> list = devId == null ? null : modeListeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void sendChannel(String devId, int channel, Map<String, Object> data, OnBleSendChannelListener listener) {
        // For a linked device nothing is sent and the listener hears nothing; a null listener also
        // makes the call do nothing.
        if (listener != null && !TuyaBleService.getInstance().isDeviceLinked(devId)) {
            listener.onFailure(TuyaBleService.ERROR_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public void revChannel(String devId, int channel, Map<String, Object> data, OnBleRevChannelListener listener) {
        if (listener != null && !TuyaBleService.getInstance().isDeviceLinked(devId)) {
            listener.onFailure(TuyaBleService.ERROR_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    @Override
    public void updateControllerBean(String uuid, BleControllerUpdateBean bean) {
    }

    private void notifyOffline(String devId) {
        List<OnBleConnectStatusListener> list = devId == null ? null : statusListeners.get(devId);
        if (list != null) {
            for (OnBleConnectStatusListener listener : list) {
                listener.onStatusChanged(BleConnectStatusListener.STATE_DISCONNECT);
            }
        }
    }

    /**
     * Static and synchronized on the class, so the get-then-put for a new device id is atomic
     * across both maps. Without the lock, two first registrations could each make a list, and one
     * would overwrite the other and lose its listener. The contains check stops a listener from
     * being added twice, so it hears each status change once.
     */
    private static synchronized <T> void add(Map<String, List<T>> map, String devId, T listener) {
        if (devId != null && listener != null) {
            List<T> list = map.get(devId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                map.put(devId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** Forgets every listener (the plug-in's teardown). */
    void clear() {
        statusListeners.clear();
        modeListeners.clear();
    }
}
