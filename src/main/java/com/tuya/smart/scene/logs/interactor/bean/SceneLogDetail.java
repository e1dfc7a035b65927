/*
 * Plain data holder for one action's execution record inside a scene log: the action and entity
 * that ran, its executor, time, status and error, plus a list of exception details. It has no
 * logic beyond getters and setters, which store and return the given references as they are.
 */
package com.tuya.smart.scene.logs.interactor.bean;

import java.util.List;

public class SceneLogDetail {
    /**
     * Named values for execStatus: -1 default, 0 fail, 1 success, 2 waiting, 3 not required.
     * Nothing here checks that execStatus holds one of them.
     */
    public static final int EXECSTATUS_DEFAULT = -1;
    public static final int EXECSTATUS_FAIL = 0;
    public static final int EXECSTATUS_SUCCESS = 1;
    public static final int EXECSTATUS_WAITING = 2;
    public static final int EXECSTATUS_NOT_REQUIRED = 3;
    private String actionId;
    private String actionEntityId;
    private String actionEntityName;
    private String actionUrl;
    private String actionExecutor;
    private long executeTime;
    private String errorCode;
    /**
     * A new object has execStatus 0, which equals EXECSTATUS_FAIL rather than EXECSTATUS_DEFAULT,
     * until setExecStatus assigns it.
     */
    private int execStatus;
    private String errorMsg;
    /**
     * Stays null until set, so callers reading it must handle null.
     */
    private List<ExecExceptionDetail> execExceptionDetailList;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionEntityId() {
        return actionEntityId;
    }

    public void setActionEntityId(String actionEntityId) {
        this.actionEntityId = actionEntityId;
    }

    public String getActionEntityName() {
        return actionEntityName;
    }

    public void setActionEntityName(String actionEntityName) {
        this.actionEntityName = actionEntityName;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(int execStatus) {
        this.execStatus = execStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public List<ExecExceptionDetail> getExecExceptionDetailList() {
        return execExceptionDetailList;
    }

    public void setExecExceptionDetailList(List<ExecExceptionDetail> execExceptionDetailList) {
        this.execExceptionDetailList = execExceptionDetailList;
    }
}
