/*
 * Holds a channel code status: the code, whether it is bound, and the dealer and channel ids, each
 * set and read through plain accessors with no checks.
 */
package com.calverex.sdk.security.service.api.bean;

public class ChannelCodeBean {

    private boolean isBind;
    private String code;
    private String dealerId;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public String getCode() {
        return code;
    }

    public String getDealerId() {
        return dealerId;
    }

    /**
     * A new bean reports false until setBind is called.
     */
    public boolean isBind() {
        return isBind;
    }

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
