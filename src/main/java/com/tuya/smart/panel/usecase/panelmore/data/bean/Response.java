package com.tuya.smart.panel.usecase.panelmore.data.bean;

/**
 * A cloud call's answer as the panel-more repositories hand it on: success with its result, or the
 * error code and message.
 */
public class Response<T> {
    private final boolean success;
    private final T result;
    private final String errorCode;
    private final String errorMsg;

    public Response(boolean success, T result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
