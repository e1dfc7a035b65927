package com.tuya.sdk.hardwareprotocol.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.hardwareprotocol.bean.HDpResponse;

/**
 * 标准协议回调
 */
public interface IDevTransferRespCallback {
    /**
     * Success with the raw data string, the action value and the parsed JSON.
     */
    void onSuccess(String data, int action, JSONObject object);

    void onSuccess(HDpResponse hDpResponse);

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误描述
     */
    void onError(String code, String msg);
}
