/*
 * Ties a device id to a rule id, with owner and uid strings, plus the rule's list of
 * CameraStatusBean actions. The action list is declared as ArrayList rather than List. The setter
 * stores the given list without copying it, so the caller and the bean share one list.
 */
package com.tuya.sdk.security.bean.setting;

import java.util.ArrayList;

public class SensorCloudBean {
     public ArrayList<CameraStatusBean> actionInfos;
     public String deviceId;
     public String ownerId;
     public String ruleId;
     public String uid;

     public ArrayList<CameraStatusBean> getActionInfos() {
          return actionInfos;
     }

     public String getDeviceId() {
          return deviceId;
     }

     public String getOwnerId() {
          return ownerId;
     }

     public String getRuleId() {
          return ruleId;
     }

     public String getUid() {
          return uid;
     }

     public void setActionInfos(ArrayList<CameraStatusBean> actionInfos) {
          this.actionInfos = actionInfos;
     }

     public void setDeviceId(String deviceId) {
          this.deviceId = deviceId;
     }

     public void setOwnerId(String ownerId) {
          this.ownerId = ownerId;
     }

     public void setRuleId(String ruleId) {
          this.ruleId = ruleId;
     }

     public void setUid(String uid) {
          this.uid = uid;
     }
}
