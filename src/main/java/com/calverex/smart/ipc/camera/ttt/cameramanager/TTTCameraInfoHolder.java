package com.calverex.smart.ipc.camera.ttt.cameramanager;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

/**
 * One camera's handles in a mini app's IPC panel (TTTCameraManagerImpl keeps one a device): its
 * data point helper, its P2P camera and its cloud camera, made by the camera SDK when first asked.
 */
class TTTCameraInfoHolder {

    private final String devId;
    private IThingIPCDpHelper dpHelper;
    private IFenriRaCameraP2P cameraP2P;
    private IThingCloudCamera cloudCamera;

    TTTCameraInfoHolder(TUNIContext context, String devId) {
        this.devId = devId;
    }

    synchronized IThingIPCDpHelper getDpHelper() {
        if (dpHelper == null) {
            dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        }
        return dpHelper;
    }

    synchronized IFenriRaCameraP2P getCameraP2P() {
        if (cameraP2P == null && ThingIPCSdk.getCameraInstance() != null) {
            cameraP2P = ThingIPCSdk.getCameraInstance().createCameraP2P(devId);
        }
        return cameraP2P;
    }

    synchronized IThingCloudCamera getCloudCamera() {
        if (cloudCamera == null && ThingIPCSdk.getCloud() != null) {
            cloudCamera = ThingIPCSdk.getCloud().createCloudCamera();
        }
        return cloudCamera;
    }
}
