/*
 * Reads an incoming protocol 2.2 publish: the raw payload bytes are decrypted with the device's
 * local key, parsed as JSON and delivered under the device id taken from the topic.
 */
package com.tuya.sdk.mqttprotocol.response;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;

/** Protocol 2.2: the payload is the whole bean encrypted with the local key (as MqttControl2_2 sends it). */
public class MsgProtocol2_2 extends MsgProtocol {
    public MsgProtocol2_2(TuyaServerMsgParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excuteProtocol(TuyaServerMsgParseCallback callback) {
        String devId = TuyaMessageManager.devIdOf(builder);
        String text = PublishMapper.decryptPublishWithLocalKey(builder.getPayload(), TuyaMessageManager.localKeyOf(builder, devId));
        deliver(devId, readJson(text), callback);
    }

    /**
     * Also used by the 2.0 and 2.1 readers. Null text, or text fastjson cannot parse, gives null
     * instead of an exception, so deliver sees a failed decrypt and a malformed payload alike.
     */
    static JSONObject readJson(String text) {
        try {
            return text == null ? null : JSONObject.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
