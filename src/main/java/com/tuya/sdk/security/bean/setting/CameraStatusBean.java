/*
 * Describes one action entry of a rule: the entity it acts on, the rule id, an int type and an int
 * order. SensorCloudBean keeps a list of these as its actionInfos.
 */
package com.tuya.sdk.security.bean.setting;

public class CameraStatusBean {
     public String entityId;
     public int order;
     public String ruleId;
     public int type;

     public String getEntityId() {
          return entityId;
     }

     public int getOrder() {
          return order;
     }

     public String getRuleId() {
          return ruleId;
     }

     public int getType() {
          return type;
     }

     public void setEntityId(String entityId) {
          this.entityId = entityId;
     }

     public void setOrder(int order) {
          this.order = order;
     }

     public void setRuleId(String ruleId) {
          this.ruleId = ruleId;
     }

     public void setType(int type) {
          this.type = type;
     }
}
