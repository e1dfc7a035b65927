/*
 * Deprecated activation listener that receives only an error code and message, or the activated
 * device.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

@Deprecated
public interface ISyteNoQRCodeActivatorListener {
    void onError(String code, String error);

    void onActiveSuccess(DeviceBean devResp);
}
