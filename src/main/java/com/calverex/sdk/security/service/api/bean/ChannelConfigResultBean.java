package com.calverex.sdk.security.service.api.bean;

/**
 * The channel's configuration as the cloud answers it: the service code bind strategy (1 or 2 ask
 * the user for a code, see ChannelService).
 */
public class ChannelConfigResultBean {

    private Integer serviceCodeBindStrategy;

    public Integer getServiceCodeBindStrategy() {
        return serviceCodeBindStrategy;
    }

    public void setServiceCodeBindStrategy(Integer serviceCodeBindStrategy) {
        this.serviceCodeBindStrategy = serviceCodeBindStrategy;
    }
}
