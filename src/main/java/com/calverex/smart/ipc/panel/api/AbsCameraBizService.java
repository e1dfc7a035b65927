package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ISyteNoCameraP2P;

import unnamed.BaseService;

/**
 * Service contract for camera device setup, cloud camera lookup and P2P camera creation.
 */
public abstract class AbsCameraBizService extends BaseService {
    public abstract void initDevice(String devId);

    public abstract ITYCloudCamera getCloudCamera(String devId);

    /**
     * Builds a P2P camera for the given SDK type and device, bound to the supplied activity.
     */
    public abstract ISyteNoCameraP2P<Object> createP2PCamera(int cameraSDKType, String devId, Activity context);

    public abstract void release();
}
