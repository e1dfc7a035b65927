package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/**
 * A home's BLE mesh as the cloud hands it out: its id and its network and application keys.
 */
public class BleMeshBean implements Serializable {

    private String meshId;
    private String networkKey;
    private String appKey;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public void setNetworkKey(String networkKey) {
        this.networkKey = networkKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
