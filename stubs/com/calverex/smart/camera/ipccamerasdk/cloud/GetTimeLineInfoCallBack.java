// Part of the stand-in for the camera SDK's cloud camera (a device SDK piece that can't be had here):
// the answer of a timeline query by prefix, as the IPC view reads it.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import java.util.ArrayList;

/** The timeline's answer: its records (parsed by ThingRecordSource), or the error. */
public interface GetTimeLineInfoCallBack {
    void onSuccess(ArrayList<?> records);

    void onFailure(int errCode, String errMsg);
}
