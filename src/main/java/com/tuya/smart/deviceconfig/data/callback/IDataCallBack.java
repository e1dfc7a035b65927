package com.tuya.smart.deviceconfig.data.callback;

public interface IDataCallBack<T> {

    void onSuccess(T data);

    void onFailure(String errCode, String errMsg);
}
