/*
 * Carries one home's config flag, commodity description and level, state, effective and expiry
 * times, a containsMC value and service codes. Each field has a plain getter and setter with no
 * checks, so values come back as stored. Unset fields keep Java defaults: 0 for numbers, null for
 * strings and the list.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

import java.util.List;

public class ContainsMcBean {

    private int configFlag;
    private String homeId;
    private String commodityDesc;
    private int commodityLevel;
    private String state;
    private long serviceEffectiveTime;
    /**
     * The bean does not check the unit of either time or that the effective time comes first.
     */
    private long serviceExpiredTime;
    private int containsMC;
    /**
     * The setter keeps the caller's list itself, so later changes to it show through
     * getServiceCodes.
     */
    private List<String> serviceCodes;

    public int getConfigFlag() {
        return configFlag;
    }

    public void setConfigFlag(int configFlag) {
        this.configFlag = configFlag;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public int getCommodityLevel() {
        return commodityLevel;
    }

    public void setCommodityLevel(int commodityLevel) {
        this.commodityLevel = commodityLevel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getServiceEffectiveTime() {
        return serviceEffectiveTime;
    }

    public void setServiceEffectiveTime(long serviceEffectiveTime) {
        this.serviceEffectiveTime = serviceEffectiveTime;
    }

    public long getServiceExpiredTime() {
        return serviceExpiredTime;
    }

    public void setServiceExpiredTime(long serviceExpiredTime) {
        this.serviceExpiredTime = serviceExpiredTime;
    }

    public List<String> getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(List<String> serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public int getContainsMC() {
        return containsMC;
    }

    public void setContainsMC(int containsMC) {
        this.containsMC = containsMC;
    }
}
