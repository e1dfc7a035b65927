package com.calverex.smart.android.network.bean;

/**
 * One sub-response of a batch call (thing.m.api.batch.invoke): the API name it answers, whether it
 * succeeded, its error, and its result as JSON text for the caller to parse.
 */
public class ApiResponeBean {
    public String a;
    public String v;
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String result;
    public String status;
    public long t;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    /** The API name under the name the family module reads it by. */
    public String getApi() {
        return a;
    }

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
