/*
 * Plain carrier of an entity id, a rule id and two int fields, and SensorCloudBean keeps a list of
 * these as its action infos. Setters store values unchanged.
 */
package com.calverex.sdk.security.bean.setting;

public class CameraStatusBean {
    private String entityId;
    private String ruleId;
    /**
     * Defaults to 0, and nothing here sorts, bounds or validates by it.
     */
    private int order;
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
