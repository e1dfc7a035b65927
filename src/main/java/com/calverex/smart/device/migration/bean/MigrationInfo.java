package com.calverex.smart.device.migration.bean;

import java.io.Serializable;

/**
 * A gateway migration's state as the cloud and the migration messages send it: the transfer
 * status (such as DEVICE_CONFIG_INIT), the source and target gateways and a failure code.
 */
public class MigrationInfo implements Serializable {

    public String status;
    public String sourceGwId;
    public String targetGwId;
    public String targetGwName;
    public long currentTimeMillis;
    public String failedCode;

    public void setSourceGwId(String sourceGwId) {
        this.sourceGwId = sourceGwId;
    }

    public void setTargetGwId(String targetGwId) {
        this.targetGwId = targetGwId;
    }

    public void setTargetGwName(String targetGwName) {
        this.targetGwName = targetGwName;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setFailedCode(String failedCode) {
        this.failedCode = failedCode;
    }
}
