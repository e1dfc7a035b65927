/*
 * Holds one selectable config of a warning device, as returned by getWarnDeviceConfigs.
 */
package com.calverex.smart.personal.core.bean;

public class WarnDeviceConfig {

    private String configId;
    private String configName;
    /**
     * A Boolean wrapper, so it stays null when the response omits it; unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean selected;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
