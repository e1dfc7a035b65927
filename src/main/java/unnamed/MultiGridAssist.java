package unnamed;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiPageAssist;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

import java.util.List;

/**
 * The newest multi-camera panel's grid: the camera pager of {@link MultiPageAssist} under the names the panel calls.
 */
public class MultiGridAssist extends MultiPageAssist {

    public MultiGridAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        super(activity, presenter);
    }

    public void setCameraList(List<MultiCameraBean> cameras, int count, boolean hasCache) {
        refreshCameras(cameras, count, hasCache);
    }

    /** Back from one camera to the grid. */
    public void resetSelection() {
        exitSingleShow();
    }

    public void pause() {
        destroyAll();
    }

    public void resume() {
        pauseAll();
    }

    /** Sized for the panel's orientation: true in portrait, as the panel passes it. */
    public void setFullScreen(boolean portrait) {
        updateLayoutSize(portrait);
    }

    public void setOperateEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }
}
