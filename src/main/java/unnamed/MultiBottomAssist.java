/*
 * Looks up the tab layout once, then setEnabled forwards the enabled state to it. refresh shows
 * the tabs only while a camera view is bound.
 */
package unnamed;

import android.view.View;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * The newest multi-camera panel's bottom tabs (the focused camera's functions): enabled while that camera plays
 * and nothing records or talks.
 */
public class MultiBottomAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final View tabLayout;
    private MultiCameraView cameraView;

    public MultiBottomAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Looked up in the constructor, so the activity's content view must be set before this
        // assist is created.
        tabLayout = activity.findViewById(IdRes.camera_tab_layout);
    }

    /**
     * Binding null hides the tabs at the next refresh.
     */
    public void bindCameraView(MultiCameraView cameraView) {
        this.cameraView = cameraView;
    }

    public void setEnabled(boolean enabled) {
        tabLayout.setEnabled(enabled);
    }

    public void refresh() {
        // Only visibility changes here; the enabled state stays as setEnabled left it.
        tabLayout.setVisibility(cameraView == null ? View.GONE : View.VISIBLE);
    }
}
