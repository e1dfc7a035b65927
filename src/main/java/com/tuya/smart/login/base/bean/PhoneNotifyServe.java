/*
 * Holds three plain values with getters and setters: an expire date as a long, a package status
 * and a remaining count. Unset values stay zero. SmsNotification declares the same three fields.
 */
package com.tuya.smart.login.base.bean;

public class PhoneNotifyServe {
    private long expireDate;
    private int packageStatus;
    private int remainingTimes;

    public long getExpireDate() {
        return this.expireDate;
    }

    public int getPackageStatus() {
        return this.packageStatus;
    }

    public int getRemainingTimes() {
        return this.remainingTimes;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }
}
