package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * A camera's data points by code: their ids, schema, current values and publishing, with
 * listeners for the device's changes. onDestroy drops the listeners.
 */
public interface IThingIPCDpHelper {
    boolean querySupportByDPCode(String dpCode);

    String getDPIdByCode(String dpCode);

    String getDPCodeById(String dpId);

    <T> T getCurrentValue(String dpCode, Class<T> clazz);

    <T> T getSchemaProperty(String dpCode, Class<T> clazz);

    <T> T parseObject(String dpCode, Object value, Class<T> clazz);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    boolean isSupportDPOffline();

    void publishDPForOfflineDp(String dps, IResultCallback callback);

    void addDevListener(OnDeviceChangedListener listener);

    void addWeakRefDevListener(IDevListener listener);

    void removeWeakRefDevListener(IDevListener listener);

    void onDestroy();
}
