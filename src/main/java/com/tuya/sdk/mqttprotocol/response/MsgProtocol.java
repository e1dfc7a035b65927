/*
 * Base for version-specific parsers of received MQTT messages. A subclass's excuteProtocol decodes
 * the message and passes it to deliver, which turns a JSON string in data into parsed JSON, asks
 * the builder's response filter whether the message is newer, then reports success with its
 * protocol number or an error code.
 */
package com.tuya.sdk.mqttprotocol.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.mqttprotocol.api.IDevMqttResponseFilter;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;
import com.tuya.sdk.mqttprotocol.config.MqttControlErrorCode;

public abstract class MsgProtocol {
    protected final TuyaServerMsgParseBuilder builder;

    public MsgProtocol(TuyaServerMsgParseBuilder builder) {
        this.builder = builder;
    }

    public abstract void excuteProtocol(TuyaServerMsgParseCallback callback);

    /**
     * Hands on a decoded message (data, protocol, t and, from 2.1, s) with its data read as JSON;
     * one the response filter finds not newer than what the device holds is dated.
     */
    protected void deliver(String devId, JSONObject message, TuyaServerMsgParseCallback callback) {
        if (callback == null) {
            return;
        }
        // A null message is reported as a parse error (12001), not as a dated one.
        if (message == null) {
            callback.onError(MqttControlErrorCode.MESSAGE_RECEIVED_PARSE_ERROR, "message can't be read");
            return;
        }
        Object data = message.get("data");
        // Only a string that is valid JSON is replaced, e.g. "{\"1\":true}" becomes an object;
        // other strings and non-string data stay as they are.
        if (data instanceof String && JSON.isValid((String) data)) {
            message.put("data", JSON.parse((String) data));
        }
        // getIntValue gives 0 when the key is absent, so a message without s is checked against
        // the filter with s = 0.
        int protocol = message.getIntValue("protocol");
        IDevMqttResponseFilter filter = builder.getMqttResponseFilter();
        // Without a filter no message is treated as dated.
        if (filter != null && !filter.isDataUpdated(devId, protocol, message.getIntValue("s"))) {
            callback.onError(MqttControlErrorCode.MESSAGE_RECEIVED_DATA_DATED, "message is dated");
            return;
        }
        callback.onSuccessWithProtocol(protocol, message);
    }
}
