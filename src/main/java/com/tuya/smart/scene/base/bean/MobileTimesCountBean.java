/*
 * Carries a remaining-use count, an expiry value, a package status flag and a package description.
 * It also declares two string key constants. The bean does no checks and no conversions, so every
 * int field starts at 0, which for packageStatus reads as "no package".
 */
package com.tuya.smart.scene.base.bean;

public class MobileTimesCountBean {
    private long expireDate;
    private int remainingTimes;
    /**
     * Only 0 and 1 have a stated meaning; any other value is stored as given.
     */
    private int packageStatus;//0-无套餐，1-有套餐
    private String packageDesc;//套餐描述

    public static final String TELALARM_INFO = "telAlarm_info";

    public static final String TELALARM_WITHOUTSERVICE = "telAlarm_withoutService";

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }
}
