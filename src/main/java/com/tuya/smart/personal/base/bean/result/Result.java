package com.tuya.smart.personal.base.bean.result;

import unnamed.MutableState;

/**
 * Pairs the observable request state with an observable payload. Both holders are supplied by the
 * caller.
 */
public class Result<T> {

    public MutableState<NetworkState> networkState;

    public MutableState<T> t;

    public Result(MutableState<NetworkState> networkState, MutableState<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
