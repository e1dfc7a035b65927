/*
 * Holds a gateway id, the ids of bypassed devices and an int state; these are the fields of
 * BypassDetailBean without its pending bypass list.
 */
package com.tuya.sdk.security.bean.armed;

import java.util.List;

public class BypassedDetailBean {
    /**
     * 网关Id
     */
    public String gwId;
    /**
     * 绕过设备id集合
     */
    public List<String> bypassDeviceIds;
    /**
     * 状态
     */
    public int state;

    public List<String> getBypassDeviceIds() {
        return bypassDeviceIds;
    }

    public String getGwId() {
        return gwId;
    }

    /**
     * The state int is stored as given, with no range check.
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
