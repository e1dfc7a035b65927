package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.sdk.api.IResultCallback;

/** A camera's pan, tilt and zoom data points. */
public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    /** The schema property of a data point (its range for an enum), parsed into the class; null without it. */
    <T> T getSchemaProperty(String dpCode, Class<T> clazz);

    <T> T getCurrentValue(String dpCode, Class<T> clazz);

    /** The listener hears the code of each data point that the device reports changed. */
    void addPTZListener(IThingIPCPTZListener listener);

    void removePTZListener(IThingIPCPTZListener listener);
}
