/*
 * Pairing outcome: the activated device bean, or a string error code and message.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevActivatorListener {

    void onActiveSuccess(DeviceBean devResp);

    void onError(String code, String error);
}
