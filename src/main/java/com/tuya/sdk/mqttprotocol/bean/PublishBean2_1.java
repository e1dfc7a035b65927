package com.tuya.sdk.mqttprotocol.bean;

/** A device publish of protocol version 2.1: the data, the command id, the time and s. */
public class PublishBean2_1 {

    public Object data;
    public int protocol;
    public long t;
    public int s;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
}
