package com.tuya.smart.android.device.callback;

/**
 * Reports the outcome of AP-mode setup carried out over TCP.
 */
public interface IApConfigTcpCallback {

    /**
     * ap config 配网结果
     *
     * @param code 返回值
     */
    void onTcpApConfigResult(int code, String msg);
}
