/*
 * Callback for a device check: it delivers either the found device's bean or an error code with a
 * message.
 */
package com.tuya.sdk.bluemesh.mesh.callback;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ICheckDeviceActivatorCallback {
    void onSuccess(DeviceBean searchDeviceBean);

    void onError(String errCode, String errMsg);
}
