/*
 * Base for version-specific control builders: the constructor copies each value from a
 * TuyaServerControlParseBuilder into protected fields, and each subclass's excute reads those
 * fields to produce what it passes to the callback.
 */
package com.tuya.sdk.mqttprotocol.control;

import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;

public abstract class MqttControl {
    protected int protocol;
    protected Object data;
    protected String topicId;
    protected String localKey;
    protected String pv;
    protected long t;
    protected int o;
    protected int s;
    protected int Sn;

    /**
     * Fields are read from the builder only here, so setting new values on the builder later
     * doesn't change this instance.
     */
    public MqttControl(TuyaServerControlParseBuilder builder) {
        this.topicId = builder.getTopicId();
        this.data = builder.getData();
        this.pv = builder.getPv();
        this.localKey = builder.getLocalKey();
        this.protocol = builder.getProtocol();
        this.Sn = builder.getSn();
        this.t = builder.getT();
        this.o = builder.getO();
        this.s = builder.getS();
    }

    public abstract void excute(ITuyaControlParseCallback callback);
}
