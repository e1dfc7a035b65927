package com.tuya.smart.tuyaconfig.base.bean;

import com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean;

import java.util.List;

/**
 * A device type of the add-device list, as the cloud gives it: its name and icon, its category and
 * product, its capability and attribute flags, the pairing ways (link modes and network method),
 * the page it opens (scheme) and the texts of its pairing pages (display).
 */
public class DeviceTypeBean {
    private String name;
    private String icon;
    private String category;
    private String pid;
    private int capability;
    private int attribute;
    private List<Integer> linkModes;
    private String networkMethod;
    private String scheme;
    private DeviceTypeConfigBean display;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public List<Integer> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<Integer> linkModes) {
        this.linkModes = linkModes;
    }

    public String getNetworkMethod() {
        return networkMethod;
    }

    public void setNetworkMethod(String networkMethod) {
        this.networkMethod = networkMethod;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }
}
