package com.calverex.smart.personal.change.service.area.api;

/** The answer of a service-area call: its result, or the cloud's error code and message. */
public interface ISwitchServiceResultListener<T> {

    void onSuccess(T result);

    void onFailure(String errCode, String errMsg);
}
