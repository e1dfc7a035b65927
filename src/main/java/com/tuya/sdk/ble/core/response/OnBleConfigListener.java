/*
 * Callbacks for a BLE device configuration run. They report errors, disconnects, a successful
 * configuration with its DeviceBean, and connection status changes, each keyed by device id.
 */
package com.tuya.sdk.ble.core.response;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface OnBleConfigListener {
    void onError(String devId, String errorCode, String errorMsg, boolean flag, String extra1, String extra2, Object data);

    void onDisconnect(String devId, String code, String msg, boolean flag);

    void onConfigSuccess(String tmpDevId, DeviceBean deviceBean);

    void onConnectStatusChanged(String devId, String status);
}
