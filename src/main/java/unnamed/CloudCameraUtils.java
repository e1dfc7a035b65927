package unnamed;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/** A device's cloud camera, from the camera SDK (null when the SDK has no cloud part). */
public final class CloudCameraUtils {

    private CloudCameraUtils() {
    }

    public static IThingCloudCamera getCamera(String devId) {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud != null ? cloud.createCloudCamera() : null;
    }
}
