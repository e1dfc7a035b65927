package com.tuya.sdk.mqttprotocol.response;

import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;

/** Protocol 2.1: the payload is the whole bean encrypted with the local key, as Base64 text (as MqttControl2_1 sends it). */
public class MsgProtocol2_1 extends MsgProtocol {
    public MsgProtocol2_1(TuyaServerMsgParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excuteProtocol(TuyaServerMsgParseCallback callback) {
        String devId = TuyaMessageManager.devIdOf(builder);
        String text = PublishMapper.decryptPublishWithLocalKey(new String(builder.getPayload()),
                TuyaMessageManager.localKeyOf(builder, devId));
        deliver(devId, MsgProtocol2_2.readJson(text), callback);
    }
}
