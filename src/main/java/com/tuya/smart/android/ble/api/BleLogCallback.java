/*
 * Callback that receives Bluetooth log output as a tag and a content string.
 */
package com.tuya.smart.android.ble.api;

/**
 * 蓝牙日志打印回调
 *
 */
public interface BleLogCallback {

    void onLogPrint(String logTag,String logContent);
}
