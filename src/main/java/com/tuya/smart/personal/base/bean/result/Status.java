package com.tuya.smart.personal.base.bean.result;

/**
 * The three states a request can be in. NetworkState.falied is the only source of FAILED.
 */
public enum  Status {

    //请求态
    LOADING,
    //成功
    SUCCESS,
    //网络错误
    FAILED
}
