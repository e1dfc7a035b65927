/*
 * Reports a configuration result as an error code and message, or as a device id.
 */
package com.tuya.smart.interior.hardware;

/**
 * 设备配网结果回调.
 *
 */
public interface IDeviceHardwareConfigListener {
    void onDevConfigResult(int errorCode, String msg);

    void onDevConfigResult(String devId);
}
