/*
 * Hands scanning to BlueScanManager: startScan asks it for a scanner keyed by the callback and
 * starts that scanner with the given types and timeout, and stopScan unregisters the same
 * callback.
 */
package com.tuya.smart.activator.bluescan;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;

import unnamed.BlueScanManager;

public class TyActivatorBlueScanServiceImpl extends TyBlueScanService {

    @Override
    public void startScan(List<ScanType> scanTypes, long timeout, OnScanCallback onScanCallback) {
        BlueScanManager.INSTANCE.getScanner(onScanCallback).startScan(scanTypes, timeout, onScanCallback);
    }

    @Override
    public void stopScan(OnScanCallback onScanCallback) {
        // A null callback returns without touching the manager.
        if (onScanCallback == null) return;
        BlueScanManager.INSTANCE.unregister(onScanCallback);
    }
}
