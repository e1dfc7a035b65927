package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * A device or group of a home, as sent to the cloud when the home's device order changes: the
 * device id or group id, and its type (BizParentTypeEnum's DEVICE or GROUP type).
 */
public class DeviceAndGroupInHomeBean implements Serializable {

    private String bizId;
    private int bizType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
