package com.tuya.smart.message.base.bean.result;

import unnamed.MutableState;

/**
 * Pairs an observable request state with an observable payload.
 */
public class Result<T> {
    public MutableState<NetworkState> networkState;
    public MutableState<T> t;

    public Result(MutableState<NetworkState> networkState, MutableState<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
