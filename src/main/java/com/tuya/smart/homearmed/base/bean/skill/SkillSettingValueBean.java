/*
 * Holds an ordered list of steps, each naming a skill and whether it has been edited; in the
 * sample the single step's skill is bwd.
 */
package com.tuya.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SkillSettingValueBean {

    /**
     * step : [{"skill":"bwd"}]
     */


    private List<StepBean> step;

    /**
     * Returns the stored list itself, which is null until setStep is called.
     */
    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    /**
     * One step in the list; its skill name is matched as plain text.
     */
    public static class StepBean {
        /**
         * skill : bwd
         */


        private String skill;
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean edited;

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

    }
}
