/*
 * Notified with a device id and a status given as a string, not a number.
 */
package com.tuya.smart.android.ble.connect.api;

public interface OnBleConnectStatusChangeListener {

    /**
     * 连接状态变化
     *
     * @param statusCode 连接状态
     */
    void onStatusChanged(String deviceId, String statusCode);
}
