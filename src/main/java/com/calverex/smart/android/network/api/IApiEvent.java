package com.calverex.smart.android.network.api;

/** Told about each API call that ended: a map of the call (url, params, success) or the call's timing bean. */
public interface IApiEvent {
    <T> void onSuccess(T t);

    <T> void onFailure(T t);
}
