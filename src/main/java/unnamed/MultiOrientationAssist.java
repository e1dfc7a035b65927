package unnamed;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;

/**
 * Whether the newest multi-camera panel may turn: it is locked while its cameras' list is empty.
 */
public class MultiOrientationAssist {

    private final CameraMultiActivity activity;

    public MultiOrientationAssist(CameraMultiActivity activity) {
        this.activity = activity;
    }

    public boolean isLocked() {
        return activity.mPresenter == null || activity.mPresenter.getDisplayCameras() == null
                || activity.mPresenter.getDisplayCameras().isEmpty();
    }
}
