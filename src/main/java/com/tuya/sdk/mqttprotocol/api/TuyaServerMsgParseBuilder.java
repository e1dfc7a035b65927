/*
 * Collects the inputs for parsing one incoming server message through chained setters: topic, raw
 * payload, pv, topic suffixes, a response filter and a local-key proxy. build hands this builder
 * to a new TuyaMessageManager and returns it as an ITuyaServerMsgParseManager.
 */
package com.tuya.sdk.mqttprotocol.api;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.mqttprotocol.response.TuyaMessageManager;

public class TuyaServerMsgParseBuilder {
    private String topicId;
    /**
     * Holds the caller's array, not a copy, so later changes to that array show through
     * getPayload. topicSuffix is stored the same way.
     */
    private byte[] payload;
    private IDevMqttResponseFilter mqttResponseFilter;
    private String pv;
    /**
     * Public and without a setter, unlike the other fields. Callers assign it directly, or they
     * supply localKeyProxy for a lookup by device id.
     */
    public String localKey;

    private ITuyaGetLocalkeyProxy localKeyProxy;
    private String []topicSuffix;

    public String getTopicId() {
        return topicId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPv() {
        return pv;
    }

    public IDevMqttResponseFilter getMqttResponseFilter() {
        return mqttResponseFilter;
    }

    public TuyaServerMsgParseBuilder setMqttResponseFilter(IDevMqttResponseFilter mqttResponseFilter) {
        this.mqttResponseFilter = mqttResponseFilter;
        return this;
    }

    public TuyaServerMsgParseBuilder setPv(String pv) {
        this.pv = pv;
        return this;
    }

    public TuyaServerMsgParseBuilder setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public TuyaServerMsgParseBuilder setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    public ITuyaGetLocalkeyProxy getLocalKeyProxy() {
        return localKeyProxy;
    }

    public TuyaServerMsgParseBuilder setLocalKeyProxy(ITuyaGetLocalkeyProxy localKeyProxy) {
        this.localKeyProxy = localKeyProxy;
        return this;
    }

    public String[] getTopicSuffix() {
        return topicSuffix;
    }

    public TuyaServerMsgParseBuilder setTopicSuffix(String[] topicSuffix) {
        this.topicSuffix = topicSuffix;
        return this;
    }

    public ITuyaServerMsgParseManager build() {
        AppMethodBeat.i(31141);
        TuyaMessageManager tuyaMessageManager = new TuyaMessageManager(this);
        AppMethodBeat.o(31141);
        return tuyaMessageManager;
    }
}
