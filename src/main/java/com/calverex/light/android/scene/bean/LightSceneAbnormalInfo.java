/*
 * Carries one abnormal entry for a lighting scene: a code with its message, and the device
 * concerned, given by id, name and icon. All five fields are Strings with plain accessors and no
 * checks, so any of them may be null.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class LightSceneAbnormalInfo implements Serializable {

    /**
     * abnormalCode and abnormalMsg form a pair, and the three dev fields identify the device the
     * entry refers to.
     */
    private String abnormalCode;
    private String abnormalMsg;
    private String devIcon;
    private String devId;
    private String devName;

    public String getAbnormalCode() {
        return abnormalCode;
    }

    public String getAbnormalMsg() {
        return abnormalMsg;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setAbnormalCode(String abnormalCode) {
        this.abnormalCode = abnormalCode;
    }

    public void setAbnormalMsg(String abnormalMsg) {
        this.abnormalMsg = abnormalMsg;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

}
