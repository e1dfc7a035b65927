/*
 * Describes one device's mode selection: its current modes, a working copy of them in newMode, a
 * display name and icon, two selection flags, an alarm-rule string, and nested sub-devices of the
 * same type. getMode creates an empty list on first read, and getNewMode fills its copy from
 * getMode on first read. This lets newMode be edited without touching mode until either list is
 * replaced through its setter.
 */
package com.calverex.sdk.security.bean.setting;

import java.util.ArrayList;
import java.util.List;

public class ModeSettingItemBean {
    private String deviceId;
    private List<String> mode;
    private List<String> newMode;
    private String name;
    private String icon;
    private boolean allowSelect;
    private boolean selectState;
    private String configAlarmRule;
    /**
     * Same type nested, so items form a tree. It stays null when unset, because this getter
     * creates nothing.
     */
    private List<ModeSettingItemBean> subDevices;

    public String getConfigAlarmRule() {
        return configAlarmRule;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getMode() {
        // Lazy creation means getMode never returns null, and the list it hands out is the stored
        // one, so adding to it changes this bean.
        if (mode == null) {
            mode = new ArrayList<String>();
        }
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<String> getNewMode() {
        if (newMode == null) {
            // The copy is taken only while newMode is null, so a later setMode does not reach it.
            // For example, if mode is ["a"], the first getNewMode builds a new list ["a"], and a
            // later setMode(["b"]) still leaves newMode as ["a"].
            newMode = new ArrayList<String>();
            // Going through getMode rather than the field means a null mode yields an empty copy
            // instead of a NullPointerException from addAll.
            newMode.addAll(getMode());
        }
        return newMode;
    }

    public List<ModeSettingItemBean> getSubDevices() {
        return subDevices;
    }

    public boolean isAllowSelect() {
        return allowSelect;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
    }

    public void setConfigAlarmRule(String configAlarmRule) {
        this.configAlarmRule = configAlarmRule;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Passing null makes the next getMode return a fresh empty list, and any other list is stored
     * by reference.
     */
    public void setMode(List<String> mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passing null clears the working copy, so the next getNewMode copies mode again.
     */
    public void setNewMode(List<String> newMode) {
        this.newMode = newMode;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public void setSubDevices(List<ModeSettingItemBean> subDevices) {
        this.subDevices = subDevices;
    }
}
