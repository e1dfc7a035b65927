/*
 * Holds a skill's name together with an open flag and a router-check flag.
 */
package com.tuya.smart.homearmed.base.bean;

public class SkillStatus {

    private String skill_name;
    /**
     * Both flags are strings rather than booleans, so callers compare text values; this class sets
     * no allowed values.
     */
    private String isOpen;
    private String isNeedCheckConfigRouter;

    public String getIsNeedCheckConfigRouter() {
        return isNeedCheckConfigRouter;
    }

    public void setIsNeedCheckConfigRouter(String isNeedCheckConfigRouter) {
        this.isNeedCheckConfigRouter = isNeedCheckConfigRouter;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
