/*
 * Describes bypass for one gateway id with two string lists, bypass and bypassDeviceIds, and an
 * int state, all stored as given.
 */
package com.calverex.sdk.security.bean.armed;

import java.util.List;

public class BypassDetailBean {
    private List<String> bypass ;

    private List<String> bypassDeviceIds ;

    private String gwId ;

    private int state ;

    /**
     * Returns the stored list itself, so a caller's edits change this bean. It is null if the list
     * was never set.
     */
    public List<String> getBypass() {
        return bypass;
    }

    public List<String> getBypassDeviceIds() {
        return bypassDeviceIds;
    }

    public String getGwId() {
        return gwId;
    }

    public int getState() {
        return state;
    }

    public void setBypass(List<String> bypass) {
        this.bypass = bypass;
    }

    public void setBypassDeviceIds(List<String> bypassDeviceIds) {
        this.bypassDeviceIds = bypassDeviceIds;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
