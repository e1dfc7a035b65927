/*
 * Presenter for a live camera panel that sits between a view interface and a camera model built
 * with the presenter's handler. Model results reach handleMessage as Message codes, and each code
 * is routed to a private handler that updates the view and may call back into the model. Public
 * methods take view actions (snapshot, record, talk, mute, clarity, sleep, PTZ) and lifecycle
 * events, check state and permissions, then call the model. Shared flags (isAddPoint, muteNoToast,
 * needConnect, reconnect counters) carry state between those calls and the later messages.
 * onResume leads through checkDeviceOnline and initCamera to connect or play; onPause undoes it in
 * a fixed order.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.event.TYCameraPanelEventReportManager;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.tuya.smart.camera.blackpanel.model.CameraPanelModel;
import com.tuya.smart.camera.blackpanel.model.ITYCameraPanelModel;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.TimeZoneUtils;
import unnamed.TimeFormatUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public class CameraPanelPresenter extends BasePresenter implements FakeConfigurator {
    private static final String TAG = "CameraPanelPresenter";
    /**
     * Limits automatic retries: with 1, each explicit connect() allows one retry started by the
     * model's reconnect listener.
     */
    private static final int MAX_RECONNECT_COUNT = 1;
    /**
     * True while a listener-started retry is pending; connect() clears it, and handleConnect
     * clears it once reconnectCount has reached the limit.
     */
    private boolean isReconnect;
    private int reconnectCount;

    /**
     * Starts true; only onConfigurationChanged changes it, and any orientation other than portrait
     * counts as landscape.
     */
    private boolean isPortrait = true;
    private ICameraPanelView mView;
    private ITYCameraPanelModel mModel;
    private Context mContext;
    /**
     * When true, a failed mute result in handleMute is ignored with no view reset and no toast;
     * lifecycle calls set it, and user mute actions clear it.
     */
    private boolean muteNoToast = false;
    /**
     * Routes the next snapshot-result message to handleMsgAddPoint instead of handleMsgSnapShot;
     * handleMsgAddPoint, snapshotClick and handleRecordClick clear it.
     */
    private boolean isAddPoint;
    /**
     * One-shot request set by keepConnect; the next onPause consumes it, skipping disconnect once
     * and clearing it.
     */
    private boolean needConnect;

    /**
     * Makes only the first cloud-video-info message take a silent snapshot; onDestroy sets it
     * again.
     */
    private boolean isDefaultSnap = true;
    /**
     * Read once from the model's getNotSupportOSDByDevice; showVideoOsd does nothing unless it is
     * true.
     */
    private final boolean showOsd;


    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        // Starts the tracking timer under the initial event type; onResume checks this exact type
        // to decide whether to start a return timer instead.
        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("device Preview outflow time");
        this.mContext = context;
        this.mView = view;
        // The model gets mHandler so its results come back as messages for handleMessage.
        mModel = new CameraPanelModel(context, mHandler, devId);

        mModel.setReConnectOnListener(new OnReConnectListener() {
            @Override
            public boolean interceptReConnect() {
                // Example: connect() sets the count to 0; the first model request raises it to 1
                // and retries; a second request finds 1 >= 1 and returns false, so the model
                // handles the failure itself.
                if (reconnectCount >= MAX_RECONNECT_COUNT) {
                    L.debug(TAG, "no need reconnect");
                    return false;
                }
                L.debug(TAG, "start reconnect");
                reconnectCount++;
                isReconnect = true;
                // Posted rather than called directly, so toConnect runs later from the handler
                // queue instead of inside the model's callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toConnect();
                    }
                });
                return true;
            }
        });
        checkCameraVersion();
        showOsd = mModel.getNotSupportOSDByDevice();
    }

    /**
     * Only an upgrade status of 1 reaches the view; a null info or any other status is dropped.
     */
    private void versionCheckSuccCallback(Message msg) {
        Result r = (Result) msg.obj;
        UpgradeInfoBean info = (UpgradeInfoBean) r.obj;
        if (null != info) {
            if (info.getUpgradeStatus() == 1) {
                mView.versionCheckSuccCallback(info.getVersion(), info);
            }

        }
    }

    /**
     * The call mode is read from per-device preferences each time, giving -1 when no value is
     * stored, and is passed with the talk state so the view can draw the talk button.
     */
    private void handleSpeak(boolean isSpeaking) {
        SharedPreferencesUtil spUtils = new SharedPreferencesUtil(mContext, getDevId());
        int callmode = spUtils.getInt("callmode", -1);
        mView.changeBtTalkbackStatus(isSpeaking, callmode);
    }

    /**
     * arg1 of 0 means success, with msg.obj as the picture path; either way the add-point routing
     * ends here.
     */
    private void handleMsgAddPoint(Message msg) {
        if (msg.arg1 == 0) {
            String picPath = (String) msg.obj;
            mView.showAddPointView(picPath);
        } else {
            mView.showToast(StringRes5.fail, 1);
        }
        isAddPoint = false;
    }


    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String picPath = (String) msg.obj;
            mView.showPhoto(picPath, mContext.getResources().getString(StringRes5.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(StringRes5.fail, 1);
        }
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    /**
     * A missing result or value is ignored. An awake device goes through the normal online check;
     * a sleeping one gets the sleep error UI, ends any recording through the model's no-callback
     * stop, and is disconnected if still connected.
     */
    private void handleSleep(Message msg) {
        Result sleepResult = (Result) msg.obj;
        if (sleepResult != null && sleepResult.obj != null) {
            Boolean isDeviceSleep = (Boolean) sleepResult.obj;
            if (!isDeviceSleep) {
                checkDeviceOnline();
            } else {
                mView.stopRecordRefresh();
                mView.errorCameraLiveUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);

                if (mModel.isRecording()) {
                    mModel.stopVideoRecordWithoutCallback();
                }

                if (mModel.isConnect()) {
                    disconnect();
                }
            }
        }
    }

    private void handleCallmode(Message msg) {
        int mode = (int) msg.obj;
        mView.changeCallmodeView(mode);
    }


    /**
     * Recording refresh and the other controls are restored before the branch, so success and
     * failure both leave the controls usable.
     */
    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableByRecordState(true);
        if (msg.arg1 == 0) { //succ
            String videoPath = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(videoPath, mContext.getResources().getString(StringRes5.ipc_video_saved_tips_android));
        } else { //fail
            mView.showToast(StringRes5.ipc_errmsg_record_failed, 1);
        }
    }

    /**
     * On success (arg1 0) the model is asked to connect; otherwise the retry error UI is shown.
     */
    private void handleCreateDevice(Message msg) {
        if (null != mModel) {
            if (msg.arg1 == 0) {
                mModel.connect();
            } else {
                mView.errorCameraLiveUI(StringRes5.ipc_errmsg_stream_connectfail, StringRes5.ipc_panel_monitor_retry);
            }
        }

    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(StringRes5.fail, 1);
        mView.otherControllerBtnEableByRecordState(true);
    }

    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableByRecordState(false);
    }


    /**
     * Loading is hidden for both outcomes; on failure the clarity view is reset only in portrait,
     * while the toast shows in both orientations.
     */
    private void handleClarity(Message msg) {
        mView.hideLoading();
        if (msg.arg1 == 0) {
            int clarity = (int) msg.obj;
            mView.setClarityView(clarity);
        } else {
            if (isPortrait()) {
                mView.setClarityViewFail();
            }
            mView.showToast(StringRes5.fail, 1);
        }
    }

    /**
     * After the monitor starts, displayWifi asks the model for the Wi-Fi signal.
     */
    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            L.debug(TAG, "payMonitor success");
            mView.showCameraLiveUI();
            displayWifi();
        } else {
            L.debug(TAG, "payMonitor failure");
            mView.errorMonitorUI(StringRes5.ipc_status_stream_failed, StringRes5.ipc_panel_monitor_retry);
        }

    }

    /**
     * On failure the view is reset to the model's actual mute state (1 when muting, 0 otherwise)
     * before the toast, unless muteNoToast silences the failure.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
        } else {
            if (muteNoToast) {
                return;
            }
            mView.muteView(mModel.isMuting() ? 1 : 0);
            mView.showToast(StringRes5.fail, 1);
        }

    }

    /**
     * Four cases: a sleeping device shows the sleep error; connected but not playing starts
     * playback; connected and playing does nothing; not connected requests a connection. This
     * order matters because a sleeping device may still be connected.
     */
    private void initCamera() {
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
        } else if (mModel.isConnect()) {
            if (!mModel.isPlaying()) {
                mView.showVideoLoading(1, StringRes5.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                if (mModel.isSupportScaleButton()) {
                    mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                }
                mModel.startPlay();
                mView.setClarityView(mModel.getmCurrentVideoClarity());
                // -1 means no saved mute value from live playback, so the value is queried;
                // otherwise the saved one is restored.
                if (mModel.getLiveLastMuteValue() == -1) {
                    getMuteValue();
                } else {
                    onResumeMute();
                }
            }
        } else {
            // Provider 3 also requests the wireless wake value before connecting.
            if (mModel.getSdkProvider() == 3) {
                mModel.requestWirelessWakeValue();
            }
            connect();
        }
    }

    /**
     * Unlike handleMute, a failure here leaves the view and toasts alone.
     */
    private void handlegetMute(Message msg) {
        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            mView.muteView(mute);
        }
    }

    /**
     * Runs from the constructor; shared devices and offline devices skip the firmware check.
     */
    public void checkCameraVersion() {
        if (!mModel.isShare() && mModel.inOnline()) {
            OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
        }
    }

    /**
     * Runs for each connect result. Once the retry budget is used up, isReconnect is cleared, so
     * the flag is true only while a retry may still follow.
     */
    private void handleConnect(Message msg) {

        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            isReconnect = false;
        }
        if (mModel.isDeviceSleep()) {
            disconnect();
            mView.errorCameraLiveUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
        } else {
            // Only live mode is handled; connect results in any other play mode change nothing
            // here.
            if (mModel.mode() == ICameraP2P.PLAYMODE.LIVE) {
                if (mModel.isConnect()) {
                    L.debug(TAG, "p2p connect success");
                    mModel.setLocalCallMode();
                    mView.setClarityView(mModel.getmCurrentVideoClarity());
                    mView.showVideoLoading(1, StringRes5.ipc_status_stream);
                    if (mModel.isSupportScaleButton()) {
                        mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                    }
                    // Playback starts only when isFont is true; otherwise the connection is kept
                    // and play is left to a later initCamera.
                    if (mModel.isFont()) {
                        mModel.startPlay();
                    } else {
                        L.debug(TAG, "not font, do not startPlay");
                    }

                    if (mModel.getLiveLastMuteValue() == -1) {
                        getMuteValue();
                    } else {
                        onResumeMute();
                    }
                } else {
                    L.debug(TAG, "p2p connect failure");
                    if (mModel.isDeviceSleep()) {
                        return;
                    }
                    mView.errorCameraLiveUI(StringRes5.ipc_errmsg_stream_connectfail, StringRes5.ipc_panel_monitor_retry);
                }
            }
        }


    }

    private void handleDissmissPhoto() {
        mView.dissmissPhoto();
    }


    private void wakeUpTimeOutCallBack() {
        mView.showVideoLoading(3, StringRes5.ipc_status_awake_failed);
        mView.allControllerBtnEnableState(false);
    }

    /**
     * A null message, or one with no obj, clears the signal display; a Result whose value is null
     * leaves the display unchanged.
     */
    private void updateWifiSignalCallback(Message msg) {
        if (msg != null && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.getObj() != null)
                mView.updateWifiSignal(String.valueOf(result.getObj()));
        } else {
            mView.updateWifiSignal(null);
        }
    }

    private void handleAlertSiren(Message msg) {
        Result<Boolean> result = (Result<Boolean>) msg.obj;
        if (result != null && result.obj != null) {
            mView.updateAlertSirenState(result.obj);
        }
    }


    private void handleupdateDeviceName() {
        mView.updateTitle(getDeviceName());
    }


    /**
     * Starts the permission check but does not wait for its result before calling the model's
     * snapshot into the device's snapshot directory.
     */
    private void snapshotSilence() {
        PermissionUtils.checkPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE",
                10, StringRes5.pps_open_storage);
        mModel.snapshot(IPCCameraUtils.getSnapshotDir(mModel.getDevId()), "tuya_camera");
    }

    /**
     * The first of these messages after creation or destroy also takes a silent snapshot; every
     * one passes msg.obj on to the OSD.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (isDefaultSnap) {
            isDefaultSnap = false;
            snapshotSilence();
        }
        showVideoOsd(msg.obj);
    }


    /**
     * Only a Long is shown: it is taken as seconds, multiplied by 1000 and formatted in the
     * device's time zone, so 1700000000 becomes 1700000000000 ms; formatting errors leave the OSD
     * unchanged.
     */
    private void showVideoOsd(final Object time) {
        if (!showOsd) {
            return;
        }
        if (time instanceof Long) {
            long cameraLastTime = (long) time;
            try {
                mView.showVideoOsd(TimeZoneUtils.toDeviceTime(cameraLastTime * 1000, TimeFormatUtils.getTimeFormat(mContext), mContext, getDevId()));
            } catch (Exception e) {

            }
        }
    }


    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void generateMonitor(Object object) {
        mModel.generateMonitor(object);
    }

    /**
     * Each code runs its handler and then falls through to the base class; unknown codes only
     * reach the base class. In the result handlers arg1 of 0 means success.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2017:
                // One code serves both snapshots and add-point pictures; isAddPoint decides which
                // handler gets it.
                if (isAddPoint) {
                    handleMsgAddPoint(msg);
                } else {
                    handleMsgSnapShot(msg);
                }
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2022:
                handleSpeak(true);
                break;
            // Both talk codes update the talk button to not speaking; only this one also shows a
            // failure toast.
            case 2021:
                handleSpeak(false);
                mView.showToast(StringRes5.fail, 1);
                break;
            case 2023:
                handleSpeak(false);
                break;
            case 2024:
                handleMute(msg);
                break;

            case 2033:
                handleConnect(msg);
                break;
            case 2096:
                handleDissmissPhoto();
                break;
            // Passing null makes updateWifiSignalCallback clear the signal display.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 2029:
                mView.showToast(StringRes5.ipc_para_change_rec_break, 1);
                break;
            case 3010:
                versionCheckSuccCallback(msg);
                break;
            case 2034:
                doRetry();
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2094:
                handleCallmode(msg);
                break;
            case 2111:
                TYCameraPanelEventReportManager.INSTANCE.setTrackEventTimingEnd();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The snapshot is only requested when the storage permission check passes, and isAddPoint is
     * set after that check either way.
     */
    public void addPoint() {
        if (PermissionUtils.checkPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE", 10, StringRes5.pps_open_storage)) {
            String path = IPCCameraUtils.getSnapshotPath(mModel.getDevId());
            mModel.snapShot(path);
        }
        isAddPoint = true;
    }

    public boolean isSupportAlertSiren() {
        return mModel.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return mModel.isOpenAlertSiren();
    }

    public void requestAlertSiren(boolean on) {
        mModel.requestAlertSiren(on);
    }

    /**
     * Hidden for provider 3 and for shared devices.
     */
    public boolean isShowMultiView() {
        return getSdkProvider() != 3 && isNotShare();
    }

    /**
     * Toggles recording; with permission, a running recording is stopped, otherwise a new one
     * starts under the device's record path with the current epoch milliseconds as its second
     * argument.
     */
    public void handleRecordClick() {
        isAddPoint = false;
        if (PermissionUtils.checkPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE", 10, StringRes5.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String path = IPCCameraUtils.getRecordPath(mModel.getDevId());
                String currentTime = String.valueOf(System.currentTimeMillis());
                mModel.startVideoRecord(path, currentTime);
            }
        }
    }

    public void snapshotClick() {
        isAddPoint = false;
        if (PermissionUtils.checkPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE", 10, StringRes5.pps_open_storage)) {
            String path = IPCCameraUtils.getSnapshotPath(mModel.getDevId());
            mView.startSnapshot();
            mModel.snapShot(path);
        }
    }

    public boolean isNotShare() {
        return !mModel.isShare();
    }


    /**
     * The public entry point resets the retry budget; the listener uses toConnect so that a retry
     * keeps the count.
     */
    public void connect() {
        L.debug(TAG, "connect --------------");
        isReconnect = false;
        reconnectCount = 0;
        toConnect();
    }

    /**
     * Shows connecting progress and disables the controls until the connect result arrives in
     * handleConnect.
     */
    private void toConnect() {
        mView.showVideoLoading(1, StringRes5.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        mModel.connect();
    }

    public void setPointDirection(PTZDirection pointDirection) {
        mModel.startPtz(pointDirection);
    }

    /**
     * Taps toggle the full-screen overlays only in landscape and never while recording.
     */
    public void videoViewClick() {
        if (isPortrait) {
            return;
        }
        if (mModel.isRecording()) {
            return;
        }
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        if (mModel.isSupportPTZ()) {
            mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
        }
        if (mModel.isSupportScaleButton()) {
            mView.screenFullScaleButtonShow(!mView.isScreenOperatorVisible());
        }
    }

    /**
     * A count of 1 or -1 disables the clarity button; any other value, including 0, enables it.
     */
    public boolean isClickClarity() {
        int clarityNum = mModel.getVideoNum();

        if (clarityNum == 1 || clarityNum == -1) {
            return false;
        }
        return true;
    }

    /**
     * Switches between two values: a current clarity of 4 requests 2, and any other current value
     * requests 4; the result comes back through handleClarity.
     */
    public void setVideoClarity() {
        int currentClarity = mModel.getmCurrentVideoClarity();
        int clarity;
        if (currentClarity == 4) {
            clarity = 2;
        } else {
            clarity = 4;
        }
        mModel.setVideoClarity(clarity);
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    public boolean isDeviceOnline() {
        return mModel.inOnline();
    }

    /**
     * Warns only when the battery level is from 1 to 20 and the electric mode parses to 0; for
     * example 15 with mode 0 warns, while 0 or 25 does not. A cast or parse error skips the
     * warning.
     */
    public void handlerElectricLow() {
        try {
            int pre = (int) mModel.getWirelessElectricity();
            int charge = Integer.parseInt(String.valueOf(mModel.getElectricMode()));
            if (pre > 0 && pre <= 20 && charge == 0) {
                mView.showWirelessElectricity();
            }
        } catch (Exception e) {

        }

    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * A second tap stops talking. Starting first needs RECORD_AUDIO on API 23 and above; without
     * it the speaking UI is reset and permission is requested with code 11.
     */
    public void talkBackClick() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            boolean isPass = true;
            CheckPermissionUtils utils = new CheckPermissionUtils((Activity) mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isPass = utils.hasPermission("android.permission.RECORD_AUDIO");
            }
            if (!isPass) {
                mView.stopSingleSpeakingWithOutMute();
                PermissionUtils.checkPermission(mContext,
                        "android.permission.RECORD_AUDIO", 11, StringRes5.pps_open_recording);
            } else {
                mModel.startTalk();
                // After talk starts, call mode 1 with sound on, or call mode 2 with sound muted,
                // triggers the model's setMuteValue, the same call used by the mute button.
                if (mModel.callMode() == 1 && !mModel.isMuting()) {
                    mModel.setMuteValue(playMode());
                } else if (mModel.callMode() == 2 && mModel.isMuting()) {
                    mModel.setMuteValue(playMode());
                }
            }
        }
    }


    public String getDevId() {
        return mModel.getDevId();
    }

    /**
     * A user mute action, so failures toast again; in call mode 1 while muted, an active talk is
     * stopped before the mute value changes.
     */
    public void setMuteValue() {
        muteNoToast = false;
        if (mModel.callMode() == 1 && mModel.isMuting()) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
        }
        mModel.setMuteValue(playMode());
    }

    public void onPauseMuteWithUpdateMuteValue() {
        if (!mModel.isMuting()) {
            mModel.setMuteValue(playMode());
        }
        onPauseMute();
    }


    /**
     * Provider 3 always keeps the connection across the next pause; other providers keep it only
     * when asked.
     */
    public void keepConnect(boolean connect) {
        if (getSdkProvider() == 3 || connect) {
            needConnect = true;
        } else {
            needConnect = false;
        }
    }

    /**
     * muteNoToast is set before the model resumes, so mute failures caused by resuming stay
     * silent; the talk button is then reset to not speaking with the stored call mode.
     */
    public void onResume() {
        TYCameraPanelEventReportManager manager = TYCameraPanelEventReportManager.INSTANCE;
        // A type other than the one set in the constructor means the panel was left and reopened,
        // so a return timer starts instead.
        if (!manager.getTrackEventType().equals("device Preview outflow time")) {
            manager.setTrackEventTime("return device Preview outflow time");
        }
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        mModel.onResume();
        checkDeviceOnline();
        SharedPreferencesUtil spUtils = new SharedPreferencesUtil(mContext, getDevId());
        int callmode = spUtils.getInt("callmode", -1);
        mView.changeBtTalkbackStatus(false, callmode);
    }

    public void dismissPhotoHandle() {
        // Cancels a pending delayed dismiss scheduled by dismissPhotoDelay.
        mHandler.removeMessages(2096);
    }


    public void removeHideScreenHandle() {
        mHandler.removeMessages(2091);
    }

    /**
     * Stops recording, sound and talk before the silent snapshot and stopPlay. Playback and the
     * connection are kept when the stream plays in a float window, and the connection is also kept
     * once when keepConnect asked for it.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        onPauseMute();

        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        snapshotSilence();
        if (!mView.isPlayInFloatWindow(mModel.getDevId())) {
            mModel.stopPlay();
        }
        mModel.onPause();
        if (!needConnect) {
            disconnect();
        } else {
            needConnect = false;
        }
    }

    /**
     * Only asks the model to pause-mute when sound is currently on.
     */
    public void onPauseMute() {
        if (!mModel.isMuting()) {
            mModel.setPauseMute();
        }
    }

    public void onResumeMute() {
        mModel.setResumeMute();
    }

    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    /**
     * After the delay the message reaches handleDissmissPhoto; dismissPhotoHandle cancels it.
     */
    public void dismissPhotoDelay(long delaytime) {
        mHandler.sendEmptyMessageDelayed(2096, delaytime);
    }

    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCamera();
        } else {
            mView.noDeviceOnline();
        }
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    /**
     * When recording, the callback runs only after the user confirms and recording is stopped;
     * cancelling does nothing. When not recording it runs at once; a null callback is allowed.
     */
    public void checkRecordingAction(final RecordDialogConfirmCallback callback) {
        if (mModel.isRecording()) {
            DialogUtil.createConfirmDialog(mContext, mContext.getString(StringRes5.point_out),
                    mContext.getString(StringRes5.pps_video_shift_tip),
                    mContext.getString(StringRes5.Confirm),
                    mContext.getString(StringRes5.cancel), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                                if (callback != null) {
                                    callback.onConfirm();
                                }
                            }
                        }
                    }).show();
        } else {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public void showFullScreen() {
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        if (mModel.isSupportPTZ()) {
            mView.screenFullPtzShow(!mView.isScreenOperatorVisible());
        }
        if (mModel.isSupportScaleButton()) {
            mView.screenFullScaleButtonShow(!mView.isScreenOperatorVisible());
        }
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * Does nothing while this device plays in a float window, so the stream there keeps its
     * connection.
     */
    public void disconnect() {
        if (mView.isPlayInFloatWindow(mModel.getDevId())) {
            return;
        }
        mModel.disconnect();
    }

    /**
     * Clears every pending message and posted runnable on mHandler, including delayed photo
     * dismisses and queued retries, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        isDefaultSnap = true;
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A sleeping device is woken through deviceSleepClick; otherwise the normal online and
     * initCamera path runs again.
     */
    public void doRetry() {
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    /**
     * Shared devices can't change sleep. Waking shows progress and disables sleep; putting to
     * sleep first mutes and stops talk, play and recording, then disconnects before enabling
     * sleep.
     */
    public void deviceSleepClick() {
        if (mModel.isShare()) {
            mView.showToast(StringRes5.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        if (mModel.isDeviceSleep()) {
            mView.showVideoLoading(1, StringRes5.ipc_status_awake);
            mModel.enableDeviceSleep(false);
        } else {
            mModel.setPauseMute();
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }

            if (mModel.isPlaying()) {
                mModel.stopPlay();
            }
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }

            disconnect();
            mModel.enableDeviceSleep(true);
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Builds a Configuration with only orientation set and reuses onConfigurationChanged, so a
     * simulated rotation updates the same state and view as a real one.
     */
    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        Configuration newConfig = new Configuration();
        newConfig.orientation = isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(newConfig);
    }

    public boolean isDoubleTalking() {

        return mModel.isTalking() && mModel.callMode() == 2;
    }

    /**
     * Only call mode 1 does anything: an active talk stops and the model opens the sound;
     * muteNoToast is cleared first so a failure toasts.
     */
    public void setMuteOPenValueByStopSingleSpeaking() {
        muteNoToast = false;
        if (mModel.callMode() == 1) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            mModel.setMuteOpen();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        mView.screenViewConfigurationChanged(isPortrait);
    }

    public boolean isSupportScaleButton() {
        return mModel.isSupportScaleButton();
    }

    public boolean issupportSleep() {
        return mModel.isSupportSleep();
    }

}
