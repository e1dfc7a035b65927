/*
 * Reply type for PackageServiceBusiness.getSettingSteps: a list of steps, each naming a skill and
 * whether it was edited. getStep returns the stored list as is, so it is null if never set.
 */
package com.calverex.security.armed.bean;

import java.util.List;

public class SkillSettingValueBean {

    private List<StepBean> step;

    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    public static class StepBean {
        private String skill;
        private boolean edited;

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
