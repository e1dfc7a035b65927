package com.calverex.smart.android.camera.sdk.bean;

/** A camera's cloud storage service: its status (10010 when a plan is bought) and the key of its cloud data. */
public class CloudStatusBean {
    private int status;
    private String key;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
