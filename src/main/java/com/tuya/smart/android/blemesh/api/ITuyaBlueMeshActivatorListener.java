/*
 * Receives activation results, an error or success keyed by sub-device id, plus a separate
 * onFinish.
 */
package com.tuya.smart.android.blemesh.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ITuyaBlueMeshActivatorListener {
    void onError(String subDevId, String errorCode, String errorMsg);
    void onSuccess(String subDevId, DeviceBean subDev);

    void onFinish();
}
