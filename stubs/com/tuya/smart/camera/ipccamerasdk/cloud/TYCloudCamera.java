// Stand-in for the older camera SDK's cloud camera (the player of a camera's cloud recordings, a device SDK
// piece that can't be had here), which the fisheye cloud player EapilCloudPlayer extends: the same cloud
// camera that can't be reached as UnreachableCloudCamera.
package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.ipccamerasdk.cloud.UnreachableCloudCamera;

import java.nio.ByteBuffer;

/** A cloud camera that can't be reached: no frame is decoded, so none reaches {@link #receiveFrameYUVData}. */
public class TYCloudCamera extends UnreachableCloudCamera {

    /** Each decoded frame of the recording that plays (none here). */
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo,
                                    Object camera) {
    }
}
