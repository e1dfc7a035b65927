/*
 * Reports per-device activation results: onSuccess, onError with a code and message, onStepMessage
 * for progress, and onFinish.
 */
package com.tuya.sdk.bluemesh.local.activator;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public interface IBlueMeshLocalActivatorListener {

    void onSuccess(SearchDeviceBean searchDeviceBean);

    void onError(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg);

    void onFinish();

    void onStepMessage(SearchDeviceBean searchDeviceBean, String message);
}
