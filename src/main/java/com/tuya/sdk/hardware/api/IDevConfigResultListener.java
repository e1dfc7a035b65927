package com.tuya.sdk.hardware.api;

/**
 * describe: 设备配网走向的TCP广播通道 后续返回的配网信息
 */
public interface IDevConfigResultListener {
    /**
     * 配网返回结果
     * @param gwId
     */
    void onDevConfigResultCallBack(String gwId);
}
