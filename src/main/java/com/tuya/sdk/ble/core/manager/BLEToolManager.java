/*
 * Lazily creates one BluetoothClient on the application context and returns it from a synchronized
 * singleton, so all callers share it.
 */
package com.tuya.sdk.ble.core.manager;

import android.annotation.TargetApi;
import android.os.Build;

import com.tuya.sdk.blelib.BluetoothClient;
import com.calverex.smart.sdk.ThingSdk;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BLEToolManager {
    private static BLEToolManager sBLEToolManager;
    private BluetoothClient mClient;

    /**
     * The client is built once here, so every getTool call returns that same instance.
     */
    private BLEToolManager() {
        mClient = new BluetoothClient(ThingSdk.getApplication());
    }

    public static synchronized BLEToolManager getInstance() {
        if (sBLEToolManager == null) {
            sBLEToolManager = new BLEToolManager();
        }
        return sBLEToolManager;
    }

    public BluetoothClient getTool() {
        return mClient;
    }

}
