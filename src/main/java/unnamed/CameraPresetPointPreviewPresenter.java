/*
 * Runs the preview screen's connection as a small state machine. onResume and doRetry call
 * checkDeviceOnline, which either shows an error state or starts the preview. A successful connect
 * (2033) then starts the live preview, and a sleep report (2082) either shows the sleep state or
 * runs the check again. PTZ, zoom and preset calls go straight to the model, and only their
 * failures reach the page, as a toast. onPause stops playback and onDestroy disconnects, both
 * before the model's own teardown.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.model.CameraPresetPointPreviewModel;

/**
 * A preset point's preview: it connects to the camera and plays its live stream, turns the camera
 * to the point (the "ipc_preset_set" data point), moves and zooms it, and sends the point's
 * preset action ("ipc_preset_action") for the toolbar's delete. Results come from the model as
 * handler messages: 2033 connect, 2041 preview, 2082 sleep, 7200 PTZ, 7201 preset.
 */
public class CameraPresetPointPreviewPresenter extends BasePresenter {

    private final Context context;
    private final CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view;
    private final CameraPresetPointPreviewModel model;

    public CameraPresetPointPreviewPresenter(Context context, String devId,
                                             CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new CameraPresetPointPreviewModel(context, devId, mHandler);
        model.mMQTTCamera.register();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public void generateMonitor(Object monitor) {
        model.generateMonitor(monitor);
    }

    /** Turns the camera to the point. */
    public void loadPoint(String point) {
        model.publishPresetPoint(point);
    }

    public void deletePoint(String point) {
        // Deleting sends the preset action command rather than publishing the point; a failed
        // answer shows the same toast as a failed move.
        model.sendPresetPointCommand(point);
    }

    public boolean isSupportPTZ() {
        return model.isSupportPTZ();
    }

    public int getPtzSupportMode() {
        return model.getPtzDirectionMode();
    }

    public boolean isSupportFocus() {
        return model.isSupportFocus();
    }

    public void setFocus(CameraFocus focus) {
        model.setFocus(focus);
    }

    public void stopFocus() {
        // A camera without stop-focus support gets no command, so the zoom just ends when its own
        // action ends.
        if (model.isSupportStopFocus()) {
            model.stopFocus();
        }
    }

    public void setPointDirection(PTZDirection direction) {
        model.startPtz(direction);
    }

    public void stopPTZ() {
        model.stopPtz();
    }

    public void onResume() {
        // The model resumes first, so the state check below reads its resumed state.
        model.onResume();
        checkDeviceOnline();
    }

    public void onPause() {
        // Playback stops before the model pauses.
        model.stopPlay();
        model.onPause();
    }

    public void doRetry() {
        // A sleeping camera is woken instead of reconnected; its answer arrives as 2082 with
        // false, which runs checkDeviceOnline and starts the preview from there.
        if (model.isDeviceSleep()) {
            model.enableDeviceSleep(false);
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * The checks run in order, so an offline camera shows offline even if it also reports sleep. A
     * connected camera goes straight to the preview; otherwise connect runs and its 2033 answer
     * starts the preview.
     */
    private void checkDeviceOnline() {
        if (!model.inOnline()) {
            view.noDeviceOnline();
        } else if (model.isDeviceSleep()) {
            view.errorCameraLiveUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
        } else if (model.isConnect()) {
            view.showVideoLoading(1, StringRes5.ipc_status_stream);
            model.startLivePreview();
        } else {
            view.showVideoLoading(1, StringRes5.ipc_errmsg_stream_connect);
            model.connect();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033:
                // arg1 0 is success; any other value is treated as a failed connect with a retry
                // button.
                if (msg.arg1 == 0) {
                    view.showVideoLoading(1, StringRes5.ipc_status_stream);
                    model.startLivePreview();
                } else {
                    view.errorCameraLiveUI(StringRes5.ipc_errmsg_stream_connectfail, StringRes5.ipc_panel_monitor_retry);
                }
                break;
            case 2041:
                if (msg.arg1 == 0) {
                    view.hideVideoLoading();
                } else {
                    view.errorMonitorUI(StringRes5.ipc_status_stream_failed, StringRes5.ipc_panel_monitor_retry);
                }
                break;
            case 2082:
                // The sleep state is the Boolean inside the Result's obj. True shows the sleep tip
                // with an open-camera button, false runs the full check again, and a missing or
                // non-Boolean value is ignored.
                Result result = (Result) msg.obj;
                if (result != null && result.obj instanceof Boolean) {
                    if ((Boolean) result.obj) {
                        view.errorCameraLiveUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
                    } else {
                        checkDeviceOnline();
                    }
                }
                break;
            case 7200:
            case 7201:
                // Only failures are shown; a successful move or preset command gives no feedback.
                if (msg.arg1 != 0) {
                    ToastUtil.showToast(context, StringRes5.fail);
                }
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The camera is disconnected before the model is torn down.
        model.disconnect();
        model.onDestroy();
        super.onDestroy();
    }
}
