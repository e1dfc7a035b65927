package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

import com.calverex.smart.api.service.MicroService;

/**
 * Service contract for camera device setup, cloud camera lookup and P2P camera creation.
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract void initDevice(String devId);

    public abstract IThingCloudCamera getCloudCamera(String devId);

    /** A cloud camera that the camera service makes for a device (an empty id: for the home). */
    public abstract IThingCloudCamera createCloudCameraInside(String devId);

    /**
     * Builds a P2P camera for the given SDK type and device, bound to the supplied activity.
     */
    public abstract IFenriRaCameraP2P<Object> createP2PCamera(int cameraSDKType, String devId, Activity context);

    public abstract void release();

    private volatile boolean interceptNativeLog;

    /** While set (the multi-camera panel is in front, its cameras all streaming), the SDK's native logs are held back. */
    public void setInterceptNativeLog(boolean intercept) {
        interceptNativeLog = intercept;
    }

    /** {@link #createP2PCamera} under the name that the home's camera tiles and the float window call. */
    public IFenriRaCameraP2P<Object> createCameraP2PInside(int cameraSDKType, String devId, Activity context) {
        return createP2PCamera(cameraSDKType, devId, context);
    }

    /**
     * A user of a P2P camera made by {@link #createCameraP2PInside} (the float window) lets it go. The service keeps
     * no count of the P2P cameras it makes, so there is nothing to release here; the user destroys its own camera.
     */
    public void CameraP2PInsideDecrease(String devId) {
    }

    /** A camera device (the camera SDK's own check). */
    public boolean isIpcDevice(String devId) {
        com.calverex.smart.android.camera.sdk.api.IThingIPCCore core =
                com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance();
        return core != null && core.isIPCDevice(devId);
    }

    /** A device that is no camera but carries one: its skills name a P2P link. */
    public boolean hasIpcCapacity(String devId) {
        com.calverex.smart.sdk.bean.DeviceBean bean = devId == null ? null
                : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && bean.getSkills() != null && bean.getSkills().get("p2pType") != null;
    }
}
