/*
 * Reads an incoming publish of the older format. The payload text is parsed to JSON and mapped
 * onto PublishBean, and the signature is checked when the bean's pv passes the MqttConfig.PV
 * check. The data field is then decrypted with the local key and written back into the same JSON
 * object, and deliver passes that object on with the device id taken from the topic.
 */
package com.tuya.sdk.mqttprotocol.response;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.sdk.mqttprotocol.CloudMqttParams;
import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseBuilder;
import com.tuya.sdk.mqttprotocol.api.TuyaServerMsgParseCallback;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;
import com.tuya.sdk.mqttprotocol.config.MqttConfig;
import com.tuya.sdk.mqttprotocol.config.MqttControlErrorCode;

/**
 * Protocols 1.1 and 2.0: the payload is the publish bean with its data encrypted with the local
 * key (as MqttControl1_1 and 2_0 send it); from 2.0 its signature must match.
 */
public class MsgProtocol2_0 extends MsgProtocol {
    public MsgProtocol2_0(TuyaServerMsgParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excuteProtocol(TuyaServerMsgParseCallback callback) {
        String devId = TuyaMessageManager.devIdOf(builder);
        String localKey = TuyaMessageManager.localKeyOf(builder, devId);
        PublishBean bean = null;
        JSONObject message = MsgProtocol2_2.readJson(builder.getPayload() == null ? null : new String(builder.getPayload()));
        if (message != null) {
            bean = message.toJavaObject(PublishBean.class);
        }
        // A signature mismatch ends the call with an error and delivers nothing. A bean whose pv
        // fails the version check skips the signature test entirely.
        if (bean != null && ThingUtil.checkPvVersion(bean.getPv(), MqttConfig.PV)
                && !CloudMqttParams.generateSignature(bean, localKey).equals(bean.getSign())) {
            if (callback != null) {
                callback.onError(MqttControlErrorCode.MESSAGE_RECEIVED_SIGN_NOT_EQUAL, "signature doesn't match");
            }
            return;
        }
        if (bean != null) {
            String data = PublishMapper.decryptDataWithLocalKey(bean.getData(), localKey);
            // When decryption yields null the whole message becomes null, so deliver gets null
            // rather than JSON that still holds encrypted data.
            message = data == null ? null : message;
            if (message != null) {
                message.put("data", data);
            }
        }
        deliver(devId, message, callback);
    }
}
