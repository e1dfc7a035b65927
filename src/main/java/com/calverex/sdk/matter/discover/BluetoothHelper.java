/*
 * Holds at most one open Bluetooth GATT link. Setting a new link closes the one held before, and
 * onDestroy closes the held link and forgets it, so a second call does nothing.
 */
package com.calverex.sdk.matter.discover;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;

/** The Bluetooth link opened to a found Matter device; onDestroy closes it. */
public enum BluetoothHelper {
    INSTANCE;

    private BluetoothGatt gatt;

    @SuppressLint("MissingPermission")
    public synchronized void setGatt(BluetoothGatt gatt) {
        // Setting the same link again does nothing; only a different link closes the old one
        // first.
        if (this.gatt != null && this.gatt != gatt) {
            this.gatt.close();
        }
        this.gatt = gatt;
    }

    @SuppressLint("MissingPermission")
    public synchronized void onDestroy() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }
}
