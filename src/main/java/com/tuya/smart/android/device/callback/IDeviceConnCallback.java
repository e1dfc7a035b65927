package com.tuya.smart.android.device.callback;

/**
 * Reports the connection state of a single device, keyed by devId.
 */
public interface IDeviceConnCallback {

    /**
     * 跟设备连接成功
     *
     * @param devId 设备id
     */
    void onConnectionSuccess(String devId);

    /**
     * 跟设备连接失败
     *
     * @param devId     设备id
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onConnectionFail(String devId, int errorCode, String errorMsg);

    /**
     * 跟设备连接断开
     *
     * @param devId      设备id
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     * @param transType  传送类型
     */
    void onConnectionClosed(String devId, int transType, int errorCode, String errorMsg);
}
