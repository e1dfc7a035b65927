/*
 * Multi-mode pairing result: the device bean on success, or a code, a message and a handle.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);
    void onFailure(int code, String msg, Object handle);
}
