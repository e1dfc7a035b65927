/*
 * Coordinates a camera live-view panel: UI actions call into a model, and the model reports
 * results back as Message objects on mHandler, which handleMessage routes by msg.what to handlers
 * that update the view. Lifecycle order matters: onResume forces live mode and runs
 * checkDeviceOnline, which either starts preview on an existing connection or connects; onPause
 * stops recording, audio, talk and playback and then disconnects; onDestroy drops queued messages.
 * The presenter keeps a few flags between calls: orientation, a single-attempt automatic reconnect
 * budget, a paused flag that silences mute failures, and a one-shot thumbnail snapshot flag.
 */
package com.calverex.smart.ipc.panel.presenter;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.fisheye.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.tuya.smart.ipc.panel.callback.ConfirmCallback;
import com.calverex.smart.ipc.panel.contract.CameraPanelContract;
import com.calverex.smart.ipc.panel.model.CameraPanelModel;

public class CameraPanelPresenter extends BasePresenter {
    private CameraPanelContract.IpcCameraPanelView view;
    private CameraPanelContract.IpcCameraPanelModel model;
    /**
     * Set by onConfigurationChanged; videoViewClick only toggles the overlay controls while this
     * is false.
     */
    private boolean portrait = true;
    /**
     * True from the start of an automatic reconnect until the next connect result reaches
     * handleConnect, or until connect() is called.
     */
    private boolean reconnecting;
    /**
     * Limits automatic reconnects: the listener allows an attempt only while this is below 1, so
     * each connect() allows at most one automatic retry.
     */
    private int reconnectCount;
    private Context context;
    /**
     * True between onPause and the next onResume or setMuteValue; handleMute uses it to suppress
     * failure toasts caused by the mute change that onPause makes.
     */
    private boolean paused = false;
    /**
     * Starts true so that only the first message 2080 takes a thumbnail; onDestroy sets it back to
     * true.
     */
    private boolean snapshotPending = true;

    public CameraPanelPresenter(Context context,
                                String devId, CameraPanelContract.IpcCameraPanelView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets this presenter's handler, which is how its asynchronous results arrive in
        // handleMessage.
        this.model = new CameraPanelModel(context, mHandler, devId);

        // Returning true tells the model the presenter handles the reconnect. Example: after
        // connect() the count is 0, so the first call raises it to 1, posts toConnect and returns
        // true; a second call sees 1 and returns false.
        model.setReConnectOnListener(new OnReConnectListener() {
            @Override
            public boolean interceptReConnect() {
                //不需要重连的情况
                if (reconnectCount >= 1) {
                    L.info("IpcCameraPanelPresenter", "no need reconnect");
                    return false;
                } else {
                    L.info("IpcCameraPanelPresenter", "start reconnect");
                    reconnectCount++;
                    reconnecting = true;
                    // toConnect runs later through mHandler, not inside the listener callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toConnect();
                        }
                    });
                    return true;
                }
            }
        });

        // Runs on construction; checkCameraVersion skips shared or offline devices.
        checkCameraVersion();
    }

    private void resumePlayMode() {
        // Uses the show mode that onPause stored to restore the audio state.
        model.setMute(playMode(), model.getShowMode());
    }

    public boolean isSupportAudio() {
        return model.isSupportAudio();
    }

    public boolean isSleepSupported() {
        return model.isSupportSleep();
    }

    public void removeRetryMessage() {
        mHandler.removeMessages(2091);
    }


    public void setVideoClarity(int clarity) {
        // When the requested clarity is already active, no model request is made, so no clarity
        // reply will arrive and the loading indicator must be dismissed here.
        if (clarity == model.getVideoClarity())
            view.dismissLoading();
        else
            model.setVideoClarity(clarity);
    }


    public void toggleTalk() {
        if (model.isTalking()) {
            model.stopTalk();
        } else {
            // Talk starts only when requestPermission returns true. Request code 11 keeps it apart
            // from the code 10 used for storage in snapshot and record.
            if (PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO,
                    10 + 1)) {
                model.startTalk();
                // setMuteValue is called only when the mute state does not match the call mode: in
                // mode 1 when not muting, in mode 2 when muting.
                if (model.callMode() == 1
                        && !model.isMuting())
                    model.setMuteValue(playMode());
                else if (model.callMode() == 2
                        && model.isMuting())
                    model.setMuteValue(playMode());
            } else {
                // Without the permission, only the speaking UI is reset and the mute state is not
                // touched.
                view.stopSingleSpeakingWithOutMute();
            }
        }
    }

    public boolean checkCameraInit() {
        return model.isInitCamera();
    }


    public void checkCameraVersion() {
        // Only devices that are not shared and are online are checked; the reply arrives as
        // message 3010.
        if (!model.isShare()) {
            if (model.inOnline()) {
                model.checkCameraVersion();
            }
        }
    }

    public void checkDeviceOnline() {
        if (model.inOnline()) {
            initCamera();
        } else {
            view.noDeviceOnline();
        }
    }

    private void initCamera() {
        // Sleep is checked first, so a sleeping device shows the wake-up UI and no connection is
        // attempted.
        if (model.isDeviceSleep()) {
            view.errorCameraLiveUI(R.string.device_sleeping, R.string.wake_up);
            return;
        }
        if (model.isConnect()) {
            // When video is already playing nothing happens, so repeated calls from onResume or
            // retry do not restart preview.
            if (!model.isPlaying()) {
                view.showVideoLoading(1, R.string.video_loading);
                view.allControllerBtnEnableState(false);
                view.updateVideoClarity(model.getVideoClarity());
                model.startPreview();

                // audio on off
                if (model.getShowMode() == -1) {
                    loadMuteValue();
                } else {
                    resumePlayMode();
                }

            }
        } else {
            connect();
        }
    }


    /**
     * Resets the reconnect state so the listener again allows one automatic retry.
     */
    public void connect() {
        L.info("ThingOldCameraPlayer", "connect --------------");
        reconnecting = false;
        reconnectCount = 0;
        toConnect();
    }

    /**
     * Used by both manual and automatic connects and leaves the counters alone, so an automatic
     * attempt cannot renew its own budget. The outcome arrives as message 2033.
     */
    private void toConnect() {
        view.showVideoLoading(1, R.string.connecting);
        view.allControllerBtnEnableState(false);
        model.connect();
    }

    public void deviceSleepClick() {
        // Shared devices cannot change sleep state and only get a toast.
        if (model.isShare()) {
            view.showToast(R.string.share_no_permission,
                    2);
        } else if (model.isDeviceSleep()) {
            // The wake result comes back as message 2082; handleSleep then reconnects when the
            // status is false.
            view.showVideoLoading(1, R.string.waking_up);
            model.enableDeviceSleep(false);
        } else {
            // Before sleep is requested, mute is applied and talk, playback and recording are
            // stopped, then the connection is closed; the sleep request is sent last.
            if (!model.isMuting()) {
                model.setMuteValue(playMode());
            }

            if (model.isTalking()) {
                model.stopTalk();
            }

            if (model.isPlaying()) {
                model.stopPlay();
            }

            if (model.isRecording()) {
                model.stopVideoRecord();
            }

            disconnect();
            model.enableDeviceSleep(true);
        }
    }

    public void disconnect() {
        model.disconnect();
    }


    public void displayWifi() {
        model.requestWifiSignal();
    }

    private void loadMuteValue() {
        model.getMuteValue();
    }

    /**
     * Also called for message 2034. A sleeping device is woken; otherwise the online check and
     * connect path runs again.
     */
    public void doRetry() {
        if (model.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * A null message (case 1999) or a message without obj clears the signal with null. A Result
     * whose obj is null changes nothing. A Result holding 75 shows "75".
     */
    private void updateWifiSignalCallback(Message msg) {
        if (null != msg && null != msg.obj) {
            final Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                view.showWifiSignal(String.valueOf(result.getObj()));

            }
        } else {
            view.showWifiSignal(null);
        }
    }

    private void showDeviceName() {
        view.showDeviceName(getDeviceName());
    }

    public void generateMonitor(Object v) {
        model.generateMonitor(v);
    }

    public void snapshotClick() {

        // Storage permission uses request code 10. The outcome arrives as message 2017 and is
        // handled by handleMsgSnapShot.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10)) {
            String snapshotFilePath = IPCCameraUtils.getSnapshotPath(model
                    .getDevId());
            view.startSnapshot();
            model.snapShot(snapshotFilePath);
        }
    }

    public String getCurrentPlaybackDay() {
        return model.getCurrentPlaybackDay();
    }

    public void onConfigurationChanged(Configuration newConfig) {

        // Any orientation other than portrait, including undefined, counts as landscape.
        int ori = Configuration.ORIENTATION_PORTRAIT;
        if (newConfig.orientation != ori) {
            portrait = false;
        } else {
            portrait = true;
        }

        view.screenViewConfigurationChanged(portrait);
    }

    public void showFullScreen() {
        // The toolbar shows when the operator area was hidden and hides when it was visible; PTZ
        // controls follow only on devices that support PTZ.
        view.screenToolBarShow(!view.isScreenOperatorVisible());
        if (model.isSupportPTZ()) {
            view.screenFullPtzShow(
                    !view.isScreenOperatorVisible());
        }
    }

    public boolean isSupportPTZ() {
        return model.isSupportPTZ();
    }

    public boolean isSupportAlertSiren() {
        return model.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return model.isOpenAlertSiren();
    }

    public String getDevId() {
        return model.getDevId();
    }

    public String getDeviceName() {
        return model.getDeviceName();
    }

    public ICameraP2P.PLAYMODE playMode() {
        return model.mode();
    }

    /**
     * Clearing all callbacks and messages keeps queued model results from reaching the view after
     * teardown; the model is destroyed first and the base class last.
     */
    @Override
    public void onDestroy() {
        snapshotPending = true;
        model.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onResume() {
        paused = false;
        // Live mode is set before checkDeviceOnline because handleConnect ignores connect results
        // in any other mode.
        model.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        model.onResume();
        checkDeviceOnline();
        // The call mode is read from per-device preferences, with -1 when none is stored, and the
        // talk button is shown as idle.
        int callMode = new SharedPreferencesUtil(context,
                getDevId()).getInt(
                "callmode", -1);
        view.updateTalkState(false,
                callMode);
    }

    public void onPause() {
        // Set first, so a failed mute reply caused by the steps below does not show a toast.
        paused = true;
        if (model.isRecording()) {
            model.stopVideoRecord();
        }

        // Saves the audio state for resumePlayMode: 0 means audio was on and is now muted, and 1
        // means it was already muted.
        if (!model.isMuting()) {
            model.setShowMode(0);
            model.setMuteValue(playMode());
        } else {
            model.setShowMode(1);
        }

        if (model.isTalking()) {
            model.stopTalk();
        }

        // Play is stopped and the model paused before the connection is closed.
        model.stopPlay();

        model.onPause();

        disconnect();

    }

    private void handleDissmissPhoto() {
        view.dissmissPhoto();
    }

    public void handleRecordClick() {
        // Needs the same storage permission as snapshots. The file name is the current time in
        // milliseconds, and begin, finish and failure come back as messages 2019, 2020 and 2018.
        if (PermissionUtils.requestPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10)) {

            if (model.isRecording()) {
                model.stopVideoRecord();
            } else {
                String videoRecordPath = IPCCameraUtils.getRecordPath(model.getDevId());
                model.startVideoRecord(videoRecordPath,
                        String.valueOf(System.currentTimeMillis()));
            }
        }

    }

    public void stopPTZ() {
        model.stopPtz();
    }

    public void setMuteValue() {
        // Clears paused so failure toasts for this user-started change are shown. In call mode 1,
        // an active talk is stopped while muted, before the mute value is sent.
        paused = false;
        if (model.callMode() == 1
                && model.isMuting()
                && model.isTalking())
            model.stopTalk();

        model.setMuteValue(playMode());
    }

    public void setPointDirection(PTZDirection direction) {
        model.startPtz(direction);
    }


    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public void stopRecordWithConfirm(final ConfirmCallback confirmCallback) {
        // When recording, a dialog asks first: confirm stops recording and then runs the callback,
        // and any other click only closes it. When not recording, the callback runs at once. A
        // null callback is allowed in both paths.
        if (model.isRecording()) {
            final CameraDialogUtil cameraDialogUtil = CameraDialogUtil.getInstance();
            cameraDialogUtil.getConfirmAndCancelDialog(context,
                    context.getString(R.string.stop_record_title),
                    context.getString(R.string.stop_record_message),
                    context.getString(R.string.dialog_confirm),
                    context.getString(R.string.dialog_cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    model.stopVideoRecord();
                                    if (confirmCallback != null) {
                                        confirmCallback.onConfirm();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Returning true lets the dialog handle its own dismissal for both
                            // buttons.
                            return true;
                        }
                    }).show();
        } else {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        }

    }

    /**
     * In show mode 0 the render mode toggles between 1 and 0, with any positive value going to 0
     * and 0 or below going to 1. In other show modes it steps through 0 to 4, so 3 becomes 4 and 4
     * wraps to 0.
     */
    public void cycleMuteMode() {
        int showMode = model.getPanelShowMode();
        int currentMode = model.getPanelRenderMode();
        if (showMode == 0) {
            if (currentMode > 0) {
                currentMode = 0;
            } else {
                currentMode = 1;
            }
        } else {
            if (currentMode < 4) {
                currentMode++;
            } else {
                currentMode = 0;
            }
        }
        model.setPanelRenderMode(currentMode);
        view.updateRenderType(currentMode, false);
    }

    public void toggleMuteMode() {
        int currentShowMode = model.getPanelShowMode();
        // Any show mode other than 0 goes to 0. The render mode is reset to 0 so cycleMuteMode
        // starts from the beginning.
        int showMode = currentShowMode == 0 ? 1 : 0;
        model.setPanelShowMode(showMode);
        view.updateViewMode(showMode, true);
        model.setPanelRenderMode(0);
        view.updateRenderType(0, false);
    }

    public void requestAlertSiren(boolean open) {
        model.requestAlertSiren(open);
    }

    public void refreshStateViews() {
        view.updateViewMode(model.getPanelShowMode(), false);
        view.updateRenderType(model.getPanelRenderMode(), false);
    }

    public void videoViewClick() {
        // Taps toggle the overlay only in landscape and only while no recording is running.
        if (!portrait && !model.isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
            if (model.isSupportPTZ()) {
                view.screenFullPtzShow(
                        !view.isScreenOperatorVisible());
            }
        }
    }

    public boolean isVideoNumValid() {
        int videoNum = model.getVideoNum();
        // Only 1 and -1 are rejected, so 0 or 2 count as valid.
        return videoNum != 1 && videoNum != -1;
    }

    public boolean isDeviceOnline() {
        return model.inOnline();
    }

    public boolean isDeviceSleep() {
        return model.isDeviceSleep();
    }

    public boolean isDoubleTalking() {
        // True only when talking in call mode 2.
        return model.isTalking() && model.callMode() == 2;
    }

    public boolean isReconnect() {
        return reconnecting;
    }

    /**
     * Unknown codes are ignored. Every message, handled or not, is also passed to the base class,
     * and its result is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Case 1999 passes null on purpose so the signal display is cleared.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 3010:
                handleUpgradeInfo(msg);
                break;
            case 2070:
                showDeviceName();
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2022:
                handleSpeak(true);
                break;
            case 2023:
                handleSpeak(false);
                break;
            // Case 2021 resets the talk button to not speaking and also shows a failure toast.
            case 2021:
                handleSpeak(false);
                view.showToast(R.string.operation_failed,
                        1);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2034:
                doRetry();
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2096:
                handleDissmissPhoto();
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            case 2094:
                handleCallMode(msg);
                break;
            case 2029:
                view.showToast(R.string.hevc_update_tips, 1);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void handleAlertSiren(Message msg) {
        Result obj = (Result) msg.obj;
        // Updates the siren view only when the Result and its payload are non-null; the payload
        // must be a Boolean.
        if (obj != null && obj.obj != null) {
            boolean isAlertSireOpen = (boolean) obj.obj;

            view.updateAlertSirenState(isAlertSireOpen);

        }
    }

    private void handleCallMode(Message msg) {
        // msg.obj must hold an Integer call mode.
        int callMode = (int) msg.obj;
        view.updateTalkViewByRecordState(callMode);
    }

    private void handleConnect(Message msg) {
        // Any connect result that follows an automatic retry ends the reconnecting state, whether
        // it succeeded or failed.
        if (reconnectCount >= 1)  reconnecting = false;
        // Results that arrive outside live mode are ignored.
        if (model.mode() == ICameraP2P.PLAYMODE.LIVE) {
            if (model.isConnect()) {
                L.info("IpcCameraPanelPresenter", "p2p connect success");
                view.updateVideoClarity(model.getVideoClarity());
                view.showVideoLoading(1, R.string.video_loading);
                model.startPreview();
                //音频开关
                if (model.getShowMode() == -1) {
                    loadMuteValue();
                } else {
                    resumePlayMode();
                }
            } else {
                L.info("IpcCameraPanelPresenter", "p2p connect failure");
                // A failure while the device is asleep keeps the sleep UI in place of the retry
                // error.
                if (model.isDeviceSleep()) {
                    return;
                }
                view.errorCameraLiveUI(R.string.connect_failed, R.string.retry);
            }
        }

    }

    private void handlePlayMonitor(Message msg) {
        // arg1 0 means success; playback then starts and the Wi-Fi signal is requested.
        if (msg.arg1 == 0) {
            L.info("IpcCameraPanelPresenter", "payMonitor success");
            view.showVideoPlaying();
            displayWifi();
        } else {
            L.info("IpcCameraPanelPresenter", "payMonitor failure");
            view.errorMonitorUI(R.string.monitor_failed, R.string.retry);
        }

    }

    private void handleClarity(Message msg) {
        // Loading is hidden for both outcomes. On success obj holds the new clarity; on failure
        // the view template is reset.
        view.hideLoading();
        if (msg.arg1 == 0) {
            int type = (int) msg.obj;
            view.updateVideoClarity(type);
        } else {
            view.resetViewTemplate();
            view.showToast(R.string.operation_failed,
                    1);
        }
    }

    private void handleSpeak(boolean isSpeak) {
        // The call mode is read from preferences at each speak event, defaulting to -1.
        int callMode = new SharedPreferencesUtil(context,
                getDevId()).getInt(
                "callmode", -1);
        view.updateTalkState(isSpeak, callMode);
    }

    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int show = (int) msg.obj;
            view.muteView(show);
        } else {
            // Failures are not shown while paused because onPause sets mute itself.
            if (paused) {
                return;
            }
            view.showToast(R.string.operation_failed,
                    1);
        }

    }

    private void handleSleep(Message msg) {
        Result obj = (Result) msg.obj;
        // A true payload means asleep, so the sleep UI is shown and the connection closed. False
        // starts the online check and connect path. The view is told the status in both cases.
        if (obj != null && obj.obj != null) {
            boolean status = (boolean) obj.obj;
            if (!status) {
                checkDeviceOnline();
            } else {
                view.errorCameraLiveUI(R.string.device_sleeping, R.string.wake_up);
                disconnect();
            }
            view.muteStateChanged(status);
        }
    }

    private void handlegetMute(Message msg) {
        // Only a successful reply updates the mute icon; failures are silent here.
        if (msg.arg1 == 0) {
            int show = (int) msg.obj;
            view.muteView(show);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            view.showPhoto(path,
                    context.getResources()
                            .getString(R.string.snapshot_saved));
        } else {
            view.showToast(R.string.operation_failed,
                    1);
        }

    }

    private void handleRecordBegin() {
        view.startRecordRefresh();
        view.recordControllerBtnEnableState(false);

    }

    private void handleRecordOver(Message msg) {
        view.stopRecordRefresh();
        view.recordControllerBtnEnableState(true);

        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            view.startVideoSnapshot();
            view.showPhoto(path,
                    context.getResources()
                            .getString(R.string.record_saved));
        } else {
            view.showToast(R.string.record_failed, 1);
        }

    }

    private void handleRecordFail() {
        view.stopRecordRefresh();
        view.showToast(R.string.operation_failed,
                1);
        view.recordControllerBtnEnableState(true);
    }

    private void handleUpgradeInfo(Message msg) {
        Result result = (Result) msg.obj;
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) result.obj;
        if (upgradeInfoBean != null) {
            // Firmware info reaches the view only when the upgrade status is 1.
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                view.isNewFirmWare(upgradeInfoBean.getVersion(), upgradeInfoBean);
            }
        }
    }

    private void handleCloudVideoInfo(Message msg) {
        // After the first message the flag stays false, so only one thumbnail is saved per
        // presenter lifetime. The fixed file name goes into the device's thumbnail path.
        if (snapshotPending) {
            snapshotPending = false;
            String snapshotFilePath = IPCCameraUtils.getThumbnailPath(model.getDevId());
            model.snapshot(snapshotFilePath, "thing_camera.jpg");
        }
    }
}
