package com.tuya.sdk.bluemesh.local.authkey;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Result of reading a mesh device's auth key and uuid during local activation: the parsed key for
 * the device, or the failure's code and message.
 */
public interface IObtainAuthKeyListerer {

    void onSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean);

    void onFail(SearchDeviceBean searchDeviceBean, String code, String message);
}
