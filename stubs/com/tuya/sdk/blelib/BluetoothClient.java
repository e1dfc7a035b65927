// Stand-in for the device SDK's own BLE client (its fork of the BLE client library; the device channel is not part of this program): no radio is used here.
package com.tuya.sdk.blelib;

import android.content.Context;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleReadResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleUnnotifyResponse;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE client: no device ever answers, so a connect or service discovery fails, every read,
 * write and subscription fails, and each device reads as disconnected. Listeners are kept, but no
 * connection or radio state ever changes.
 */
public class BluetoothClient {

    /** The library's failure code. */
    public static final int REQUEST_FAILED = -1;
    /** The library's disconnected state. */
    public static final int STATUS_DEVICE_DISCONNECTED = 0;

    /**
     * These listeners are kept per MAC but never called here, as no status ever changes; the
     * library's client calls them when a device connects or drops.
     */
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();

    public BluetoothClient(Context context) {
    }

    /**
     * This stub fails at once with no profile, where the library's client would try the connection
     * and answer later.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (response != null) {
            response.a(REQUEST_FAILED, null);
        }
    }

    public void discoveryServices(String mac, BleConnectResponse response) {
        if (response != null) {
            response.a(REQUEST_FAILED, null);
        }
    }

    public void disconnect(String mac) {
    }

    public void refreshCache(String mac) {
    }

    public int getConnectStatus(String mac) {
        return STATUS_DEVICE_DISCONNECTED;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.computeIfAbsent(mac, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (response != null) {
            response.a(REQUEST_FAILED);
        }
    }

    public void notifyMesh(String mac, UUID service, UUID character, BleNotifyResponse response) {
        notify(mac, service, character, response);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        if (response != null) {
            response.onResponse(REQUEST_FAILED);
        }
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        if (response != null) {
            response.onResponse(REQUEST_FAILED, null);
        }
    }

    public void readRssi(String mac, BleReadRssiResponse response) {
        if (response != null) {
            response.onResponse(REQUEST_FAILED, null);
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        if (response != null) {
            response.a(REQUEST_FAILED);
        }
    }

    /**
     * This stub routes through write, so it fails the same way; the library writes without waiting
     * for the device's answer.
     */
    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, response);
    }

    public void configMtu(String mac, int mtu, BleMtuResponse response) {
        if (response != null) {
            response.onResponse(REQUEST_FAILED, null);
        }
    }

    public boolean requestConnectionPriority(int priority, String mac) {
        return false;
    }
}
