package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    /**
     * The result of the scan
     * 返回扫描结果
     * @param deviceBean device is scaned
     *                   ScandeviceBean 扫描到的设备结果
     */
    void onResult(ScanDeviceBean deviceBean);
}
