/*
 * Holds one product ability entry: a code, an open flag and an extension config kept as a raw
 * String.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class ProductAbilityVO {

    /**
     * 能力标记
     */
    private String abilityCode;

    /**
     * Starts false, so isOpen returns false until setOpen(true) is called.
     */
    private boolean isOpen;

    /**
     * 能力拓展配置
     */
    private String extConfig;

    public String getAbilityCode() {
        return abilityCode;
    }

    public String getExtConfig() {
        return extConfig;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAbilityCode(String abilityCode) {
        this.abilityCode = abilityCode;
    }

    public void setExtConfig(String extConfig) {
        this.extConfig = extConfig;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
