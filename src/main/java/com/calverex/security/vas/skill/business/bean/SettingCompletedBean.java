package com.calverex.security.vas.skill.business.bean;

/**
 * The cloud's answer whether a home's security settings for the given skills are complete
 * ("thing.m.security.home.setting.check").
 */
public class SettingCompletedBean {
    private boolean completed;

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
