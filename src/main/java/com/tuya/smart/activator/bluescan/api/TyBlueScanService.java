package com.tuya.smart.activator.bluescan.api;

import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;

import unnamed.BaseService;

/**
 * Service contract for Bluetooth scanning; stopScan takes the same callback that was given to
 * startScan.
 */
public abstract class TyBlueScanService extends BaseService {

    public TyBlueScanService() {

    }

    public abstract void startScan(List<ScanType> scanTypes, long timeout, OnScanCallback callback);

    public abstract void stopScan(OnScanCallback callback);
}
