/*
 * Implements the BLE operator interface by handing almost every call to a shared singleton. Scans
 * go to BLEConfigScanner, connections and Bluetooth state listeners to NormalBleConnectManager,
 * bonding and HID listening to BluetoothBondManager, radio queries to BluetoothHelper, RSSI reads
 * to the BLEToolManager tool, and activators to ActivatorProvider. The class keeps no state of its
 * own, so every instance acts on the same singletons. The PendingIntent scan pair instead talks to
 * the platform BluetoothLeScanner directly and does nothing when no adapter exists or it is off.
 */
package com.tuya.sdk.ble.core;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.sdk.api.IBleActivator;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.sdk.ble.core.manager.BLEConfigScanner;
import com.tuya.sdk.ble.core.manager.BluetoothBondManager;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.NormalBleConnectManager;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blescan.utils.BluetoothHelper;
import com.tuya.sdk.hardware.ActivatorProvider;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.tuya.smart.android.ble.ITuyaThirdProtocolSupport;
import com.tuya.smart.android.ble.api.BluetoothStateChangedListener;

import java.util.List;

public class TuyaBleOperateImpl implements IThingBleOperator {

    @Override
    public void startLeScan(int time, ScanType scanType, BleScanResponse response) {
        // The time is passed on unchanged; its unit and limits belong to the scanner.
        BLEConfigScanner.getInstance().startScanWith(time, scanType, response);
    }

    @Override
    public void clearLeCache() {
        // Both the shared scan cache and the scanner's own cache are cleared, so the next scan
        // starts without earlier results.
        DeviceScanCache.INSTANCE.clearCache();
        BLEConfigScanner.getInstance().clearCache();
    }

    @Override
    public void stopLeScan() {
        BLEConfigScanner.getInstance().stopScan();
    }

    @Override
    public void connectBleDevice(String macAddress, LeConnectResponse response) {
        // Connection state is kept per MAC address inside NormalBleConnectManager, so connect,
        // status registration and disconnect must all use the same address string.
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
        // Asynchronous: the result arrives through the tool's response, and a null listener simply
        // drops it.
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
        return BluetoothHelper.getBondState(macAddress);
    }
    /** A scan of the setting's time for its first device type (the scanner runs one type at a time). */
    @Override
    public void startLeScan(LeScanSetting leScanSetting, BleScanResponse response) {
        List<ScanType> types = leScanSetting.getScanTypeList();
        // A null or empty type list falls back to ScanType.SINGLE; for a list of two types only
        // the first is scanned and the second is ignored.
        ScanType type = types == null || types.isEmpty() ? ScanType.SINGLE : types.get(0);
        // The long timeout is cast to int for the scanner, e.g. 10000 passes through as 10000.
        BLEConfigScanner.getInstance().startScanWith((int) leScanSetting.getTimeout(), type, response);
    }

    /** The platform's scan that hands its results to the intent; none without an adapter that is on. */
    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        // A null scanner means no adapter or Bluetooth off, and then the request is dropped
        // without any signal to the caller.
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            scanner.startScan(filters, settings, callbackIntent);
        }
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
        // The scanner is looked up again here, and per the platform the same PendingIntent that
        // started the scan must be given to stop it.
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            scanner.stopScan(callbackIntent);
        }
    }

    private static BluetoothLeScanner leScanner() {
        // Resolved on each call rather than cached, so a radio turned off after a scan started
        // gives null here.
        BluetoothManager manager = (BluetoothManager) ThingSdk.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // The enabled check comes first because the platform gives no LE scanner while the adapter
        // is off.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    @Override
    public void createBond(String address, IResultCallback bleCallback) {
        // Bonding runs asynchronously; BluetoothBondManager reports the outcome through the
        // callback.
        BluetoothBondManager.getInstance().createBond(address, bleCallback);
    }

    @Override
    public void removeBond(String address, IResultCallback bleCallback) {
        BluetoothBondManager.getInstance().removeBond(address, bleCallback);
    }

    @Override
    public void addConnectHidListener(String address, IResultCallback callback) {
        BluetoothBondManager.getInstance().addConnectHidListener(address, callback);
    }

    @Override
    public void removeConnectHidListener(String address) {
        BluetoothBondManager.getInstance().removeConnectHidListener(address);
    }

    @Override
    public void registerBluetoothStateListener(BluetoothStateChangedListener listener) {
        // Listeners are held by NormalBleConnectManager, so unregistering needs the same listener
        // instance that was registered.
        NormalBleConnectManager.INSTANCE.registerBluetoothStateListener(listener);
    }

    @Override
    public void unregisterBluetoothStateListener(BluetoothStateChangedListener listener) {
        NormalBleConnectManager.INSTANCE.unregisterBluetoothStateListener(listener);
    }

    /** No third-party protocol is registered with the SDK in this app (nothing asks for one). */
    @Override
    public ITuyaThirdProtocolSupport getTuyaThirdProtocolSupport() {
        return null;
    }

    /** The pairing SDK's Bluetooth activator, the one the activator plug-in hands out. */
    @Override
    public IBleActivator newBleActivator() {
        // A new activator comes from the provider on each call; this class keeps no reference to
        // it.
        return ActivatorProvider.getInstance().newBleActivator();
    }
}
