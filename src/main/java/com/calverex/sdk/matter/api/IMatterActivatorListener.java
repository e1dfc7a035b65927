package com.calverex.sdk.matter.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** The end of the steps after commissioning: the device bound in the home, or an error. */
public interface IMatterActivatorListener {
    void onActivatorSuccess(DeviceBean deviceBean);

    void onError(String errorCode, String errorMsg);
}
