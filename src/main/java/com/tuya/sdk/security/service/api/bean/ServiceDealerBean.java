/*
 * Holds one dealer record for the security service as plain fields with getters and setters.
 * TuyaSecurityServiceModel reads isBind and passes it to its caller as the success value.
 */
package com.tuya.sdk.security.service.api.bean;

public class ServiceDealerBean {
    private String channelId;
    private String code;
    private String dealerId;
    private boolean isBind;

    public String getChannelId() {
        return channelId;
    }

    public String getCode() {
        return code;
    }

    public String getDealerId() {
        return dealerId;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * The setter is named setBind and the getter isBind because the field itself is already called
     * isBind.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
