/*
 * Activation callback: a DeviceBean on success, or an int code, message and handle on error.
 */
package com.tuya.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 蓝牙配网回调
 */
public interface OnBleActivatorListener {

    void onConfigSuccess(DeviceBean deviceBean);

    void onError(int errorCode, String errorMsg, Object handle);
}
