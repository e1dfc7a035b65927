/*
 * Mutable holder pairing a rule id and a template id with an integer business type; WarnNoticeExpr
 * carries a list of these, which PushAlarmBusiness posts when it updates a device's warning rules.
 */
package com.calverex.smart.personal.message.core.bean;

public class UpdateDeviceConfig {
    private int bizType;
    private String ruleId;
    private String templateId;

    /**
     * The constructor takes ruleId, templateId, bizType, which differs from the field order, and
     * swapping the two strings would still compile.
     */
    public UpdateDeviceConfig(String ruleId, String templateId, int bizType) {
        this.ruleId = ruleId;
        this.templateId = templateId;
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
