/*
 * Control result callback: a result map on success, or a code, message and handler on failure.
 */
package com.tuya.smart.android.ble.api;

import java.util.Map;

public interface OnBleConnectListener {

    void onSuccess(Map<String, Object> map);

    //错误码，错误信息，出错时的句柄
    void onFailure(int stateCode, String msg, Object handler);
}
