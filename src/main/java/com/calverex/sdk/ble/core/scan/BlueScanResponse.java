/*
 * Receives parsed devices and scan start and stop events; onScanStop passes one of the two reason
 * constants.
 */
package com.calverex.sdk.ble.core.scan;

import androidx.annotation.Keep;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

@Keep
public interface BlueScanResponse {
    String scanTimeoutReason = "SCAN_TIMEOUT_OR_ERROR";
    String scanCancelReason = "SCAN_CANCEL";

    void onResult(BLEScanDevBean bean);
    void onScanStart();
    void onScanStop(String reason);
}
