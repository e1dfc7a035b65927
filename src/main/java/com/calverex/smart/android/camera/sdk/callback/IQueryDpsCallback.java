package com.calverex.smart.android.camera.sdk.callback;

/** The answer to asking a camera for one data point's value. */
public interface IQueryDpsCallback<T> {
    void onQueryDpsSuccess(String dpCode, T value);

    void onQueryDpsFail(String dpCode, String errorCode, String errorMsg);
}
