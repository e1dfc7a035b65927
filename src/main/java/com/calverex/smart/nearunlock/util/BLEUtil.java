/*
 * Reports whether the device's Bluetooth adapter exists and is switched on, using the context
 * returned by MicroContext.b().
 */
package com.calverex.smart.nearunlock.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.calverex.smart.api.MicroContext;

@TargetApi(18)
@SuppressLint("MissingPermission")
public class BLEUtil {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = ((BluetoothManager) MicroContext.b().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // A device without Bluetooth has a null adapter, which counts as disabled.
        return adapter != null && adapter.isEnabled();
    }
}
