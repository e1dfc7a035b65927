/*
 * Callback contract that signals a BLE scan has finished.
 */
package com.tuya.smart.deviceconfig.api;

public interface IBleScanResponse {

    /**
     * 扫描成功
     */
    public void onScanFinished();
}
