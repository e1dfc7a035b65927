package unnamed;

import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;

/**
 * Puts the selected camera's sound and recording state back on the older multi-camera page's bars after they were
 * laid out again (a record state change, a turn between portrait and landscape).
 */
public class PanelStateHelper {
    private ICameraMutliView view;
    private CameraMultiPagePresenter presenter;

    public PanelStateHelper(ICameraMutliView view, CameraMultiPagePresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public void refresh() {
        MutilCamera camera = presenter == null ? null : presenter.getSelectedCamera();
        if (view == null || camera == null) {
            return;
        }
        view.muteView(camera.getMuteValue());
        if (camera.isRecording()) {
            view.startRecordRefresh();
        }
    }

    public void onOrientationChanged() {
        refresh();
    }

    public void release() {
        view = null;
        presenter = null;
    }
}
