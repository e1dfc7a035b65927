/*
 * Describes how one action of a scene run went, with optional per-item Detail rows, as plain beans
 * for fastjson. SceneAndAutoModel.toExecuteDetailJson fills a list of these through
 * ScenePanelUtils.toSceneLogDetailBean and serializes it. Outcome codes are the EXECSTATUS_
 * constants. The nested Detail follows the same pattern with its own status, code and message.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SceneLogDetailBean {
    /**
     * DEFAULT is -1 so it differs from Java's int default of 0, which equals EXECSTATUS_FAIL. A
     * freshly constructed bean still holds 0 until setExecStatus is called.
     */
    public static final int EXECSTATUS_DEFAULT = -1;
    public static final int EXECSTATUS_FAIL = 0;
    public static final int EXECSTATUS_NOT_REQUIRED = 3;
    public static final int EXECSTATUS_SUCCESS = 1;
    public static final int EXECSTATUS_WAITING = 2;

    private String actionEntityId;

    private String actionEntityName;

    private String actionEntityUrl;

    private String actionExecutor;

    private String actionId;

    /**
     * The per-item breakdown of this action. It is stored by reference and is null until set.
     */
    private List<Detail> detail;

    /**
     * This is a String, while SceneLog's failureCode is an int, so code handling both logs cannot
     * assume one type for error codes.
     */
    private String errorCode;

    private String errorMsg;
    /**
     * Meant to hold one of the EXECSTATUS_ values, but the setter accepts any int.
     */
    private int execStatus;
    private long executeTime;

    /**
     * Static, so instances can be created without a SceneLogDetailBean. It has only the implicit
     * no-argument constructor.
     */
    public static class Detail {

        private String code;

        private String detailId;

        private String detailName;

        private String icon;

        private String msg;
        /**
         * No constants are defined for this status here; an unset value reads 0.
         */
        private int status;

        public String getCode() {
            return this.code;
        }

        public String getDetailId() {
            return this.detailId;
        }

        public String getDetailName() {
            return this.detailName;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getMsg() {
            return this.msg;
        }

        public int getStatus() {
            return this.status;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public String getActionEntityId() {
        return this.actionEntityId;
    }

    public String getActionEntityName() {
        return this.actionEntityName;
    }

    public String getActionEntityUrl() {
        return this.actionEntityUrl;
    }

    public String getActionExecutor() {
        return this.actionExecutor;
    }

    public String getActionId() {
        return this.actionId;
    }

    public List<Detail> getDetail() {
        return this.detail;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getExecStatus() {
        return this.execStatus;
    }

    public long getExecuteTime() {
        return this.executeTime;
    }

    public void setActionEntityId(String actionEntityId) {
        this.actionEntityId = actionEntityId;
    }

    public void setActionEntityName(String actionEntityName) {
        this.actionEntityName = actionEntityName;
    }

    public void setActionEntityUrl(String actionEntityUrl) {
        this.actionEntityUrl = actionEntityUrl;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExecStatus(int execStatus) {
        this.execStatus = execStatus;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }
}
