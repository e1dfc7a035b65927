/*
 * Holds one device's ACL sync state: its id, an integer sync status and an over-limit flag, with a
 * readable toString.
 */
package com.calverex.smart.device.list.api.bean;

public class AclSyncStatus {

    private String deviceId;

    private int syncStatus;

    private boolean overLimit;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public boolean isOverLimit() {
        return overLimit;
    }

    public void setOverLimit(boolean overLimit) {
        this.overLimit = overLimit;
    }

    /**
     * Only status 1 counts as complete; every other value, including the default 0, returns false.
     */
    public boolean aclSyncComplete() {
        return 1 == syncStatus;
    }

    @Override
    public String toString() {
        return "AclSyncStatus{" +
            "deviceId='" + deviceId + '\'' +
            ", syncStatus=" + syncStatus +
            ", overLimit=" + overLimit +
            '}';
    }
}
