/*
 * Shared integer error codes: device not found, parameter error, illegal dps.
 */
package com.tuya.smart.android.ble.bean;

/**
 * 业务层错误码定义
 */
public interface ThirdConstant {

    int CODE_DEVICE_NOT_FIND = 205400;

    int CODE_PARAM_ERROR = 205401;

    int CODE_DPS_ILLEGAL = 205402;

}
