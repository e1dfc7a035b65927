package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.api.bean.CameraPushDataBean;

/** The camera SDK's optional doorbell push interceptor: true drops the push (a message already had). */
public interface IThingIPCDoorBellMsgIntercept {
    boolean intercept(CameraPushDataBean pushData);
}
