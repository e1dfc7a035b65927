/*
 * Scans Bluetooth LE for advertisements carrying service data on the Matter service UUID and pulls
 * a 12-bit discriminator from bytes 1 and 2. A matching device goes to the listener. Only one scan
 * runs at a time because startScan stops the previous one. Both methods share the held callback
 * under the enum's lock.
 */
package com.calverex.sdk.matter.discover;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

/**
 * Scans Bluetooth LE for Matter commissionable devices (service data on the 0xFFF6 service) whose
 * advertised discriminator matches; the short form compares its upper 4 bits only.
 */
public enum MatterBleScanner {
    INSTANCE;

    /**
     * The 16-bit UUID 0xFFF6 written out in the Bluetooth base UUID.
     */
    public static final ParcelUuid MATTER_SERVICE = ParcelUuid.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");

    public interface Listener {
        void onFound(BluetoothDevice device);
    }

    private ScanCallback scanCallback;

    /** False when the phone has no Bluetooth LE scanner or it is off. */
    @SuppressLint("MissingPermission")
    public synchronized boolean startScan(int discriminator, boolean isShort, Listener listener) {
        // A new scan replaces the running one and its listener.
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter (no Bluetooth) or Bluetooth off gives no scanner, and so false.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (result.getScanRecord() == null) {
                    return;
                }
                byte[] data = result.getScanRecord().getServiceData(MATTER_SERVICE);
                // Bytes 1 and 2 carry the discriminator, so at least 3 bytes are needed.
                if (data == null || data.length < 3) {
                    return;
                }
                // Little-endian with the top 4 bits dropped: bytes 0x00 and 0x3F give 0x3F00 &
                // 0x0FFF = 3840, whose upper 4 bits (3840 >> 8 = 15) are what the short form
                // compares.
                int advertised = ((data[1] & 0xFF) | ((data[2] & 0xFF) << 8)) & 0x0FFF;
                boolean match = isShort ? (advertised >> 8) == (discriminator & 0x0F) : advertised == discriminator;
                if (match) {
                    // Every matching result is reported; repeats of the same device are not
                    // filtered here.
                    listener.onFound(result.getDevice());
                }
            }
        };
        scanner.startScan(scanCallback);
        return true;
    }

    @SuppressLint("MissingPermission")
    public synchronized void stopScan() {
        if (scanCallback == null) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth was turned off meanwhile there is no scanner to stop, but the callback is
        // still dropped so a later startScan begins fresh.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }
}
