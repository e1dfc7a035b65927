/*
 * Answers with a list of GroupDeviceBean entries, or a string error code and message instead.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface IGetDevsFromGroupByPidCallback {
    void onSuccess(List<GroupDeviceBean> groupDeviceByPidBeanList);
    void onError(String errorCode, String errorMessage);
}
