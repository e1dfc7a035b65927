package unnamed;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * The newest multi-camera panel's full screen: the panel turns to landscape (operation 6), where its layout shows
 * the full-screen bars.
 */
public class MultiFullScreenAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final MultiControlListener listener;

    public MultiFullScreenAssist(CameraMultiActivity activity, IMultiPresenter presenter, MultiControlListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    public void enterFullScreen() {
        listener.onOperate(6);
    }

    public void refreshLayout() {
    }

    public void refreshCameras() {
    }
}
