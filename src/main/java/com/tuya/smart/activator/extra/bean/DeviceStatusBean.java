/*
 * Serializable pair of a link mode number and a status description, with plain accessors and no
 * checks; linkMode defaults to 0 and stateDes to null until set.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;

public class DeviceStatusBean implements Serializable {
    private static final long serialVersionUID = 1094303682035244185L;

    private int linkMode;
    private String stateDes;

    public int getLinkMode() {
        return linkMode;
    }

    public String getStateDes() {
        return stateDes;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }
}
