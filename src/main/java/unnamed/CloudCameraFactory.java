package unnamed;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/** Makes a camera's cloud storage camera through the camera SDK's cloud (null without the SDK). */
public final class CloudCameraFactory {

    private CloudCameraFactory() {
    }

    public static IThingCloudCamera create(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud == null ? null : cloud.<IThingCloudCamera>createCloudCamera();
    }
}
