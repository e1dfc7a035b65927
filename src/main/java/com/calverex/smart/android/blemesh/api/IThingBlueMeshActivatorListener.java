package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Hears one run of adding Bluetooth mesh devices: each device's success or error by its address,
 * then the end of the run (missing in the first commit; written from its callers, the mesh gateway
 * and Sig Mesh pairing use cases).
 */
public interface IThingBlueMeshActivatorListener {

    void onSuccess(String mac, DeviceBean devBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
