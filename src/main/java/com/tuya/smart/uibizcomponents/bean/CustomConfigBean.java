/*
 * Bean holding a string map named ui_config; its accessors are named getUiConfig and setUiConfig
 * rather than after the field.
 */
package com.tuya.smart.uibizcomponents.bean;

import java.util.Map;

public class CustomConfigBean {

    private Map<String, String> ui_config;

    public Map<String, String> getUiConfig() {
        return ui_config;
    }

    public void setUiConfig(Map<String, String> ui_config) {
        this.ui_config = ui_config;
    }
}
