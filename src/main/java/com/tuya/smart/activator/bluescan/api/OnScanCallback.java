/*
 * Receives each device found by a scan started through TyBlueScanService.
 */
package com.tuya.smart.activator.bluescan.api;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;

public interface OnScanCallback {
    void onDeviceDiscovered(ThingDiscoverDeviceData discover_device_data);
}
