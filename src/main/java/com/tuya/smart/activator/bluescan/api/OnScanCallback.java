package com.tuya.smart.activator.bluescan.api;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

/**
 * Receives each device found while a Bluetooth scan runs.
 */
public interface OnScanCallback {
    void onDeviceDiscovered(TyDiscoverDeviceData discover_device_data);
}
