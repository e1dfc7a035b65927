package unnamed;

import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;

/**
 * Convenience methods for camera cloud models.
 */
public final class CameraCloudModels {

    /**
     * Always returns {@code false}.
     *
     * @param model The camera cloud model.
     * @return {@code false}.
     */
    public static boolean isCloudModelEnabled(ICameraCloudModel model) {
        // The model is not read, so the result does not depend on it.
        return false;
    }
}
