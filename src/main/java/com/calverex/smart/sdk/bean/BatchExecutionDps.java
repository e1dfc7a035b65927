package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * One device's dps (a JSON object string keyed by dp id) queued for a batch execution, with the
 * callback that hears how that device's publish ended.
 */
public class BatchExecutionDps {
    private final String devId;
    private final String dps;
    private final IResultCallback callback;

    public BatchExecutionDps(String devId, String dps, IResultCallback callback) {
        this.devId = devId;
        this.dps = dps;
        this.callback = callback;
    }

    public String getDevId() {
        return devId;
    }

    public String getDps() {
        return dps;
    }

    public IResultCallback getCallback() {
        return callback;
    }
}
