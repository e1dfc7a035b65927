// Stand-in for the SDK's BLE radio scanner (the phone's radio can't be had here).
package com.calverex.sdk.blescan;

/** A scan request's listener: its scan starts, finds devices, and stops or is cancelled. */
public interface LeScanResponse {
    default void onScanStart() {
    }

    default void onScanStop() {
    }

    default void onScanCancel() {
    }

    void onDeviceFounded(ScanLeBean bean);
}
