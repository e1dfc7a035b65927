package com.tuya.sdk.hardwareprotocol.api;

/**
 *
 * 请求解析api
 */
public interface ITuyaLocalRespManager {
    /**
     * 请求下行事件内容
     *
     * @param devTransferRespCallback 解析返回
     */
    void parseResp(IDevTransferRespCallback devTransferRespCallback);
}
