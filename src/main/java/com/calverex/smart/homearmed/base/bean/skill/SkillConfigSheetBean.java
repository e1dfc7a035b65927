/*
 * Models a skill configuration sheet: a version string and a list of skills, each holding a name
 * and a list of configurations. A configuration carries a name, a router, an H5 router key, its
 * conditions and its own sub-configurations, so configurations nest to any depth. Conditions hold
 * a name, key, relationship and value, all as strings. Getters return the stored lists themselves,
 * so callers share them and any change shows up here.
 */
package com.calverex.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SkillConfigSheetBean {

    private String skill_version;

    private List<SkillBean> skills;

    /**
     * One skill entry; its configurations list stays null until set.
     */
    public static class SkillBean {

        private List<SkillConfigBean> configurations;

        private String skill_name;

        public List<SkillConfigBean> getConfigurations() {
            return configurations;
        }

        public String getSkillName() {
            return skill_name;
        }

        public void setConfigurations(List<SkillConfigBean> configurations) {
            this.configurations = configurations;
        }

        public void setSkillName(String skill_name) {
            this.skill_name = skill_name;
        }
    }

    public static class SkillConfigBean {

        /**
         * Field names keep underscores (H5_router_key) while accessors use camel case
         * (getH5RouterKey), so matching by field name and matching by property name see different
         * keys.
         */
        private String H5_router_key;

        private String router;

        private String config_name;

        private List<SkillConditionBean> conditions;

        /**
         * This list holds the same type, which makes the structure recursive; code that walks it
         * must descend into each sub_configurations list and handle a null list where nothing was
         * set.
         */
        private List<SkillConfigBean> sub_configurations;

        public List<SkillConditionBean> getConditions() {
            return conditions;
        }

        public String getConfigName() {
            return config_name;
        }

        public String getH5RouterKey() {
            return H5_router_key;
        }

        public String getRouter() {
            return router;
        }

        public List<SkillConfigBean> getSubConfigurations() {
            return sub_configurations;
        }

        public void setConditions(List<SkillConditionBean> conditions) {
            this.conditions = conditions;
        }

        public void setConfigName(String config_name) {
            this.config_name = config_name;
        }

        public void setH5RouterKey(String h5_router_key) {
            this.H5_router_key = h5_router_key;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public void setSubConfigurations(List<SkillConfigBean> sub_configurations) {
            this.sub_configurations = sub_configurations;
        }
    }

    /**
     * A single condition; key, relation_ship and value are all strings, so interpreting or
     * comparing them is left to whoever reads them.
     */
    public static class SkillConditionBean {

        private String condition_name;
        private String key;
        private String relation_ship;
        private String value;

        public String getConditionName() {
            return condition_name;
        }

        public String getKey() {
            return key;
        }

        public String getRelationship() {
            return relation_ship;
        }

        public String getValue() {
            return value;
        }

        public void setConditionName(String condition_name) {
            this.condition_name = condition_name;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setRelationship(String relationship) {
            this.relation_ship = relationship;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public String getSkillVersion() {
        return skill_version;
    }

    public List<SkillBean> getSkills() {
        return skills;
    }

    public void setSkillVersion(String skillVersion) {
        this.skill_version = skillVersion;
    }

    public void setSkills(List<SkillBean> skills) {
        this.skills = skills;
    }
}
