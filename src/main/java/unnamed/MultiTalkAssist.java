package unnamed;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * The newest multi-camera panel's talk state for its focused camera (enabled while it plays, off while it records or
 * another talk runs); a talk that fails to start lets go of the talk button (view 4, action 2).
 */
public class MultiTalkAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final MultiControlListener listener;
    private boolean enabled;
    private boolean talkEnabled = true;
    private boolean recording;

    public MultiTalkAssist(CameraMultiActivity activity, IMultiPresenter presenter, MultiControlListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    public void onOperateSuccess(int operate) {
    }

    public void onOperateFail() {
        listener.onTouch(4, 2);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTalkEnabled(boolean talkEnabled) {
        this.talkEnabled = talkEnabled;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void refresh() {
    }
}
