package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

/** What the camera SDK takes from the home SDK: the devices and data points that it holds. */
public interface IThingIPCHomeProxy {
    IThingHomeDataManager getDataInstance();
}
