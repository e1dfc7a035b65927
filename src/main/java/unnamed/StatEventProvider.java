package unnamed;

import com.tuya.smart.camera.toolkit.api.IStatEvent;

/**
 * The stat event that the camera SDK's builder was given (CameraSDKManager.Builder.setIStatEvent),
 * or null before a builder is stored or when it has none.
 */
public class StatEventProvider {

    public static IStatEvent getStatEvent() {
        return CameraSdkConfig.builder == null ? null : CameraSdkConfig.builder.getIStatEvent();
    }
}
