/*
 * Result of a preview run, with action entries split into those that failed and those that
 * succeeded. Both lists are null until set, so check for null before iterating.
 */
package com.calverex.smart.home.sdk.bean.scene;

import java.util.List;

/**
 * @description preview执行结果
 */
public class PreviewResultBean {

    private List<String> failActions;

    private List<String> successActions;

    public List<String> getFailActions() {
        return failActions;
    }

    public List<String> getSuccessActions() {
        return successActions;
    }

    public void setFailActions(List<String> failActions) {
        this.failActions = failActions;
    }

    public void setSuccessActions(List<String> successActions) {
        this.successActions = successActions;
    }
}
