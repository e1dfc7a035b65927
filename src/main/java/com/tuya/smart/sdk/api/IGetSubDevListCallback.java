/*
 * Answers with a list of device beans, or a string code and error.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IGetSubDevListCallback {

    void onSuccess(List<DeviceBean> deviceList);

    void onError(String code, String error);
}
