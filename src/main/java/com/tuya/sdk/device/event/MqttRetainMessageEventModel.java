/*
 * Immutable carrier for one pushed message: a protocol number, a data id and a JSON payload.
 */
package com.tuya.sdk.device.event;

import com.alibaba.fastjson.JSONObject;

/**
 * Protocol values are meant to be compared against the codes in MqttProtocolConfig.
 */
public class MqttRetainMessageEventModel {

    public int getProtocol() {
        return protocol;
    }

    public String getDataId() {
        return dataId;
    }

    public JSONObject getData() {
        return data;
    }

    private final int protocol;

    private final String dataId;

    private final JSONObject data;

    /**
     * Stores the JSONObject reference as passed, so later changes to that object show through
     * getData.
     */
    public MqttRetainMessageEventModel(int protocol, String dataId, JSONObject data) {
        this.protocol = protocol;
        this.dataId = dataId;
        this.data = data;
    }

}
