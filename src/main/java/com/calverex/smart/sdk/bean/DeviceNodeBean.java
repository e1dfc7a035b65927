package com.calverex.smart.sdk.bean;

/** A device's Matter node id as the cloud keeps it. */
public class DeviceNodeBean {
    private String devId;
    private long nodeId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }
}
