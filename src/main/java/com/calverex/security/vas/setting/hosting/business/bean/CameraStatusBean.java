/*
 * Holds one camera linkage entry made of an entity id, an order, a rule id and a type, each with a
 * plain getter and setter. SensorBean carries a list of these, and
 * EventRecordingBusiness.linkSensor posts such a list.
 */
package com.calverex.security.vas.setting.hosting.business.bean;

public class CameraStatusBean {
    private String entityId;
    private int order;
    private String ruleId;
    private int type;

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
