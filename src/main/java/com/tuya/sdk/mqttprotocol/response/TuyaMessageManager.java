package com.tuya.sdk.mqttprotocol.response;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.sdk.mqttprotocol.api.ITuyaServerMsgParseManager;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;
import com.tuya.sdk.mqttprotocol.config.MqttConfig;
import com.tuya.sdk.mqttprotocol.config.MqttControlErrorCode;

/**
 * Picks the reader of a message received from the broker by its pv, newest version first, as
 * MqttControlModel picks the encoder of a command.
 */
public class TuyaMessageManager implements ITuyaServerMsgParseManager {
    private final TuyaServerMsgParseBuilder mBuilder;

    public TuyaMessageManager(TuyaServerMsgParseBuilder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void parseMessage(TuyaServerMsgParseCallback callback) {
        String pv = mBuilder.getPv();
        MsgProtocol protocol;
        if (ThingUtil.checkPvVersion(pv, MqttConfig.LAST_PV)) {
            protocol = new MsgProtocol2_2(mBuilder);
        } else if (ThingUtil.checkPvVersion(pv, MqttConfig.PV_2_1)) {
            protocol = new MsgProtocol2_1(mBuilder);
        } else if (ThingUtil.checkPvVersion(pv, MqttConfig.PV_1_1)) {
            protocol = new MsgProtocol2_0(mBuilder);
        } else {
            if (callback != null) {
                callback.onError(MqttControlErrorCode.MESSAGE_RECEIVED_PROTOCOL_NOT_EXIST, "no protocol for pv " + pv);
            }
            return;
        }
        protocol.excuteProtocol(callback);
    }

    /** The device id is the topic less the suffix it was sent under. */
    static String devIdOf(TuyaServerMsgParseBuilder builder) {
        String topic = builder.getTopicId();
        if (topic != null && builder.getTopicSuffix() != null) {
            for (String suffix : builder.getTopicSuffix()) {
                if (!TextUtils.isEmpty(suffix) && topic.startsWith(suffix)) {
                    return topic.substring(suffix.length());
                }
            }
        }
        return topic;
    }

    /** The builder's local key, else the one its proxy gives for the device. */
    static String localKeyOf(TuyaServerMsgParseBuilder builder, String devId) {
        if (TextUtils.isEmpty(builder.localKey) && builder.getLocalKeyProxy() != null) {
            return builder.getLocalKeyProxy().getLocalKey(devId);
        }
        return builder.localKey;
    }
}
