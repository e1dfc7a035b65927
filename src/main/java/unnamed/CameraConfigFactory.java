/*
 * Reads the provider constant once when the class loads; createCameraConfig ignores both arguments
 * and returns null for every camera and context.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

public final class CameraConfigFactory {
    static {
        CameraConfigProvider cameraConfigProvider = CameraConfigProvider.a;
    }

    public static CameraConfig createCameraConfig(CameraInfo cameraInfo, Context context) {
        return null;
    }
}
