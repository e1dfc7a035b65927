package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/**
 * Data that the device channel hands on from an MQTT topic: the raw payload and its topic.
 */
public class MQTransferDataBean {
    private final byte[] data;
    private final String topic;

    public MQTransferDataBean(byte[] data, String topic) {
        this.data = data;
        this.topic = topic;
    }

    public byte[] getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }
}
