/*
 * Reports an added sub-device as a DeviceBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IAddSubDevCallback {
    void onSuccess(DeviceBean deviceBean);

    void onError(String errorCode, String errorMessage);
}
