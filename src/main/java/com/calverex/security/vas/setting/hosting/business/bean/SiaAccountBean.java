/*
 * Holds the three strings that HostingBusiness.querySiaAccount delivers, namely an account, a
 * channel number and a serial number. Each has a plain getter and setter, and no field is checked
 * or converted when it is set.
 */
package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * siaInfo
 */
public class SiaAccountBean {

    private String account;
    private String channelNumber;
    private String serialNumber;

    public String getAccount() {
        return account;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
