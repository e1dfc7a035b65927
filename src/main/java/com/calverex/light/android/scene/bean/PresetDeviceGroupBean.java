/*
 * Describes one virtual light group in a preset template: its name, its commands as dpCode and
 * dpValue pairs, the product ids it supports, and whether it is instantiated.
 * PresetGroupTemplateBean holds a list of these.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

public class PresetDeviceGroupBean implements Serializable {

    /**
     * 虚拟灯组指令
     */
    private List<PresetDeviceGroupCommands> commands;

    /**
     * 是否已实例化
     */
    private boolean instantiated;

    /**
     * 虚拟灯组名称
     */
    private String name;

    /**
     * 支持的产品id
     */
    private String[] supportedProductIds;

    public List<PresetDeviceGroupCommands> getCommands() {
        return commands;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the array itself, not a copy, so edits the caller makes change this bean. It is null
     * until set.
     */
    public String[] getSupportedProductIds() {
        return supportedProductIds;
    }

    public boolean isInstantiated() {
        return instantiated;
    }

    public void setCommands(List<PresetDeviceGroupCommands> commands) {
        this.commands = commands;
    }

    public void setInstantiated(boolean instantiated) {
        this.instantiated = instantiated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupportedProductIds(String[] supportedProductIds) {
        this.supportedProductIds = supportedProductIds;
    }

}
