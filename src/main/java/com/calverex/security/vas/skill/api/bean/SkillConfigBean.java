/*
 * Describes one skill configuration node: a name, routing strings, an event string, a list of
 * conditions and a list of child configurations. Nesting through sub_configurations forms a tree.
 * SkillConfigSheetBean.SkillBean holds the top-level nodes. The fields use snake_case names while
 * the accessors use camelCase, so code must go through getConfigName and similar methods rather
 * than the field names.
 */
package com.calverex.security.vas.skill.api.bean;

import java.util.List;

public class SkillConfigBean {
    private List<SkillConditionBean> conditions;

    private String config_name;

    private String H5_router_key;

    private String router;

    /**
     * Child nodes of the same type make the structure recursive. Nothing here limits its depth,
     * and a null list marks a leaf.
     */
    private List<SkillConfigBean> sub_configurations;

    private String thingEventSkye;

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

    public String getThingEventSkye() {
        return thingEventSkye;
    }

    public void setConditions(List<SkillConditionBean> conditions) {
        this.conditions = conditions;
    }

    public void setConfigName(String config_name) {
        this.config_name = config_name;
    }

    /**
     * No "this." is needed here because the parameter name differs from the field name
     * H5_router_key.
     */
    public void setH5RouterKey(String h5RouterKey) {
        H5_router_key = h5RouterKey;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setSubConfigurations(List<SkillConfigBean> sub_configurations) {
        this.sub_configurations = sub_configurations;
    }

    public void setThingEventSkye(String thingEventSkye) {
        this.thingEventSkye = thingEventSkye;
    }

    /**
     * One condition attached to a configuration: a name, a key, a relationship string and a value,
     * all held as plain strings with no parsing.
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

        /**
         * Exposes the field relation_ship under the single-word name getRelationship.
         */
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

        public void setRelationship(String relation_ship) {
            this.relation_ship = relation_ship;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
