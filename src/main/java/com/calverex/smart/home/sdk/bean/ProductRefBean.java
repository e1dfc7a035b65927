package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;
import java.util.Map;

public class ProductRefBean implements Serializable {
    private String id;
    private Map<String,Object> configMetas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String,Object> getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(Map<String,Object> configMetas) {
        this.configMetas = configMetas;
    }
}
