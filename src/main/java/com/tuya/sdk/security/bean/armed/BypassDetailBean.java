/*
 * Describes a bypass on a gateway with two lists: the devices waiting to be bypassed and the ids
 * of bypassed devices. It also holds the gateway id and an int state.
 */
package com.tuya.sdk.security.bean.armed;

import java.util.List;

public class BypassDetailBean {
    /**
     * 待绕过设备集合
     */
    public List<String> bypass;
    /**
     * 绕过设备id集合
     */
    public List<String> bypassDeviceIds;
    /**
     * 网关Id
     */
    public String gwId;
    /**
     * 状态
     */
    public int state;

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

    /**
     * Both list setters keep the caller's list reference, so later edits to that list show through
     * the getters.
     */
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
