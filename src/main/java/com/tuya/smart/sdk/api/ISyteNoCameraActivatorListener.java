/*
 * Receives a QR code URL, an error code and message, or the activated device.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ISyteNoCameraActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);
}
