/*
 * Carries three boolean switches of the service configuration, each false until set. The fields
 * are public, so code can read or write them directly as well as through the accessors.
 */
package com.calverex.sdk.security.service.api.bean;

public class ServiceConfigBean {
    /**
     * 是否开启第三方渠道绑定开关
     */
    public boolean enableChannelBind;

    /**
     * 是否允许绑定经销商
     */
    public boolean enableBindDealer;

    /**
     * 是否允许暂时跳过添加设备
     */
    public boolean enableSkipBind;

    /**
     * The accessors mirror the public fields and add no logic, so direct field access and accessor
     * calls always agree.
     */
    public boolean isEnableBindDealer() {
        return enableBindDealer;
    }

    public boolean isEnableChannelBind() {
        return enableChannelBind;
    }

    public boolean isEnableSkipBind() {
        return enableSkipBind;
    }

    public void setEnableBindDealer(boolean enableBindDealer) {
        this.enableBindDealer = enableBindDealer;
    }

    public void setEnableChannelBind(boolean enableChannelBind) {
        this.enableChannelBind = enableChannelBind;
    }

    public void setEnableSkipBind(boolean enableSkipBind) {
        this.enableSkipBind = enableSkipBind;
    }
}
