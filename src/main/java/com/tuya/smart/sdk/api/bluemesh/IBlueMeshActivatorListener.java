/*
 * Reports activation results: a DeviceBean, a failure code and message, or intermediate steps.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IBlueMeshActivatorListener {

    void onSuccess(DeviceBean deviceBean);

    void onFailure(String code, String msg);

    void onStep(String code, Object handler);
}
