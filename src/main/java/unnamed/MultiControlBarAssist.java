/*
 * Wraps the activity's full-screen operate layout. setEnabled and setRecording store their flag
 * and forward it to the layout, while setOperateEnabled and setTalkEnabled forward without
 * storing. refresh and onOperateSuccess reapply the stored record state.
 */
package unnamed;

import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * The newest multi-camera panel's control bar for its focused camera (the full-screen operate layout: snapshot,
 * record, talk): enabled while that camera plays, its other buttons off while it records or talks.
 */
public class MultiControlBarAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final MultiControlListener listener;
    private final CameraFullScreenOperateLayout operateLayout;
    /**
     * Mirrors the last setEnabled call, false until one is made; isEnabled reads it.
     */
    private boolean enabled;
    /**
     * Stored so that refresh can reapply the record state to the layout.
     */
    private boolean recording;

    public MultiControlBarAssist(CameraMultiActivity activity, IMultiPresenter presenter, MultiControlListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
        operateLayout = activity.findViewById(IdRes.camera_full_screen_ol);
    }

    /**
     * The operation code is not read; every success only reapplies the record state.
     */
    public void onOperateSuccess(int operate) {
        refresh();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        operateLayout.allControllerEnableByPlayState(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        operateLayout.recordState(recording);
    }

    /**
     * This is not stored, so refresh does not restore it.
     */
    public void setOperateEnabled(boolean enabled) {
        operateLayout.otherControllerEnableByRecordState(enabled);
    }

    public void setTalkEnabled(boolean enabled) {
        operateLayout.otherControllerEnableBySpeakState(enabled);
    }

    public void refresh() {
        // Only the record state is reapplied; the enabled state and the button states stay as last
        // set.
        operateLayout.recordState(recording);
    }
}
