/*
 * Holds one home's fence settings: an int enable value, the home id and a nested FenceMessageBean.
 * The nested data stays null until setData is called, so readers must check it.
 */
package com.tuya.smart.optimus.security.base.api.bean.geofence;

public class FenceDetailBean {

    private int enable;
    private String homeId;
    private FenceMessageBean data;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public FenceMessageBean getData() {
        return data;
    }

    public void setData(FenceMessageBean data) {
        this.data = data;
    }
}
