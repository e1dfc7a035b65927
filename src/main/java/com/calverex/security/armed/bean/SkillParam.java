/*
 * Pairs a skill name with a fastjson JSONObject of parameters and an integer order;
 * PackageServiceBusiness.getSkillParams parses its reply into a list of these. Getters return
 * fields unchanged, so params may be null.
 */
package com.calverex.security.armed.bean;

import com.alibaba.fastjson.JSONObject;

public class SkillParam {

    private String skill;
    private JSONObject params;
    private int order;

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
