/*
 * Pairing result: the paired device bean, or a numeric code, a message and a handle.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBleActivatorListener {
    void onSuccess(DeviceBean deviceBean);
    void onFailure(int code, String msg, Object handle);
}
