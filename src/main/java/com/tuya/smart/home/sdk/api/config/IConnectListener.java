/*
 * Callback interface with configuration start and end hooks around found-device, Wi-Fi error,
 * activation success or error, and binding events.
 */
package com.tuya.smart.home.sdk.api.config;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IConnectListener {
    void onConfigStart();

    void onDeviceFind(String deviceId);

    void onWifiError(String error);

    void onConfigEnd();

    void onActiveSuccess(DeviceBean device);

    void onActiveError(String deviceId, String wifiPwd);

    void onDeviceBindSuccess(DeviceBean device);
}
