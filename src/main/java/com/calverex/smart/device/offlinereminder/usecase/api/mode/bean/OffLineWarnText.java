/*
 * Carries two text values, a domain white list string and an offline switch reminder, with plain
 * accessors and no parsing; each stays null until its setter runs.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.mode.bean;

public class OffLineWarnText {

    private String domainWhiteList;
    private String offlineSwitchRemind;

    public String getDomainWhiteList() {
        return domainWhiteList;
    }

    public void setDomainWhiteList(String domainWhiteList) {
        this.domainWhiteList = domainWhiteList;
    }

    public String getOfflineSwitchRemind() {
        return offlineSwitchRemind;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }
}
