/*
 * Minimal callback pair: success passes the DeviceBean, while error passes only a device id and
 * Wi-Fi password string.
 */
package com.tuya.smart.home.sdk.api.config;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBaseConnectListener {
    void onActiveError(String deviceId, String wifiPwd);

    void onActiveSuccess(DeviceBean device);
}
