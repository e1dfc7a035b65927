package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** A camera's pan, tilt and zoom data points. */
public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    void publishDps(String dpCode, Object value, IResultCallback callback);
}
