package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * One data point status query of a batch: the device, its data point and who hears the result.
 */
public class BatchQuery {
    private final String devId;
    private final String dpId;
    private final IResultCallback callback;

    public BatchQuery(String devId, String dpId, IResultCallback callback) {
        this.devId = devId;
        this.dpId = dpId;
        this.callback = callback;
    }

    public String getDevId() {
        return devId;
    }

    public String getDpId() {
        return dpId;
    }

    public IResultCallback getCallback() {
        return callback;
    }
}
