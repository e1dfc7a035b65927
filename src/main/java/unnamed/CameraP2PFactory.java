package unnamed;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

/**
 * Makes a camera's P2P camera: the camera SDK's ({@code ThingIPCSdk.getCameraInstance().createCameraP2P}), which
 * picks the kind from the device itself, so the SDK provider that the older callers pass is not needed; null
 * without the SDK.
 */
public final class CameraP2PFactory {
    private CameraP2PFactory() {
    }

    public static <T> IFenriRaCameraP2P<T> create(int sdkProvider, String devId) {
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        return core == null ? null : core.<IFenriRaCameraP2P<T>>createCameraP2P(devId);
    }
}
