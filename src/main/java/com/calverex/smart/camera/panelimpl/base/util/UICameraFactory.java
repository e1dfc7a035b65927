/*
 * Builds P2P, NVR and cloud camera objects for a device. The P2P and cloud factories first use an
 * AbsCameraBizService registered in MicroContext and fall back to the ThingIPCSdk core or cloud
 * instance. The NVR methods go straight to the SDK core. createCameraP2PByDevId derives a provider
 * type from the cached device bean and passes it to createCameraP2P. The P2P, NVR and cloud
 * factories return null when neither source is available.
 */
package com.calverex.smart.camera.panelimpl.base.util;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.middleware.p2p.IFenriRaNvrP2P;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

@ThingOptionalApi
public class UICameraFactory {

    @Nullable
    public static IFenriRaCameraP2P createCameraP2P(int sdkType, String devId) {
        // A registered service decides the whole result, using sdkType and the current top
        // activity; the SDK fallback uses only devId and ignores sdkType.
        AbsCameraBizService cameraBizService = MicroContext.getService(AbsCameraBizService.class.getName());
        if (cameraBizService != null) {
            return cameraBizService.createP2PCamera(sdkType, devId, ActivityUtils.getTopActivity());
        }
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        return cameraInstance != null ? cameraInstance.createCameraP2P(devId) : null;
    }


    @Nullable
    public static IFenriRaCameraP2P createCameraP2PByDevId(String devId) {
        // Stays 0 when there is no home proxy, so createCameraP2P then receives provider 0.
        int providerName = 0;
        if (ThingIPCSdk.getHomeProxy() != null) {
            providerName = CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId));
        }
        return createCameraP2P(providerName, devId);
    }

    public static IThingCloudCamera createCloudCamera(String devId) {
        // Uses the same service-first order as createCameraP2P; the SDK fallback creates the cloud
        // camera without binding it to devId.
        AbsCameraBizService cameraBizService = MicroContext.getService(AbsCameraBizService.class.getName());
        if (cameraBizService != null) {
            return cameraBizService.getCloudCamera(devId);
        }
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud != null ? cloud.createCloudCamera() : null;
    }

    public static IFenriRaNvrP2P createNvrP2P(String devId) {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        return cameraInstance != null ? cameraInstance.createNvrP2P(devId) : null;
    }

    public static void destroyNvrP2P(String devId) {
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        // Does nothing when the SDK core instance is absent.
        if (cameraInstance != null) {
            cameraInstance.destroyNvrP2P(devId);
        }
    }
}
