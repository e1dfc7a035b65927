/*
 * Mutable holder for a panel's UiInfo, i18n time, pid and pidVer. It is passed with a node id into
 * goPanel, and PanelBean copies these four fields when built from it.
 */
package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.sdk.bean.UiInfo;

public class PanelUiBean {
    private UiInfo mUiInfo;
    private long i18nTime;
    private String pid;
    private String pidVer;

    public long getI18nTime() {
        return i18nTime;
    }

    public String getPid() {
        return pid;
    }

    public String getPidVer() {
        return pidVer;
    }

    public UiInfo getUiInfo() {
        return mUiInfo;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidVer(String pidVer) {
        this.pidVer = pidVer;
    }

    public void setUiInfo(UiInfo uiInfo) {
        mUiInfo = uiInfo;
    }

}
