/*
 * Holds a completion flag and an ordered list of steps, each step a nested holder of a title, a
 * value, a field name and an edited flag. Nothing here links completed to the steps: it is stored
 * as set, not computed from them.
 */
package com.tuya.security.vas.setting.alarm_platform.bean;

import java.util.List;

public class McSettingValueBean {
    private boolean completed;
    /**
     * Null until setStep is called; the list is kept and returned by reference.
     */
    private List<StepBean> step;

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

    /**
     * Static nested class, so a StepBean can be created without an outer McSettingValueBean
     * instance.
     */
    public static class StepBean {
        private boolean edited;
        private String servicesField;
        private String title;
        private String value;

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
}
