/*
 * Holds one scene rule's fields in a serializable bean, each read and written through its own
 * getter and setter with no checks.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * A scene rule that a room card shows beside the room's devices.
 */
public class SceneRuleInRoomBean implements Serializable {

    private String ruleId;
    private String ruleName;
    /**
     * A type that was never set reads 0.
     */
    private int type;
    private String icon;
    private String background;
    private String code;
    /**
     * hasTimer is a boxed Boolean, so an unset value stays null, which callers can tell apart from
     * false.
     */
    private Boolean hasTimer;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws when it is null.
     */
    public Boolean getHasTimer() {
        return hasTimer;
    }

    public void setHasTimer(Boolean hasTimer) {
        this.hasTimer = hasTimer;
    }
}
