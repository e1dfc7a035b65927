/*
 * Carries one skill step: the skill identifier, its position in a sequence and a fastjson
 * JSONObject of parameters. order is a plain int with no range check, so sorting and validation
 * are left to callers.
 */
package com.calverex.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class SkillParam {
    /**
     * 技能
     */
    private String skill;
    /**
     * 顺序
     */
    private int order;
    /**
     * 参量
     */
    private JSONObject params;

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
