package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's doorbell part. */
public interface IThingIPCDoorbell {
    IThingIPCDoorBellManager getIPCDoorBellManagerInstance();
}
