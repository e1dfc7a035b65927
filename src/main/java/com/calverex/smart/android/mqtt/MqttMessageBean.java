/*
 * Its values are fixed at construction, since the class offers no setters. The no-argument
 * constructor leaves protocol at 0, fromCloud false and the other fields null. fromCloud is
 * whatever the sender passed in.
 */
package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

/** A message on the cloud's message channel: its protocol number, its id and its data. */
public class MqttMessageBean {
    private int protocol;
    private String dataId;
    private JSONObject data;
    private boolean fromCloud;

    public MqttMessageBean() {
    }

    public MqttMessageBean(int protocol, String dataId, JSONObject data, boolean fromCloud) {
        this.protocol = protocol;
        this.dataId = dataId;
        this.data = data;
        this.fromCloud = fromCloud;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getDataId() {
        return dataId;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }
}
