package unnamed;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;

/**
 * The older multi-camera page's base: the built camera page base. The page opens for a home's cameras
 * ({@code homeId}) as well as for a device's channels ({@code extra_camera_uuid}), so the device check that the
 * base makes on create waits for {@link #checkIntentParams()}, which the page asks when it has no home. Each time
 * the page comes back, its controls wait for its cameras to play again ({@link #disableControlsForPlay()}).
 */
public abstract class CameraMultiBaseActivity extends BaseCameraActivity {

    @Override
    public void checkDevId() {
    }

    /** The device of the intent is a device of the home; without one the camera pages close. */
    public boolean checkIntentParams() {
        super.checkDevId();
        return isExitDeviceBean;
    }

    /** The page's cameras are about to play: the controls wait for them. */
    public void disableControlsForPlay() {
    }

    @Override
    public void onResume() {
        super.onResume();
        disableControlsForPlay();
    }
}
