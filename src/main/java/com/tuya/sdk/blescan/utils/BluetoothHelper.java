/*
 * Static helpers that pass each Bluetooth query or switch call straight to BluetoothUtils in the
 * mesh package and return its result unchanged, so scanning code reaches adapter state, bond
 * state, BLE support and connected LE devices through one class.
 */
package com.tuya.sdk.blescan.utils;

import android.bluetooth.BluetoothDevice;

import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import java.util.List;

public class BluetoothHelper {
    public static int getBluetoothState() {
        return BluetoothUtils.getBluetoothState();
    }

    /**
     * The address is handed over as given; the meaning of the returned int comes from
     * BluetoothUtils.getBondState.
     */
    public static int getBondState(String address) {
        return BluetoothUtils.getBondState(address);
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothUtils.isBluetoothEnabled();
    }

    public static boolean isBleSupported() {
        return BluetoothUtils.isBleSupported();
    }

    public static boolean openBluetooth() {
        return BluetoothUtils.openBluetooth();
    }

    public static boolean closeBluetooth() {
        return BluetoothUtils.closeBluetooth();
    }

    public static List<BluetoothDevice> getConnectedBluetoothLeDevices() {
        return BluetoothUtils.getConnectedBluetoothLeDevices();
    }

}
