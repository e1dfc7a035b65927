/*
 * Holds a skill name, an integer order and a fastjson JSONObject of free-form parameters for that
 * skill. It has only plain accessors.
 */
package com.calverex.security.vas.skill.business.bean;

import com.alibaba.fastjson.JSONObject;

public class SkillParam {
    private int order;

    /**
     * Kept as a JSONObject, so the keys vary from skill to skill and are not checked here.
     */
    private JSONObject params;

    private String skill;

    public int getOrder() {
        return order;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getSkill() {
        return skill;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
