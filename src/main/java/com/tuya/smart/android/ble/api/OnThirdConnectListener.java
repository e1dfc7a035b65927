/*
 * Connection callback keyed by address. It reports success with a DeviceBean, a disconnect with an
 * error code and message, or a connection error packed into ThirdConnectErrorBean.
 */
package com.tuya.smart.android.ble.api;

import com.tuya.smart.android.ble.bean.ThirdConnectErrorBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface OnThirdConnectListener {

    void onConnectedSuccess(String address, DeviceBean deviceBean);

    void onDisconnect(String address, String errorCode, String errorMsg);

    void onConnectError(ThirdConnectErrorBean errorBean);

}
