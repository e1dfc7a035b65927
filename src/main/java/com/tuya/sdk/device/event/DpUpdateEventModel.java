/*
 * Carries a dp update for one device, with a flag telling whether the data came from the cloud.
 * The dp string and the device id can be changed through setters or the public fields. The cloud
 * flag is fixed when the object is built.
 */
package com.tuya.sdk.device.event;

/**
 * Dp数据更新事件
 *
 */
public class DpUpdateEventModel {

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String dp;
    public String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Final and without a setter, unlike dp and devId.
     */
    private final boolean fromCloud;

    /**
     * Takes devId before dp, while the fields are declared in the reverse order.
     */
    public DpUpdateEventModel(String devId, String dp, boolean fromCloud) {
        this.dp = dp;
        this.devId = devId;
        this.fromCloud = fromCloud;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }
}
