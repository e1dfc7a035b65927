/*
 * Callback interface with paired success and error hooks for an activation command, for
 * configuration and for activation, plus binding and connect/disconnect notifications keyed by a
 * device string.
 */
package com.tuya.smart.home.sdk.api.config;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IApConnectListener {
    void onActiveSuccess(DeviceBean device);

    void onActiveCommandSuccess();

    void onActiveCommandError(int error);

    void onConfigSuccess();

    void onConfigError(int error);

    void onDeviceBindSuccess(DeviceBean device);

    void onDeviceConnect(String device);

    void onDeviceDisconnect(String device);

    void onActiveError(String deviceId, String wifiPwd);
}
