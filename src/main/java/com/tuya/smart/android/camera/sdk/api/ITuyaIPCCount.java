package com.tuya.smart.android.camera.sdk.api;

import android.content.Context;

/**
 * A counted component of the camera SDK: its identifier, its version, and its start.
 */
public interface ITuyaIPCCount {
    Object identifier();

    void init(Context context);

    String version();
}
