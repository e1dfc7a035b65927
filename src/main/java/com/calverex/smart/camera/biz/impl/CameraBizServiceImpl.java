package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera service that the services table names for AbsCameraBizService: a device's P2P camera
 * and its cloud camera come from the camera SDK (ThingIPCSdk); the cloud camera of each device is
 * kept until release.
 */
public class CameraBizServiceImpl extends AbsCameraBizService {

    private final Map<String, IThingCloudCamera> cloudCameras = new HashMap<>();

    /** Nothing to prepare: a device's cameras are made when asked for. */
    @Override
    public void initDevice(String devId) {
    }

    @Override
    public synchronized IThingCloudCamera getCloudCamera(String devId) {
        IThingCloudCamera camera = cloudCameras.get(devId);
        if (camera == null) {
            camera = createCloudCameraInside(devId);
            if (camera != null) {
                cloudCameras.put(devId, camera);
            }
        }
        return camera;
    }

    @Override
    public IThingCloudCamera createCloudCameraInside(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud == null ? null : cloud.<IThingCloudCamera>createCloudCamera();
    }

    /** The device's P2P camera; null for a device that is no camera. */
    @Override
    public IFenriRaCameraP2P<Object> createP2PCamera(int cameraSDKType, String devId, Activity context) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return core == null ? null : core.<IFenriRaCameraP2P<Object>>createCameraP2P(devId);
    }

    @Override
    public synchronized void release() {
        for (IThingCloudCamera camera : cloudCameras.values()) {
            camera.deinitCloudCamera();
        }
        cloudCameras.clear();
    }
}
