package com.calverex.smart.android.camera.sdk.api;

/** What the camera SDK was built with: here, its statistics. */
public interface IThingIPCBuilder {
    ICameraStatEvent getStatEvent();
}
