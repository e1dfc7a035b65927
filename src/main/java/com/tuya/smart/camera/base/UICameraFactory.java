package com.tuya.smart.camera.base;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCloud;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ISyteNoCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;

import unnamed.CameraBizConfig;
import unnamed.ServiceRegistry;

public class UICameraFactory {

    /**
     * A registered AbsCameraBizService takes precedence; the core SDK is the fallback. Returns
     * null when neither is available. type is only passed to the service path.
     */
    public static ISyteNoCameraP2P createCameraP2P(int type, String id) {
        AbsCameraBizService cameraBizService = (AbsCameraBizService) ServiceRegistry.findService(AbsCameraBizService.class.getName());
        ISyteNoCameraP2P syteNoCameraP2P = null;
        if (cameraBizService != null) {
            syteNoCameraP2P = cameraBizService.createCameraP2P(type, id, CameraBizConfig.current());
        } else {
            ITuyaIPCCore tuyaIpcCore = TuyaIPCSdk.getCameraInstance();
            if (null != tuyaIpcCore) {
                syteNoCameraP2P = tuyaIpcCore.createCameraP2P(id);
            }
        }
        return syteNoCameraP2P;
    }

    /**
     * Same lookup order as createCameraP2P. The SDK fallback ignores devId, and the method may
     * return null.
     */
    public static ITYCloudCamera createCloudCamera(String devId) {
        AbsCameraBizService cameraBizService = (AbsCameraBizService) ServiceRegistry.findService(AbsCameraBizService.class.getName());
        ITYCloudCamera cloudCamera = null;
        if (cameraBizService != null) {
            cloudCamera = cameraBizService.createCloudCamera(devId);
        } else {
            ITuyaIPCCloud cloud = TuyaIPCSdk.getCloud();
            if (null != cloud) {
                cloudCamera = cloud.createCloudCamera();
            }
        }
        return cloudCamera;
    }
}
