/*
 * Holds the result of the alarm-voice count and notification-subscription queries, filled by
 * parsing the server response. It has a long expiry value, an int count of remaining times, and a
 * package status and description as strings. It has only getters and setters and no logic.
 */
package com.calverex.smart.personal.core.bean;

public class AlarmTimesCount {

    private long expireDate;
    private String packageStatus;
    /**
     * An int, so it reads 0 when the response leaves it out.
     */
    private int remainingTimes;
    private String packageDesc;

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }
}
