/*
 * A singleton that wraps the shared BLE tool from BLEToolManager for connecting, disconnecting and
 * dispatching events. One shared status listener is registered with the tool for each device and
 * routes status changes to the response stored for that address. A single adapter-state listener
 * is registered with the tool and forwards on/off changes to every listener in
 * changedListenerList. It is detached from the tool once that list becomes empty.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.smart.android.ble.api.BluetoothStateChangedListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum NormalBleConnectManager {
  INSTANCE;

  /**
   * 监听蓝牙状态，蓝牙开关状态
   */
  public BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
    @Override
    public void onBluetoothStateChanged(boolean openOrClose) {
      // CopyOnWriteArrayList iterates over a snapshot, so a listener can unregister itself during
      // this callback without causing an error.
      for (BluetoothStateChangedListener listener : changedListenerList) {
        listener.onBluetoothStateChanged(openOrClose);
      }
    }
  };

  /**
   * This holds one response per device id, so registering the same id again replaces the earlier
   * response. It is a plain HashMap, so it has no synchronization of its own.
   */
  public HashMap<String, LeConnectStatusResponse> responseHashMap = new HashMap<>();
  public CopyOnWriteArrayList<BluetoothStateChangedListener> changedListenerList = new CopyOnWriteArrayList<>();

  public BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
    @Override
    public void onConnectStatusChanged(String address, int status) {
      // A status change for an address with no registered response is dropped.
      LeConnectStatusResponse response = responseHashMap.get(address);
      if (response != null) {
        response.onConnectStatusChanged(address, status);
      }
    }
  };

  NormalBleConnectManager() {
  }

  /**
   * 连接蓝牙设备
   */
  public void connectBleDevice(final String deviceId, final LeConnectResponse connectResponse) {
    // The connection is retried up to 3 times with a 10 s timeout, and service discovery up to 3
    // times with a 5 s timeout.
    BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(3)
            .setConnectTimeout(10 * 1000)
            .setServiceDiscoverRetry(3)
            .setServiceDiscoverTimeout(5 * 1000)
            .build();
    // Code 0 is reported as success and any other code as failure. The GATT profile is discarded.
    BLEToolManager.getInstance().getTool().connect(deviceId, options, new BleConnectResponse() {
      @Override
      public void onResponse(int code, BleGattProfile data) {
        // 0 表示连接成功
        connectResponse.onConnnectResult(deviceId, (code == 0));
      }
    });
  }

  public void disconnectBleDevice(String deviceId) {
    BLEToolManager.getInstance().getTool().disconnect(deviceId);
  }

  public void registerBleConnectStatus(String deviceId, LeConnectStatusResponse response) {
    responseHashMap.put(deviceId, response);
    BLEToolManager.getInstance().getTool().registerConnectStatusListener(deviceId, bleConnectStatusListener);
  }

  public void registerBluetoothStateListener(BluetoothStateChangedListener listener) {
    // The contains check keeps a listener from being added twice, which would otherwise give it
    // duplicate callbacks.
    if (!changedListenerList.contains(listener)) {
      changedListenerList.add(listener);
    }
    BLEToolManager.getInstance().getTool().registerBluetoothStateListener(bluetoothStateListener);
  }

  public void registerBluetoothStateListenerOnMain(final BluetoothStateChangedListener listener) {
    // On the main thread the listener is registered immediately. Otherwise registration is posted
    // to the main looper, so it completes only after this method returns.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      registerBluetoothStateListener(listener);
    } else {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          registerBluetoothStateListener(listener);
        }
      });
    }
  }

  public void unregisterBleConnectStatus(String deviceId) {
    responseHashMap.remove(deviceId);
    // The map entry is removed first, so any status event that still arrives finds no response and
    // is ignored.
    BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(deviceId, bleConnectStatusListener);
  }

  public void unregisterBluetoothStateListener(BluetoothStateChangedListener listener) {
    if (listener != null) {
      changedListenerList.remove(listener);
      // The tool-level listener is removed only when the last listener leaves. A null argument
      // changes nothing.
      if (changedListenerList.size() == 0) {
        BLEToolManager.getInstance().getTool().unregisterBluetoothStateListener(bluetoothStateListener);
      }
    }
  }
}
