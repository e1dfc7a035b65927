/*
 * Receives a parsed server message as a fastjson JSONObject with its protocol number, or an error
 * code and message.
 */
package com.tuya.sdk.mqttprotocol.api;

import com.alibaba.fastjson.JSONObject;

public interface TuyaServerMsgParseCallback {

    void onSuccessWithProtocol(int protocol, JSONObject object);

    void onError(String code, String error);

}
