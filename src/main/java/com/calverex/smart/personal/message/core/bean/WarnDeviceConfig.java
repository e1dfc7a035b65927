/*
 * Mutable description of one notice rule for a device, with a display name and a selection flag;
 * PushAlarmBusiness.queryWarnDeviceConfigs delivers a list of these.
 */
package com.calverex.smart.personal.message.core.bean;

public class WarnDeviceConfig {
    private int bizType;
    private String name;
    private String ruleId;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and unboxing
     * getSelected() into a boolean throws NullPointerException when it is null.
     */
    private Boolean isSelected;
    private String templateId;

    public int getBizType() {
        return bizType;
    }

    public String getName() {
        return name;
    }

    public String getRuleId() {
        return ruleId;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
