package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ITuyaDevActivatorListener {

    /**
     * Gives the activated device.
     */
    void onActiveSuccess(DeviceBean devResp);

    void onError(String code, String error);
}
