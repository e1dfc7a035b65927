package com.calverex.sdk.matter.presenter;

import com.calverex.smart.sdk.api.IThingMatterDeviceConnectManager;

/** The controller's sessions with the home's Matter devices, one for the app. */
public enum ThingMatterDeviceConnectManager implements IThingMatterDeviceConnectManager {
    INSTANCE
}
