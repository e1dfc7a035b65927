/*
 * Holds home-page configuration: guide urls and a category, a panel config string, and an IPC
 * switch with its threshold, each read and written through plain accessors.
 */
package com.calverex.smart.homepage.bean;

public class ConfigBean {
    /**
     * String fields start as empty strings rather than null, and ipcSwitch starts false, so the
     * getters return these defaults until a setter runs.
     */
    private String authGuideCategory = "";
    private String authGuideUrl = "";
    private String deviceGroupGuideUrl = "";
    private String panelCommonConfig = "";
    private boolean ipcSwitch;

    public String getAuthGuideCategory() {
        return authGuideCategory;
    }

    public String getAuthGuideUrl() {
        return authGuideUrl;
    }

    public String getDeviceGroupGuideUrl() {
        return deviceGroupGuideUrl;
    }

    public int getIpcThreshold() {
        return ipcThreshold;
    }

    public String getPanelCommonConfig() {
        return panelCommonConfig;
    }

    public boolean isIpcSwitch() {
        return ipcSwitch;
    }

    /**
     * Setters store what they are given, so passing null replaces the empty default and the getter
     * then returns null.
     */
    public void setAuthGuideCategory(String authGuideCategory) {
        this.authGuideCategory = authGuideCategory;
    }

    public void setAuthGuideUrl(String authGuideUrl) {
        this.authGuideUrl = authGuideUrl;
    }

    public void setDeviceGroupGuideUrl(String deviceGroupGuideUrl) {
        this.deviceGroupGuideUrl = deviceGroupGuideUrl;
    }

    public void setIpcSwitch(boolean ipcSwitch) {
        this.ipcSwitch = ipcSwitch;
    }

    public void setIpcThreshold(int ipcThreshold) {
        this.ipcThreshold = ipcThreshold;
    }

    public void setPanelCommonConfig(String panelCommonConfig) {
        this.panelCommonConfig = panelCommonConfig;
    }

    /**
     * This is an ordinary field even though it is declared after the accessors; it is 0 until
     * setIpcThreshold is called.
     */
    private int ipcThreshold;

}
