/*
 * Groups a list of device ids under one gateway id with an int type. The setter stores the list it
 * is given and the getter returns that same instance, so callers share it.
 */
package com.tuya.sdk.security.bean.setting;

import java.util.List;

public class DeviceRuleBean {
     public List<String> deviceIds ;
     public String gatewayId;
     public int type;

     public List<String> getDeviceIds() {
          return deviceIds;
     }

     public String getGatewayId() {
          return gatewayId;
     }

     public int getType() {
          return type;
     }

     public void setDeviceIds(List<String> deviceIds) {
          this.deviceIds = deviceIds;
     }

     public void setGatewayId(String gatewayId) {
          this.gatewayId = gatewayId;
     }

     public void setType(int type) {
          this.type = type;
     }
}
