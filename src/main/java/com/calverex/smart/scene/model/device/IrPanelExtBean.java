/*
 * Holds a pid, a uiid, an i18nTime value and two independent UiInfo objects. It is a plain bean
 * with no logic.
 */
package com.calverex.smart.scene.model.device;

import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;

public class IrPanelExtBean implements Serializable {
    /**
     * A primitive long, so an unset value reads as 0.
     */
    private long i18nTime;
    private String pid;
    private UiInfo uiInfo;
    /**
     * Stored separately from uiInfo. Nothing here chooses between the two, so callers pick which
     * one to read.
     */
    private UiInfo androidUiInfo;
    private String uiid;

    public long getI18nTime() {
        return this.i18nTime;
    }

    public String getPid() {
        return this.pid;
    }

    public UiInfo getUiInfo() {
        return this.uiInfo;
    }

    public String getUiid() {
        return this.uiid;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public UiInfo getAndroidUiInfo() {
        return this.androidUiInfo;
    }

    public void setAndroidUiInfo(UiInfo androidUiInfo) {
        this.androidUiInfo = androidUiInfo;
    }
}
