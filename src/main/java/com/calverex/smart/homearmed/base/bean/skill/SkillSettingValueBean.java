/*
 * Holds a list of steps, each naming a skill and flagging whether it was edited. getStep returns
 * the stored list itself, so a caller's changes to it show up in this object.
 */
package com.calverex.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import java.util.List;

@Keep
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
