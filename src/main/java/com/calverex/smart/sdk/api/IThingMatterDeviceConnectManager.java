package com.calverex.smart.sdk.api;

/** Keeps the controller's sessions with the home's Matter devices. No caller uses a member of it yet. */
public interface IThingMatterDeviceConnectManager {
}
