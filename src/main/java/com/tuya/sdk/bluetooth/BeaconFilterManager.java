package com.tuya.sdk.bluetooth;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.bluet.api.BeaconFilterSetting;
import com.tuya.smart.bluet.api.BeaconScanFilterReceiveListener;
import com.tuya.smart.bluet.api.IBeaconFilterManager;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BeaconScanResult;

/**
 * The BLE service plug-in's beacon filter manager (in no file; written from
 * {@link IBeaconFilterManager}, which the plug-in hands out): it keeps the beacon scan filters
 * being monitored and the listener for matching beacons. The system's background scan delivers its
 * results to BeaconScanFilterReceiver, which hands them here (handleScanIntent); no radio scans
 * here, so only such a broadcast brings a beacon.
 */
public final class BeaconFilterManager implements IBeaconFilterManager {

    private static final BeaconFilterManager INSTANCE = new BeaconFilterManager();

    private final List<BeaconFilterSetting> filters = new CopyOnWriteArrayList<>();
    private volatile BeaconScanFilterReceiveListener receiveListener;

    private BeaconFilterManager() {
    }

    public static BeaconFilterManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerBeaconReceiveOnApplicationCreate(BeaconScanFilterReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    @Override
    public void addBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings) {
        if (filterSettings != null) {
            filters.addAll(filterSettings);
        }
    }

    @Override
    public void removeBeaconScanFilterMonitor(List<BeaconFilterSetting> filterSettings) {
        if (filterSettings != null) {
            filters.removeAll(filterSettings);
        }
    }

    /**
     * The scan results of a background scan's broadcast (the system's list extra): each iBeacon
     * (Apple's manufacturer data 0x02 0x15: UUID, major, minor) that a monitored filter matches
     * (its UUID, and its major and minor where set) goes to the listener.
     */
    public void handleScanIntent(Intent intent) {
        BeaconScanFilterReceiveListener listener = receiveListener;
        if (listener == null || intent == null) {
            return;
        }
        List<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (results == null) {
            return;
        }
        for (ScanResult result : results) {
            if (matches(result)) {
                listener.onTuyaDeviceFound(new BeaconScanResult());
            }
        }
    }

    private boolean matches(ScanResult result) {
        ScanRecord record = result != null ? result.getScanRecord() : null;
        byte[] data = record != null ? record.getManufacturerSpecificData(0x004C) : null;
        if (data == null || data.length < 22 || data[0] != 0x02 || data[1] != 0x15) {
            return false;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 20);
        String uuid = new UUID(buffer.getLong(), buffer.getLong()).toString();
        String major = String.valueOf(buffer.getShort() & 0xffff);
        String minor = String.valueOf(buffer.getShort() & 0xffff);
        for (BeaconFilterSetting filter : filters) {
            if (filter.getUuid() != null && !filter.getUuid().equalsIgnoreCase(uuid)) {
                continue;
            }
            if (!TextUtils.isEmpty(filter.getMajor()) && !filter.getMajor().equals(major)) {
                continue;
            }
            if (!TextUtils.isEmpty(filter.getMinor()) && !filter.getMinor().equals(minor)) {
                continue;
            }
            return true;
        }
        return false;
    }
}
