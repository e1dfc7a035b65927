package com.tuya.sdk.mqttprotocol.bean;

/** A device publish of protocol version 2.2: the data, the command id and the time. */
public class PublishBean2_2 {

    public Object data;
    public int protocol;
    public long t;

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
}
