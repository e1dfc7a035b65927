/*
 * Encodes an outgoing command for protocol 2.2. excute packs t, protocol and data into a
 * PublishBean2_2, which has no s field, unlike 2.1. PublishMapper encrypts the whole bean with the
 * local key straight to bytes, and those bytes reach the callback unchanged.
 */
package com.tuya.sdk.mqttprotocol.control;

import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_2;
import com.tuya.sdk.mqttprotocol.config.MqttControlErrorCode;

/**
 * Protocol 2.2: the whole bean (data, protocol, time) encrypted with the local key, as bytes
 * (PublishMapper.decryptPublishWithLocalKey(byte[], String) reads it back).
 */
public class MqttControl2_2 extends MqttControl {
    MqttControl2_2(TuyaServerControlParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excute(ITuyaControlParseCallback callback) {
        PublishBean2_2 publishBean = PublishMapper.buildPublishBean2_2(t, protocol, data);
        byte[] encrypted = PublishMapper.encryptPublishWithLocalKey2_2(publishBean, localKey);
        if (null == callback) {
            return;
        }
        // A null array from the encryption is turned into the AES error, so onSuccess is never
        // called with null.
        if (null == encrypted) {
            callback.onError(MqttControlErrorCode.DEV_PUBLISH_DPS_FAILURE_WITH_AES_BYTES_IS_NULL, "encrypted publish is null");
        } else {
            callback.onSuccess(encrypted);
        }
    }
}
