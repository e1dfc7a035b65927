/*
 * Serializable bean for the state of a service package: an expiry value, a description, a status
 * code and a count of remaining times, each stored and returned unchanged.
 */
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceLeftTime implements Serializable {

    /**
     * A primitive long, so an unset expiry reads as 0; this class fixes no unit for it.
     */
    private long expireDate;
    private String packageDesc;
    private int packageStatus;
    private long remainingTimes;

    public long getExpireDate() {
        return expireDate;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public long getRemainingTimes() {
        return remainingTimes;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setRemainingTimes(long remainingTimes) {
        this.remainingTimes = remainingTimes;
    }
}
