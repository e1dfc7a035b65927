/*
 * Request bean with two boolean flags and a list of label strings. Both flags start false, and the
 * list stays null until setRuleLabels is called.
 */
package com.calverex.smart.scene.auto.app.bean;

import java.util.ArrayList;

public class AutoListReq {
    // 是否需要返回getActionCount， 默认不需要
    private boolean needActionCount;

    private boolean needLimit;

    private ArrayList<String> ruleLabels;

    public ArrayList<String> getRuleLabels() {
        return ruleLabels;
    }

    public boolean isNeedActionCount() {
        return needActionCount;
    }

    public boolean isNeedLimit() {
        return needLimit;
    }

    public void setNeedActionCount(boolean needActionCount) {
        this.needActionCount = needActionCount;
    }

    public void setNeedLimit(boolean needLimit) {
        this.needLimit = needLimit;
    }

    /**
     * Stores the caller's list object itself, so later edits to that list show up through
     * getRuleLabels.
     */
    public void setRuleLabels(ArrayList<String> ruleLabels) {
        this.ruleLabels = ruleLabels;
    }
}
