/*
 * Pairs two LiveData holders, one for the request state and one for the loaded value of type T, so
 * observers can watch both.
 */
package com.tuya.smart.personal.base.bean.result;

import androidx.lifecycle.MutableLiveData;
public class Result<T> {

    public MutableLiveData<NetworkState> networkState;

    public MutableLiveData<T> t;

    public Result(MutableLiveData<NetworkState> networkState, MutableLiveData<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
