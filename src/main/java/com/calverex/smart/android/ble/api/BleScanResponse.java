package com.calverex.smart.android.ble.api;

/** Receives each device that a Bluetooth scan finds. */
public interface BleScanResponse {
    void onResult(ScanDeviceBean deviceBean);
}
