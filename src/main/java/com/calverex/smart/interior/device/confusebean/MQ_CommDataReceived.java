/*
 * Mutable record of data received for a device: the raw data string, the device id and an integer
 * protocol code.
 */
package com.calverex.smart.interior.device.confusebean;

public class MQ_CommDataReceived {
    private String data;
    private String devId;
    private int protocol;

    public String getData() {
        return data;
    }

    public String getDevId() {
        return devId;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Renders every field and quotes the int protocol as well; unset strings print as null.
     */
    @Override
    public String toString() {
        return "MQ_CommDataReceived{" +
                "data='" + data + '\'' +
                ", devId='" + devId + '\'' +
                ", protocol='" + protocol + '\'' +
                '}';
    }
}
