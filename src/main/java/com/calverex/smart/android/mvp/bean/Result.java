package com.calverex.smart.android.mvp.bean;

/**
 * What a model hands its presenter in a message: the value on success, or an error code and text.
 * A result without an error code is a success.
 */
public class Result<T> {
    public T obj;
    public String errorCode;
    public String error;

    public Result() {
    }

    public Result(T obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public T getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return errorCode == null;
    }
}
