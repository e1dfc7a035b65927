/*
 * Firmware upgrade callback for progress values, success, or a string error code and message.
 */
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int progress);
    void onSuccess();
    void onFail(String errorCode, String errorMsg);
}
