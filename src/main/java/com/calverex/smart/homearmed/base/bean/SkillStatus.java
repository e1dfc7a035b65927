/*
 * Holds a skill's name and two status flags. All three are kept as strings, not booleans, so
 * readers must compare the text themselves; the class has only plain accessors and no logic.
 */
package com.calverex.smart.homearmed.base.bean;

public class SkillStatus {

    private String isNeedCheckConfigRouter;
    private String isOpen;
    private String skill_name;

    public String getIsNeedCheckConfigRouter() {
        return isNeedCheckConfigRouter;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setIsNeedCheckConfigRouter(String isNeedCheckConfigRouter) {
        this.isNeedCheckConfigRouter = isNeedCheckConfigRouter;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }
}
