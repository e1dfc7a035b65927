package com.tuya.sdk.bluemesh.mesh.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.List;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BluetoothUtils {
    private static BluetoothAdapter mBluetoothAdapter;

    /**
     * Returns true if the Bluetooth adapter is enabled.
     */
    public static boolean isBluetoothEnabled() {
        AppMethodBeat.i(32681);
        // 12 is BluetoothAdapter.STATE_ON, so the missing-adapter result of 0 always reads as
        // disabled.
        boolean z = getBluetoothState() == 12;
        AppMethodBeat.o(32681);
        return z;
    }

    /** The same, asked through the context's Bluetooth service (as the BLE config pages ask it). */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /*
     * Returns the state of the Bluetooth adapter, or 0 if there is no adapter.
     */
    public static int getBluetoothState() {
        AppMethodBeat.i(32682);
        BluetoothAdapter adapter = getBluetoothAdapter();
        int state = 0;
        if (adapter != null) {
            // Returns one of the BluetoothAdapter STATE_ constants such as STATE_ON or STATE_OFF.
            state = adapter.getState();
        }
        AppMethodBeat.o(32682);
        return state;
    }

    /*
     * Returns the default BluetoothAdapter, cached after the first lookup.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        AppMethodBeat.i(32683);
        // Only a non-null adapter is cached; when the device has none, every call looks it up
        // again and keeps returning null.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        BluetoothAdapter bluetoothAdapter = mBluetoothAdapter;
        AppMethodBeat.o(32683);
        return bluetoothAdapter;
    }

    /** True when the phone has Bluetooth Low Energy. */
    public static boolean isBleSupported() {
        Context context = ThingSdk.getApplication();
        return context != null && getBluetoothAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** The bond state of the device at the address; BOND_NONE without an adapter or a valid address. */
    public static int getBondState(String address) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return BluetoothDevice.BOND_NONE;
        }
        return adapter.getRemoteDevice(address).getBondState();
    }

    /** Asks the adapter to turn on; false when there is none or it refuses. */
    public static boolean openBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.enable();
    }

    /** Asks the adapter to turn off; false when there is none or it refuses. */
    public static boolean closeBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.disable();
    }

    /** The LE devices that the phone is connected to (GATT). */
    public static List<BluetoothDevice> getConnectedBluetoothLeDevices() {
        Context context = ThingSdk.getApplication();
        BluetoothManager manager = context == null ? null
                : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return new ArrayList<>();
        }
        return manager.getConnectedDevices(BluetoothProfile.GATT);
    }
}
