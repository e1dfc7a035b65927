package com.calverex.smart.family.bean;

/**
 * The outcome of joining a family by invitation code: success, or the cloud's error message.
 */
public class JoinFamilyResultBean {

    private final boolean success;
    private final String errorMsg;

    public JoinFamilyResultBean(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
