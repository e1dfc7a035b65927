package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;

/** The outcome of a launch check or a load step: success, the value it gives, or an error. */
public class GZLCheckResult<T> {

    public boolean isSuccess;
    public T data;
    public String errorCode;
    public String errorMessage;

    public GZLCheckResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public GZLCheckResult(boolean isSuccess, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage, T data) {
        this(isSuccess, errorCode, errorMessage);
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    /** The error as the user sees it: the message, then the code in brackets. */
    public String getErrorDetail(Context context) {
        return (errorMessage == null ? "" : errorMessage) + (errorCode == null ? "" : "(" + errorCode + ")");
    }
}
