/*
 * Pairs a skill name with a fastjson JSONObject of parameters and an integer order.
 */
package com.tuya.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class SkillParam {
    private String skill;
    /**
     * Stored and returned as the same instance, so changes to the object after setParams show
     * through getParams.
     */
    private JSONObject params;
    /**
     * Only holds the value; nothing in this class sorts by it.
     */
    private int order;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
