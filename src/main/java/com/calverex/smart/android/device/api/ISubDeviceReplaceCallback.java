package com.calverex.smart.android.device.api;

/**
 * A sub-device replacement's answers: the job's start (or its detail), then its end, or an error.
 */
public interface ISubDeviceReplaceCallback<T> {

    void onTriggerSuccess(T result);

    void onCompleteSuccess();

    void onError(String code, String error);
}
