/*
 * Reads single options from a CameraConfig, each through retrieveOption with a fallback that is
 * returned when the option is unset.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.SessionProcessor;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigOptions {
    @Nullable
    public static SessionProcessor getSessionProcessor(CameraConfig cameraConfig, @Nullable SessionProcessor sessionProcessor) {
        // The caller's value is the fallback, so a null argument gives null when no session
        // processor is set.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR, sessionProcessor);
    }

    public static int getMaxCaptureStages(CameraConfig cameraConfig) {
        // Reads the use-case combination required rule option and unboxes it, giving 0 when it is
        // unset.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_USE_CASE_COMBINATION_REQUIRED_RULE, 0).intValue();
    }

    @NonNull
    public static UseCaseConfigFactory getUseCaseConfigFactory(CameraConfig cameraConfig) {
        return cameraConfig.retrieveOption(CameraConfig.OPTION_USECASE_CONFIG_FACTORY, UseCaseConfigFactory.EMPTY_INSTANCE);
    }

    public static boolean isZslEnabled(CameraConfig cameraConfig) {
        // Both boolean reads fall back to FALSE, so an unset option means false.
        return cameraConfig.retrieveOption(CameraConfig.g, Boolean.FALSE).booleanValue();
    }

    public static boolean isPreviewStabilizationEnabled(CameraConfig cameraConfig) {
        return cameraConfig.retrieveOption(CameraConfig.f, Boolean.FALSE).booleanValue();
    }
}
