package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Hears a batch Bluetooth pairing (the beacon batch): one answer per device, named by its uuid,
 * then onFinish once every device has answered (missing in the first commit; written from its
 * caller, the Beacon use case).
 */
public interface ActivateBLEDeviceListener {

    void onActivateFail(String uuid, String code, String msg);

    void onActivateSuccess(String uuid, DeviceBean deviceBean);

    void onFinish();
}
