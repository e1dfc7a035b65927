/*
 * Configuration result callback: a DeviceBean on success, or an error code, message and handle on
 * failure.
 */
package com.tuya.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ITuyaBleConfigListener {

    void onSuccess(DeviceBean deviceBean);

    void onFail(String errorCode,String errorMsg,Object handle);

}
