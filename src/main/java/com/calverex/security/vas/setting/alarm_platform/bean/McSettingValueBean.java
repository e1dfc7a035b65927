/*
 * Holds the step-by-step setting state that AlarmPlatformBusiness.getSettingStep returns: a
 * completed flag and a list of StepBean entries, each with a title, a value, a services field name
 * and an edited flag.
 */
package com.calverex.security.vas.setting.alarm_platform.bean;

import java.util.List;

public class McSettingValueBean {
    private boolean completed;
    private List<StepBean> step;

    /**
     * Static nested, so steps can be created without an outer instance; edited stays false until
     * setEdited changes it.
     */
    public static class StepBean {
        private String servicesField;
        private String title;
        private String value;
        private boolean edited;

        public String getServicesField() {
            return servicesField;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

        public void setServicesField(String servicesField) {
            this.servicesField = servicesField;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * May be null when no list was set.
     */
    public List<StepBean> getStep() {
        return step;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

}
