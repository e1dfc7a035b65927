/*
 * Carries one scene execution log entry as mutable fields with getters and setters.
 * SceneAndAutoModel.toExecuteItemJson builds a list of these through ScenePanelUtils.toSceneLog
 * and serializes it with fastjson, whose output keys follow the getter names.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.bean;

import androidx.annotation.Keep;

@Keep
public class SceneLog {
    /**
     * These are the values meant for execResult. Partial success is 2, not a value between fail
     * and success, so compare against the named constants rather than by numeric order.
     */
    public static final int EXECRESULT_FAIL = 0;
    public static final int EXECRESULT_PARTIAL_SUCCESS = 2;
    public static final int EXECRESULT_SUCCESS = 1;

    private String eventId;
    /**
     * Nothing here limits this field to the EXECRESULT_ values. An unset field reads 0, which
     * equals EXECRESULT_FAIL, so a bean that was never filled looks like a failed run.
     */
    private int execResult;

    private String execResultMsg;
    private long execTime;

    private String failureCause;
    /**
     * Reads 0 when no code was set, so 0 alone cannot tell an unset code from a real one.
     */
    private int failureCode;

    private String ownerId;

    private String ruleId;

    private String ruleName;
    private int sceneType;

    private String uid;

    public String getEventId() {
        return this.eventId;
    }

    public int getExecResult() {
        return this.execResult;
    }

    public String getExecResultMsg() {
        return this.execResultMsg;
    }

    public long getExecTime() {
        return this.execTime;
    }

    public String getFailureCause() {
        return this.failureCause;
    }

    public int getFailureCode() {
        return this.failureCode;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public String getUid() {
        return this.uid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExecResult(int execResult) {
        this.execResult = execResult;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
