/*
 * Scan callback that adds start and stop events. The two message constants tell a stop from
 * timeout or error apart from a cancellation.
 */
package com.calverex.smart.android.ble.api;

/**
 * Ble scan result listener
 * 扫描回调
 */
public interface ThingBleScanResponse extends BleScanResponse {

    String MSG_STOP_STOP = "SCAN_TIMEOUT_OR_ERROR";
    String MSG_STOP_CANCEL = "SCAN_CANCEL";

    void onScanStart();
    void onScanStop(String msg);
}
