package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's cloud storage: whether a camera has it, and a player for its recordings. */
public interface IThingIPCCloud {
    boolean isSupportCloudStorage(String devId);

    <T> T createCloudCamera();
}
