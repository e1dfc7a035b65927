/*
 * Holds one publish of the older format as public fields with matching accessors. fastjson writes
 * it out in MqttControl1_1 and reads it back in MsgProtocol2_0. The data field carries the
 * encrypted dps text. CloudMqttParams.generateSignature hashes gwId, pv, t, protocol and data with
 * the local key, and its result is compared with sign, so changing any of those fields after
 * signing breaks the match.
 */
package com.tuya.sdk.mqttprotocol.bean;

/**
 * A device publish of protocol 1: the gateway, protocol version, time, the (encrypted) dps and,
 * from version 2.0, the signature over them.
 */
public class PublishBean {

    public String gwId;
    public String pv;
    public long t;
    public int protocol;
    public String data;
    public String sign;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
