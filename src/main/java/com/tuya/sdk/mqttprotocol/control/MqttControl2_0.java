/*
 * Builds an outgoing 2.0 control message: data becomes JSON, is wrapped with topic, time, version
 * and protocol in a PublishBean, encrypted with the local key and signed, and the bean's JSON
 * bytes go to the callback.
 */
package com.tuya.sdk.mqttprotocol.control;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.CloudMqttParams;
import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

public class MqttControl2_0 extends MqttControl {
    MqttControl2_0(TuyaServerControlParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excute(ITuyaControlParseCallback callback) {
        // WriteMapNullValue keeps keys whose value is null in the output instead of dropping them.
        String dpsData = JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue);
        PublishBean publishBean = PublishMapper.buildPublishBean(topicId, t, pv, protocol, dpsData);
        publishBean = PublishMapper.encryptPublishWithLocalKey(publishBean, localKey);
        // Signing uses the bean returned by encryption, so it must come after that step.
        String sign = CloudMqttParams.generateSignature(publishBean, localKey);
        publishBean.setSign(sign);
        // With a null callback the message is still built and signed, and the result is discarded.
        if (null != callback) {
            // getBytes with no charset uses the platform default encoding.
            callback.onSuccess(JSONObject.toJSONString(publishBean).getBytes());
        }
    }
}
