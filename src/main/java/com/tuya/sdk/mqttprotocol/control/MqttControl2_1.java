/*
 * Encodes an outgoing command for protocol 2.1. excute packs the inherited t, protocol, s and data
 * into a PublishBean2_1, has PublishMapper encrypt the whole bean with the local key into Base64
 * text, and hands that text's bytes to the callback.
 */
package com.tuya.sdk.mqttprotocol.control;

import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_1;
import com.tuya.sdk.mqttprotocol.config.MqttControlErrorCode;

/**
 * Protocol 2.1: the whole bean (data, protocol, time, s) encrypted with the local key, as Base64
 * text (PublishMapper.decryptPublishWithLocalKey(String, String) reads it back).
 */
public class MqttControl2_1 extends MqttControl {
    MqttControl2_1(TuyaServerControlParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excute(ITuyaControlParseCallback callback) {
        PublishBean2_1 publishBean = PublishMapper.buildPublishBean2_1(t, protocol, s, data);
        String encrypted = PublishMapper.encryptPublishWithLocalKey2_1(publishBean, localKey);
        // The encryption runs even when no callback is given, and its result is then dropped. A
        // null result is reported as the AES error rather than sent as empty bytes.
        if (null == callback) {
            return;
        }
        if (null == encrypted) {
            callback.onError(MqttControlErrorCode.DEV_PUBLISH_DPS_FAILURE_WITH_AES_BYTES_IS_NULL, "encrypted publish is null");
        } else {
            callback.onSuccess(encrypted.getBytes());
        }
    }
}
