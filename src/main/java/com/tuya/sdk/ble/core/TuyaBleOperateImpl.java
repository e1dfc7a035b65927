package com.tuya.sdk.ble.core;

import com.tuya.sdk.ble.core.manager.BLEConfigScanner;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.NormalBleConnectManager;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blescan.utils.BluetoothHelper;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.api.BleScanResponse;

/**
 * Thin adapter that forwards each BLE operation to the matching manager singleton or helper. It
 * holds no state of its own.
 */
public class TuyaBleOperateImpl implements IThingBleOperator {

    @Override
    public void startLeScan(int time, ScanType scanType, BleScanResponse response) {
        // The scan duration and type pass straight to the config scanner, which reports results to
        // the response.
        BLEConfigScanner.getInstance().startScanWith(time, scanType, response);
    }

    @Override
    public void clearLeCache() {
        // Clears both caches, the device scan cache and the scanner's own cache, so stale devices
        // from either one do not show up in later scans.
        DeviceScanCache.INSTANCE.clearCache();
        BLEConfigScanner.getInstance().clearCache();
    }

    @Override
    public void stopLeScan() {
        BLEConfigScanner.getInstance().stopScan();
    }

    @Override
    public void connectBleDevice(String macAddress, LeConnectResponse response) {
        NormalBleConnectManager.INSTANCE.connectBleDevice(macAddress, response);
    }

    @Override
    public void registerBleConnectStatus(String macAddress, LeConnectStatusResponse connectStatusListener) {
        NormalBleConnectManager.INSTANCE.registerBleConnectStatus(macAddress, connectStatusListener);
    }

    @Override
    public void unregisterBleConnectStatus(String macAddress) {
        NormalBleConnectManager.INSTANCE.unregisterBleConnectStatus(macAddress);
    }

    @Override
    public void disconnectBleDevice(String macAddress) {
        NormalBleConnectManager.INSTANCE.disconnectBleDevice(macAddress);
    }

    @Override
    public void readBluetoothRssi(String macAddress, final BleRssiListener listener) {
        // The RSSI read is asynchronous. The result arrives in onResponse, possibly after this
        // method has returned.
        BLEToolManager.getInstance().getTool().readRssi(macAddress, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if (listener != null) {
                    // code 0 means the read succeeded
                    listener.onResult(code == 0, data);
                }
            }
        });
    }

    @Override
    public boolean isBluetoothOpened() {
        return BluetoothHelper.isBluetoothEnabled();
    }

    @Override
    public boolean openBluetooth() {
        return BluetoothHelper.openBluetooth();
    }

    @Override
    public boolean closeBluetooth() {
        return BluetoothHelper.closeBluetooth();
    }

    @Override
    public boolean isBleSupported() {
        return BluetoothHelper.isBleSupported();
    }

    @Override
    public int getBondState(String macAddress) {
        // Returns the raw bond state for the address. TuyaBleDevice.publishDps compares this kind
        // of value against BluetoothDevice.BOND_BONDED.
        return BluetoothHelper.getBondState(macAddress);
    }
}
