/*
 * Maps home firmware status codes 0, 1 and 2 to constants, and converts them back.
 */
package com.calverex.smart.panel.ota.enums;

/**
 * 家庭固件状态
 */
public enum HomeUpgradeStatus {
    //0,未准备好，1,可升级（有新版本），2,无新版本
    NOT_READY(0),NEW_VERSION(1),ALREADY_LATEST(2);

    /**
     * Mutable through setStatus, so changing it changes what from() matches for every user of that
     * shared constant.
     */
    private int statusCode;

    private HomeUpgradeStatus(int status){
        statusCode = status;
    }

    public static HomeUpgradeStatus from(int stateType) {
        for (HomeUpgradeStatus status : values()) {
            if (status.statusCode == stateType) {
                return status;
            }
        }
        // A code with no matching constant, for example 3, gives null, so callers must null-check.
        return null;
    }

    public int getStatus() {
        return statusCode;
    }

    public void setStatus(int status) {
        this.statusCode = status;
    }
}
