package unnamed;

import com.tuya.smart.camera.CameraSDKManager;
import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.tuya.smart.camera.toolkit.api.ILog;

/**
 * Holds the builder that CameraSDKManager.Builder.build() stores, and hands out the log and the
 * library loader that were set on it.
 */
public class CameraSdkConfig {
    public static CameraSDKManager.Builder builder;

    public static ILog getLog() {
        return builder.getILog();
    }

    public static ILibLoader getLibLoader() {
        return builder.getILibLoader();
    }
}
