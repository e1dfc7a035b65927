/*
 * Sorts mode setting items into three device groups: IPC devices, security gateways and virtual
 * gateways. Each list holds ModeSettingItemBean entries, which can nest sub-devices. These getters
 * return the stored lists directly and may return null, unlike the item's mode getters, which
 * create lists on demand.
 */
package com.tuya.sdk.security.bean.setting;

import java.util.List;

public class ModeSettingDeviceBean {
     public List<ModeSettingItemBean> ipcDevices;
     public List<ModeSettingItemBean> securityGateway;
     public List<ModeSettingItemBean> virtualGateway;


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
