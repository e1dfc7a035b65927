package com.tuya.smart.interior.hardware;

/**
 * 返回 response 时的监听.
 *
 */
public interface IDevResponseWithoutDpDataListener {
    /**
     * 监听 response 信息
     *
     * @param response   返回的原始数据
     */
    void onResponse(String devId, int msgType, boolean returnCode, byte[] response);
}
