package com.calverex.smart.home.adv.api.interf;

/** The answer of a home page request: its data, or the error's code and message. */
public interface IResponse<T> {

    void onSuccess(T data);

    void onError(String errorCode, String errorMessage);
}
