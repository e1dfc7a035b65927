/*
 * Creates P2P and cloud camera objects for the UI. Each factory method first looks up the camera
 * business micro-service and delegates to it when present. Otherwise it falls back to the IPC SDK
 * core or cloud instance, and it returns null when neither source is available.
 */
package com.tuya.smart.camera.base;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;

import unnamed.CameraBizConfig;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;

public class UICameraFactory {

    /**
     * With the business service, the type, id and current CameraBizConfig are all passed on; the
     * SDK fallback uses only the id and ignores type.
     */
    public static IFenriRaCameraP2P createCameraP2P(int type, String id) {
        AbsCameraBizService cameraBizService = (AbsCameraBizService) MicroContext.findService(AbsCameraBizService.class.getName());
        IFenriRaCameraP2P syteNoCameraP2P = null;
        if (cameraBizService != null) {
            syteNoCameraP2P = cameraBizService.createCameraP2P(type, id, CameraBizConfig.current());
        } else {
            IThingIPCCore tuyaIpcCore = ThingIPCSdk.getCameraInstance();
            if (null != tuyaIpcCore) {
                syteNoCameraP2P = tuyaIpcCore.createCameraP2P(id);
            }
        }
        return syteNoCameraP2P;
    }

    /**
     * The SDK fallback builds the cloud camera without devId, so only the business service path
     * receives the device id.
     */
    public static IThingCloudCamera createCloudCamera(String devId) {
        AbsCameraBizService cameraBizService = (AbsCameraBizService) MicroContext.findService(AbsCameraBizService.class.getName());
        IThingCloudCamera cloudCamera = null;
        if (cameraBizService != null) {
            cloudCamera = cameraBizService.createCloudCamera(devId);
        } else {
            IThingIPCCloud cloud = ThingIPCSdk.getCloud();
            if (null != cloud) {
                cloudCamera = cloud.createCloudCamera();
            }
        }
        return cloudCamera;
    }
}
