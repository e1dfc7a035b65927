/*
 * Models a skill configuration sheet as a tree. The sheet holds a version and a list of skills,
 * each skill holds a list of configurations, and each configuration holds a router, an H5 router
 * key, a list of conditions and nested sub-configurations of the same type. Each condition is four
 * strings: key, value, relation and name. Accessor names differ from field names, for example
 * getSkillVersion reads skill_version, so renaming one does not rename the other.
 */
package com.tuya.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keeps the class and its members from being removed or renamed by Android code shrinking, so
 * reflective serializers still reach them.
 */
@Keep
public class SkillConfigSheetBean {

    /**
     * skill_version : 1
     * skills : [{"skill_name":"WI_FI_CHANGE","configurations":[{"config_name":"配网","router":"syteNo://device_config/wifi_change","H5_router_key":"config_key_2","conditions":[{"key":"app","value":"1.0","relation_ship":">=","condition_name":"重定位"},{"key":"device","value":"wifi","relation_ship":"=","condition_name":"切换"}]}]}]
     */

    private String skill_version;
    /**
     * getSkills returns this list itself, not a copy, so changes made through it alter this bean;
     * it is null until set.
     */
    private List<SkillBean> skills;

    /**
     * Reads skill_version, which the sample gives as the string 1.
     */
    public String getSkillVersion() {
        return skill_version;
    }

    public void setSkillVersion(String skillVersion) {
        this.skill_version = skillVersion;
    }

    public List<SkillBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillBean> skills) {
        this.skills = skills;
    }

    /**
     * One named skill and the configurations offered for it.
     */
    public static class SkillBean {
        /**
         * skill_name : WI_FI_CHANGE
         * configurations : [{"config_name":"配网","router":"syteNo://device_config/wifi_change","H5_router_key":"config_key_2","conditions":[{"key":"app","value":"1.0","relation_ship":">=","condition_name":"重定位"},{"key":"device","value":"wifi","relation_ship":"=","condition_name":"切换"}]}]
         */

        private String skill_name;
        /**
         * Kept in the order supplied; nothing here removes duplicates or rejects null entries.
         */
        private List<SkillConfigBean> configurations;

        public String getSkillName() {
            return skill_name;
        }

        public void setSkillName(String skill_name) {
            this.skill_name = skill_name;
        }

        public List<SkillConfigBean> getConfigurations() {
            return configurations;
        }

        public void setConfigurations(List<SkillConfigBean> configurations) {
            this.configurations = configurations;
        }


    }

    /**
     * One configuration entry, which can nest to any depth through sub_configurations.
     */
    public static class SkillConfigBean {
        /**
         * config_name : 配网
         * router : syteNo://device_config/wifi_change
         * H5_router_key : config_key_2
         * conditions : [{"key":"app","value":"1.0","relation_ship":">=","condition_name":"重定位"},{"key":"device","value":"wifi","relation_ship":"=","condition_name":"切换"}]
         */

        private String config_name;
        /**
         * Route string for this configuration, stored as given without parsing or checks.
         */
        private String router;
        /**
         * Key stored alongside the router, such as config_key_2 in the sample.
         */
        private String H5_router_key;
        /**
         * How several conditions combine is not decided in this class; callers read the list and
         * apply it.
         */
        private List<SkillConditionBean> conditions;
        /**
         * Holds the same type as the enclosing entry, so visiting the whole tree means recursing
         * through this list; it is null unless set.
         */
        private List<SkillConfigBean> sub_configurations;

        /**
         * Returns the stored list itself, so edits made through it change this entry.
         */
        public List<SkillConfigBean> getSubConfigurations() {
            return sub_configurations;
        }

        public void setSubConfigurations(List<SkillConfigBean> subConfigurations) {
            this.sub_configurations = subConfigurations;
        }

        public String getConfigName() {
            return config_name;
        }

        public void setConfigName(String config_name) {
            this.config_name = config_name;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getH5RouterKey() {
            return H5_router_key;
        }

        public void setH5RouterKey(String H5RouterKey) {
            this.H5_router_key = H5RouterKey;
        }

        public List<SkillConditionBean> getConditions() {
            return conditions;
        }

        public void setConditions(List<SkillConditionBean> conditions) {
            this.conditions = conditions;
        }


    }

    /**
     * One condition as separate strings; the sample's first condition stores key app, value 1.0
     * and relation >=.
     */
    public static class SkillConditionBean {
        /**
         * key : app
         * value : 1.0
         * relation_ship : >=
         * condition_name : 重定位
         */

        private String key;
        /**
         * Kept as text, so 1.0 and 1.00 are different values unless callers parse them.
         */
        private String value;
        /**
         * Relation operator as text, such as >= or = in the sample; it is read and written through
         * getRelationship and setRelationship.
         */
        private String relation_ship;
        /**
         * Label for the condition, separate from the key that is matched.
         */
        private String condition_name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRelationship() {
            return relation_ship;
        }

        public void setRelationship(String relationship) {
            this.relation_ship = relationship;
        }

        public String getConditionName() {
            return condition_name;
        }

        public void setConditionName(String conditionName) {
            this.condition_name = conditionName;
        }
    }
}
