/*
 * Holds four values for one entry (an entity id, a rule id, an order and a type) with plain
 * getters and setters and no checks.
 */
package com.tuya.security.vas.setting.hosting.business.bean;

public class CameraStatusBean {
    private String entityId;
    /**
     * order and type read 0 until set, and no range is enforced here.
     */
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
