package unnamed;

import com.tuya.smart.camera.CameraSDKManager;

/**
 * Loads the older camera SDK's libraries before a camera is made: CameraSDKManager.init(), once the
 * app has built the SDK's configuration (CameraSDKManager.Builder().build(), which holds the
 * library loader); with none built there is nothing to load them with.
 */
public final class CameraSdkInitializer {

    private CameraSdkInitializer() {
    }

    public static void init() {
        if (CameraSdkConfig.builder != null && !CameraSDKManager.mIsLibLoaded) {
            CameraSDKManager.init();
        }
    }
}
