/*
 * Pairs a LiveData of request state with a LiveData of the result value, so callers can observe
 * both.
 */
package com.tuya.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;
public class Result<T> {
    public MutableLiveData<NetworkState> networkState;
    public MutableLiveData<T> t;

    public Result(MutableLiveData<NetworkState> networkState, MutableLiveData<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
