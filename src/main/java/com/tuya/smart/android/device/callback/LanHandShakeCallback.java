/*
 * Reports a handshake outcome per device id; failures also carry a command type and a message.
 */
package com.tuya.smart.android.device.callback;

/**
 * Lan设备握手回调
 */
public interface LanHandShakeCallback {

    void onSuccess(String devId);

    void onError(String devId, int cmdType, String msg);

}
