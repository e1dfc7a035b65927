/*
 * Holds the bypassed device ids for one gateway plus an int state; it matches BypassDetailBean
 * without the bypass list.
 */
package com.calverex.sdk.security.bean.armed;

import java.util.List;

public class BypassedDetailBean {

    private List<String> bypassDeviceIds ;

    private String gwId ;

    private int state ;

    public List<String> getBypassDeviceIds() {
        return bypassDeviceIds;
    }

    public String getGwId() {
        return gwId;
    }

    /**
     * Returns 0 if no state was set, since the field is a primitive int.
     */
    public int getState() {
        return state;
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
