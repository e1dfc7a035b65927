package com.calverex.smart.family.base;

/** The answer of a family request: its data, or the error's code and message. */
public interface IResponse<T> {

    void onSuccess(T data);

    void onError(String errorCode, String errorMessage);
}
