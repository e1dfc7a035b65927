/*
 * Answers with a list of GroupDeviceBean entries, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface IGetDevicesInGroupCallback {

    void onSuccess(List<GroupDeviceBean> groupDeviceBeanList);

    void onError(String errorCode, String errorMsg);
}
