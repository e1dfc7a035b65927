package com.calverex.smart.activator.network.request.api.bean;

import java.util.Map;

/**
 * A gateway's properties as the cloud answers them (one per gateway id asked for). No caller
 * reads a field yet; the gateway's id and its property map are a guess.
 */
public class GatewayPropertyBean {
    private String gwId;
    private Map<String, Object> properties;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
