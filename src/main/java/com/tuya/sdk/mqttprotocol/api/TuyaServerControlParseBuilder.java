/*
 * Collects the inputs for a control parse through chained setters, each of which returns this same
 * builder. build turns them into an ITuyaServerControlParseManager backed by a new
 * MqttControlModel. That model receives the builder instance itself rather than separate values,
 * so set every field before calling build.
 */
package com.tuya.sdk.mqttprotocol.api;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.mqttprotocol.control.MqttControlModel;

public class TuyaServerControlParseBuilder {

    private String pv;
    private String topicId;
    private Object data;
    /**
     * Starts at -1 while the other int fields start at 0. A value of -1 therefore means setSn was
     * never called, unless a caller passed -1.
     */
    private int Sn = -1;
    private String localKey;

    private int protocol;//协议号
    /**
     * The short accessor names map onto longer fields: getT/setT use timestamp, getS/setS use
     * sequence, and getO/setO use option. timestamp is an int here, while PublishMapper's builders
     * take t as a long.
     */
    private int timestamp;
    private int sequence;
    private int option;

    public String getTopicId() {
        return topicId;
    }

    public TuyaServerControlParseBuilder setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public Object getData() {
        return data;
    }

    public TuyaServerControlParseBuilder setData(Object data) {
        this.data = data;
        return this;
    }

    public String getPv() {
        return pv;
    }

    public TuyaServerControlParseBuilder setPv(String pv) {
        this.pv = pv;
        return this;
    }

    public int getSn() {
        return Sn;
    }

    public TuyaServerControlParseBuilder setSn(int sn) {
        Sn = sn;
        return this;
    }

    public String getLocalKey() {
        return localKey;
    }

    public TuyaServerControlParseBuilder setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public int getProtocol() {
        return protocol;
    }

    public TuyaServerControlParseBuilder setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    public int getT() {
        return timestamp;
    }

    public TuyaServerControlParseBuilder setT(int t) {
        this.timestamp = t;
        return this;
    }

    public int getS() {
        return sequence;
    }

    public TuyaServerControlParseBuilder setS(int s) {
        this.sequence = s;
        return this;
    }

    public int getO() {
        return option;
    }

    public TuyaServerControlParseBuilder setO(int o) {
        this.option = o;
        return this;
    }


    /**
     * Each call creates a separate MqttControlModel built from this same builder.
     */
    public ITuyaServerControlParseManager build() {
        AppMethodBeat.i(31142);
        MqttControlModel tuyaControlParseModel = new MqttControlModel(this);
        AppMethodBeat.o(31142);
        return tuyaControlParseModel;
    }
}
