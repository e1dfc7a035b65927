/*
 * Sorts mode-setting items into three lists named for security gateways, virtual gateways and IPC
 * devices, and each entry is a ModeSettingItemBean that may nest sub-devices. Lists are stored by
 * reference, and unlike the item class, these getters return null when a list was never set
 * instead of creating an empty one.
 */
package com.calverex.sdk.security.bean.setting;

import java.util.List;

public class ModeSettingDeviceBean {
    private List<ModeSettingItemBean> securityGateway;
    private List<ModeSettingItemBean> virtualGateway;
    private List<ModeSettingItemBean> ipcDevices;

    public List<ModeSettingItemBean> getIpcDevices() {
        return ipcDevices;
    }

    public List<ModeSettingItemBean> getSecurityGateway() {
        return securityGateway;
    }

    public List<ModeSettingItemBean> getVirtualGateway() {
        return virtualGateway;
    }

    public void setIpcDevices(List<ModeSettingItemBean> ipcDevices) {
        this.ipcDevices = ipcDevices;
    }

    public void setSecurityGateway(List<ModeSettingItemBean> securityGateway) {
        this.securityGateway = securityGateway;
    }

    public void setVirtualGateway(List<ModeSettingItemBean> virtualGateway) {
        this.virtualGateway = virtualGateway;
    }
}
