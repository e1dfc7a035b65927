/*
 * Serializable holder pairing a device id string with a list of RecommendRuleData, exposed only
 * through plain getters and setters; nothing is validated, so either field may be null.
 */
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;
import java.util.List;

public class RecommendPlainScene  implements Serializable {
    private String devId;
    private List<RecommendRuleData> ruleList;

    public String getDevId() {
        return devId;
    }

    public List<RecommendRuleData> getRuleList() {
        return ruleList;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRuleList(List<RecommendRuleData> ruleList) {
        this.ruleList = ruleList;
    }
}
