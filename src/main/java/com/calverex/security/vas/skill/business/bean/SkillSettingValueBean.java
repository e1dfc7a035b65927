/*
 * Wraps a list of steps, each pairing a skill name with an edited flag. It has only plain getters
 * and setters, and the list is null until set.
 */
package com.calverex.security.vas.skill.business.bean;

import java.util.List;

public class SkillSettingValueBean {

    private List<StepBean> step;

    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    /**
     * One step entry. edited defaults to false when it was never set.
     */
    public static class StepBean {
        private boolean edited;

        private String skill;

        public String getSkill() {
            return skill;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }
    }
}
