/*
 * Holds a skill name, its integer order and a fastjson JSONObject of parameters, all stored as
 * given; params and skill read as null and order as 0 until set.
 */
package com.tuya.security.armed.bean;

import com.alibaba.fastjson.JSONObject;

public class SkillParam {

    private int order;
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
