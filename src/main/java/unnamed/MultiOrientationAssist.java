package unnamed;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;

/**
 * Whether the newest multi-camera panel's turns are locked: the page has no lock of its own, so it turns freely.
 */
public class MultiOrientationAssist {

    private final CameraMultiActivity activity;

    public MultiOrientationAssist(CameraMultiActivity activity) {
        this.activity = activity;
    }

    public boolean isLocked() {
        return false;
    }
}
