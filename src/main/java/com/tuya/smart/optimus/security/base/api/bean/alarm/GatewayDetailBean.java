/*
 * Holds a gateway id and an int state through plain getters and setters; state defaults to 0.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

public class GatewayDetailBean {

    private String gwId;
    private int state;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
