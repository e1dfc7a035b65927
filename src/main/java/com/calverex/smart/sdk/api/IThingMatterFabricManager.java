package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * The Matter plugin's fabric manager (IThingMatterDevicePlugin.getFabricManager): a shared Matter
 * device's access control list, sent to the device (a device of this maker is told of the change,
 * a third-party one is written to).
 */
public interface IThingMatterFabricManager {

    void notifyAccessControlList(String devId, IThingResultCallback<Boolean> callback);

    void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback);
}
