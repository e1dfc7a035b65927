package com.tuya.smart.android.sweeper.bean;

/** A sweeper's cloud store of map files: the bucket that holds them and its address. */
public class CloudConfigBean {
    private String bucket;
    private String endpoint;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
