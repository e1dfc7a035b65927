package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/**
 * The cloud's answer to a mini-app request as the container sees it: success flag, error code and
 * message, and the raw result. Kotlin callers read the flag as success or isSuccess.
 */
public class BusinessResponseWrapper {

    public boolean success;
    private String errorCode;
    private String errorMsg;
    private Object result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
