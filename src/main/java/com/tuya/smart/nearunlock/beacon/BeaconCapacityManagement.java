/*
 * Runs a background BLE scan whose matches are broadcast to BleUnLockIBeaconScanReceiver through a
 * PendingIntent. A lazily created singleton holds one PendingIntent and one ScanSettings.
 * ensureScanResources builds both on first use, and each public entry point calls it before
 * scanning. Each change rebuilds the full filter list from RequestIdRegistry's keys, stops the
 * running scan and restarts it only when at least one filter exists.
 */
package com.tuya.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RequestIdRegistry;
import unnamed.ScanFilterFactory;

/**
 * 扫描ibeacon能力管理类
 */
public class BeaconCapacityManagement {

    /**
     * Being volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile BeaconCapacityManagement sInstance;

    public static BeaconCapacityManagement getInstance() {
        if (sInstance == null) {
            synchronized (BeaconCapacityManagement.class) {
                if (sInstance == null) {
                    sInstance = new BeaconCapacityManagement();
                }
            }
        }
        return sInstance;
    }

    public PendingIntent pendingIntent;

    public ScanSettings scanSettings;

    /**
     * Filters come only from RequestIdRegistry. This method stops the current scan, tells the
     * listener, then restarts the scan from the registry's keys.
     */
    public void addScanFilter(Context context, DeviceBean deviceBean, OnAddScanFilterListener listener) {
        ensureScanResources(context);
        String devId = deviceBean.getDevId();
        // An empty devId returns before the scan is stopped, so the listener is not called.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        L.e("BeaconCapacityManagement", "addScanFilterLogic called with " + "devId = " + devId + ", uuid = " + deviceBean.uuid + ", category = " + deviceBean.getProductBean().getCategory());
        //停止之前的扫描
        ThingHomeSdk.getBleOperator().stopScan(pendingIntent);
        if (listener != null) {
            listener.onFilterAdded();
        }
        startFilteredScan();
    }

    public final void ensureScanResources(Context context) {
        if (pendingIntent == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 (API 31) and later require a mutability flag, and FLAG_MUTABLE lets
                // the system add scan results to the broadcast intent. Request code 1 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent for this receiver.
                pendingIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        if (scanSettings == null) {
            // Low-latency, aggressive, all-match settings favour fast detection, and only legacy
            // advertisements are scanned.
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
    }

    public final void startFilteredScan() {
        List<ScanFilter> scanFilters = new ArrayList<>();
        Map<String, String> registeredFilters = RequestIdRegistry.getRegisteredFilters();
        if (registeredFilters != null && registeredFilters.size() > 0) {
            // One ScanFilter is built per registry key; the map's values are not used.
            for (String key: registeredFilters.keySet()) {
                scanFilters.add(ScanFilterFactory.createFilter(key));
            }
        }
        // The old scan stops before restarting so removed filters no longer match, and with an
        // empty list the scan stays stopped.
        ThingHomeSdk.getBleOperator().stopScan(pendingIntent);
        if (scanFilters.size() <= 0) {
            return;
        }
        ThingHomeSdk.getBleOperator().startScan(scanFilters, scanSettings, pendingIntent);
    }

    public void removeScanFilter(Context context, String devId) {
        ensureScanResources(context);
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        L.i("BeaconCapacityManagement", "removeScanFilterLogic called with " + "devId = " + devId);
        // Removing the key from the registry is what drops its filter from the rebuilt scan.
        RequestIdRegistry.removeFilter(devId);
        startFilteredScan();
    }

    /**
     * Restarts the scan from the registry's current filters without changing them.
     */
    public void resetScan(Context context) {
        ensureScanResources(context);
        startFilteredScan();
    }

    public interface OnAddScanFilterListener {
        void onFilterAdded();
    }
}
