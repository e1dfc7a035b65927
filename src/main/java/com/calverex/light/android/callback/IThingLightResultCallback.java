package com.calverex.light.android.callback;

/** The answer of a lighting call: its result, or the error's code and message. */
public interface IThingLightResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String code, String msg);
}
