package com.tuya.smart.config.ble.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

/**
 * Callbacks for one scan run: started, zero or more found devices, then finished or error.
 */
public interface OnScanListener {

    /**
     * 扫描开始
     */
    void onScanStarted();

    /**
     * 发现设备
     *
     * @param deviceBean the found device
     */
    void onDeviceFound(ScanDeviceBean deviceBean);

    /**
     * 扫描结束
     */
    void onScanFinished();

    /**
     * 扫描发生错误
     */
    void onScanError();
}
