/*
 * Reports activation progress steps with a payload, errors as code and message, and the activated
 * device.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ISyteNoActivatorListener {
    void onStep(String step, Object obj);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);
}
