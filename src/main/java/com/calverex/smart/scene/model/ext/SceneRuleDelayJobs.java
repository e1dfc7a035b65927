/*
 * Holds one batch of scene-rule delay jobs for serialization, together with a flag that callers
 * read through isHasNext. The outer class only carries the list and the flag, and each DelayJob is
 * a flat set of string fields filled through its setters. No field is checked or converted here,
 * so any nulls or formats arrive exactly as they were set.
 */
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;
import java.util.List;

public class SceneRuleDelayJobs implements Serializable {
    private boolean hasNext;
    /**
     * Stays null until setList is called, and getList hands back the same reference, so changes
     * made through it show up in this object.
     */
    private List<DelayJob> list;

    public List<DelayJob> getList() {
        return list;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<DelayJob> list) {
        this.list = list;
    }

    /**
     * Nested as a static class so it can be built and serialized without an outer instance, which
     * Serializable on both classes depends on.
     */
    public static class DelayJob implements Serializable {
        private String defaultIconUrl;
        private String displayColor;
        private String id;
        private String ruleId;
        private String ruleName;
        /**
         * Kept as raw text alongside timeZoneId; nothing here parses or checks either value, so
         * callers must read the two together to get a point in time.
         */
        private String time;
        private String timeZoneId;

        public String getDefaultIconUrl() {
            return defaultIconUrl;
        }

        public String getDisplayColor() {
            return displayColor;
        }

        public String getId() {
            return id;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public String getTime() {
            return time;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public void setDefaultIconUrl(String defaultIconUrl) {
            this.defaultIconUrl = defaultIconUrl;
        }

        public void setDisplayColor(String displayColor) {
            this.displayColor = displayColor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
        }
    }
}
