package com.tuya.sdk.mqttprotocol.control;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.PublishMapper;
import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * Protocol 1.1: the publish bean with its dps encrypted with the local key, as 2.0 sends it but
 * without the signature that 2.0 added.
 */
public class MqttControl1_1 extends MqttControl {
    MqttControl1_1(TuyaServerControlParseBuilder builder) {
        super(builder);
    }

    @Override
    public void excute(ITuyaControlParseCallback callback) {
        String dpsData = JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue);
        PublishBean publishBean = PublishMapper.buildPublishBean(topicId, t, pv, protocol, dpsData);
        publishBean = PublishMapper.encryptPublishWithLocalKey(publishBean, localKey);
        if (null != callback) {
            callback.onSuccess(JSONObject.toJSONString(publishBean).getBytes());
        }
    }
}
