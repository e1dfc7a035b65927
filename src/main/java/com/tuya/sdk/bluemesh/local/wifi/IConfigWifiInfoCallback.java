/*
 * Receives the Wi-Fi configuration result: onSuccess gets the device and token, onFail an error
 * code and message.
 */
package com.tuya.sdk.bluemesh.local.wifi;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public interface IConfigWifiInfoCallback {

    void onSuccess(SearchDeviceBean deviceBean, String token);

    void onFail(SearchDeviceBean deviceBean, String errorCode, String errorMsg);

}
