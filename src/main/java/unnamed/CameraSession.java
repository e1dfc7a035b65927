package unnamed;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;

/**
 * The camera SDK's sessions with the cameras: released when the camera's Wi-Fi switch page closes, since a
 * camera that changed its network is reached again through a new session.
 */
public class CameraSession {

    public static void release() {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (core != null) {
            core.deInit();
        }
    }
}
