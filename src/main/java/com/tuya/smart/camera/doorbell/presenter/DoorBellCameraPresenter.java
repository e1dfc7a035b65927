/*
 * Drives a doorbell camera screen by relaying user actions from the view to a panel model and
 * turning the model's numbered messages back into view updates. The model is built with this
 * presenter's mHandler, and results come back through handleMessage, which switches on the message
 * code and then always passes the message on to the base class. Wireless wake, reconnect and live
 * preview form one chain: a wake request starts a 10-second timeout, wake replies cancel it, a
 * connect reply starts playback, and a playback reply shows the preview and asks for the Wi-Fi
 * signal. onPause and onResume share mIsPauseMonitoring so that only a monitor stopped while
 * online is restarted.
 */
package com.tuya.smart.camera.doorbell.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.doorbell.model.DoorBellCameraPanelModel;
import com.tuya.smart.camera.doorbell.model.IDoorBellCameraPanelModel;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraView;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.tutk.view.TutkMoniterVideoView;

import com.calverex.smart.utils.ToastUtil;

public class DoorBellCameraPresenter extends BasePresenter {
    /**
     * Product id that checkDeviceOnline compares with the device's own; on a match it connects at
     * once, skipping the online check and the wake step.
     */
    private static final String pid = "6XYuEoTdn7599A4x";
    private static final String TAG = "DoorBellCameraPresenter";

    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";

    /**
     * Number of wake requests enableWirelessWake sends back to back in one attempt.
     */
    private static final int WAKE_TiMES = 4;
    public static final int REQUEST_CAMERA_SETTING = 909;//摄像机设置
    public static final int REQUEST_CAMERA_PLAYBACK = 910;  //摄像机回看

    /**
     * Battery icon bands: below 34 uses the low icon, 34 to 65 the middle one, and anything else
     * the full one.
     */
    private static final int BATTERY_PERCENT_LOW = 34;
    private static final int BATTERY_PERCENT_MEDIUM = 66;

    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    /**
     * The short delay is the one-second tick of the recording timer; the long one is how long the
     * full-screen toolbar stays up before it hides.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int MESSAGE_DELAY_LONG = 3000;

    /**
     * Time allowed for a wake reply before wakeUpTimeOutCallBack marks the attempt failed.
     */
    private static final int WAITING_WAKE_UP_DELAY_TIME = 10 * 1000;

    private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;

    private static final int MSG_WAITING_WAKE_UP = 9018;

    /**
     * Stop modes passed to the model: onPause stops a recording with mode 0, while stopVideoRecord
     * uses mode 1.
     */
    public static final int STOP_RECORD_MODE0 = 0;
    public static final int STOP_RECORD_MODE1 = 1;

    private IDoorBellCameraView mView;
    private IDoorBellCameraPanelModel mModel;
    private Context mContext;

    /**
     * True while the screen is not in portrait; only then do taps toggle the toolbar and the
     * auto-hide timer run.
     */
    private boolean mIsAllScreen = false;

    /**
     * Set by onPause only when the device was online and its monitor was stopped, so onResume
     * knows whether to restart it; onResume clears it every time.
     */
    private boolean mIsPauseMonitoring = false;

    public DoorBellCameraPresenter(Context context, String devid, IDoorBellCameraView cameraView) {
        super(context);
        this.mContext = context;
        this.mView = cameraView;
        mModel = new DoorBellCameraPanelModel(context, mHandler, devid);
    }

    public boolean checkCameraInit() {
        return  mModel.isInitCamera();
    }

    /**
     * A device that supports wireless wake and is asleep is woken before any connect; an awake or
     * non-waking device is disconnected first so connect starts a fresh session.
     */
    public void checkDeviceOnline() {
        if (pid.equals(getProductId())) {
            connect();
        } else if (mModel.getIsOnline()) {
            if (isSupportWirelessWake() && !isWirelessWake()) {
                mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
                enableWirelessWake();
            } else {
                mModel.disconnectIPC();
                connect();
            }
        } else {
            mView.noDeviceOnline();
            removeMessage();
        }
    }

    public void displayElectricView() {
        if (mModel.isSupportElectric()) {
            int evalue = (int) mModel.getElectricValue();
            // Electric mode 1 is shown as 100% with the charging marker, whatever the reported
            // value.
            if (getElectricMode() == 1) {
                int resId = R.drawable.camera_battery_1;
                mView.showElectricView(R.string.ipc_electric_percentage, "100%",resId);
                mView.toggleCameraDoorBellCharging(true);
            } else {
                mView.toggleCameraDoorBellCharging(false);

                String electricValue = String.valueOf(evalue) + "%";
                int resId;
                // Example: a value of 50 fails the first test, passes 34 <= 50 < 66 and gets
                // camera_battery_2; a value of 20 gets camera_battery_3.
                if (evalue >= 0 && evalue < BATTERY_PERCENT_LOW) {
                    resId = R.drawable.camera_battery_3;
                } else if (evalue >= BATTERY_PERCENT_LOW && evalue < BATTERY_PERCENT_MEDIUM) {
                    resId = R.drawable.camera_battery_2;
                } else {
                    resId = R.drawable.camera_battery_1;
                }
                mView.showElectricView(R.string.ipc_electric_percentage,electricValue,resId);
            }
        } else {
            mView.hideElectricView();
        }
    }

    /**
     * Retry wakes the device if it is asleep, reconnects only when the P2P state is 4 or 6, and
     * does nothing in any other state.
     */
    public void doRetry() {
        if (!mModel.isWirelessWake()) {
            enableWirelessWake();
        } else if (mModel.currentP2pState() == 6
                || mModel.currentP2pState() == 4) {
            connect();
        }
    }

    private void removeMessage() {
    }

    /**
     * If the device is already awake this goes straight to connect and drops the wake layout
     * instead of waking again.
     */
    private void enableWirelessWake(){
        if (!mModel.isWirelessWake()) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
            int wakeNum = 0;
            while (wakeNum < WAKE_TiMES) {
                mModel.enableWirelessWake();
                wakeNum++;
            }
            Log.d(TAG,"wakeup --------------");
            // A new attempt clears the flag a previous timeout left set, so the next 2050 reply is
            // not swallowed.
            wakeUpFail = false;
            // A 2050 or 2051 reply removes this message; if neither arrives within 10 seconds,
            // wakeUpTimeOutCallBack runs.
            mHandler.sendEmptyMessageDelayed(MSG_WAITING_WAKE_UP, WAITING_WAKE_UP_DELAY_TIME);
        } else {
            connect();
            mView.removeWakeUpLayout();
        }
    }

    private boolean isWirelessWake(){
        return mModel.isWirelessWake();
    }

    private boolean isSupportWirelessWake(){
        return mModel.isSupportWirelessWake();
    }

    public void videoViewClick() {
        // Taps do nothing in portrait or while recording.
        if (mIsAllScreen) {
            if (!mModel.isRecording()) {
                mView.screenToolBarShow(!mView.isScreenOperatorVisible());
                // Removing the pending hide first keeps a single timer, so the toolbar hides 3
                // seconds after the latest tap.
                mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
            }
        }
    }

    public void monitorQualityShift() {
        mModel.monitorQualityShift();
    }

    public void connect() {
        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
        mModel.connectIPC();
    }

    public void talkBackClick() {
        if (mModel.isTalkBacking()) {
            mModel.stopTalkBack();
        } else {
            //校验录音权限
            if (PermissionUtils.hasAudioPermission()) {
                mModel.startTalkBack();
            } else {
                ToastUtil.showToast(mContext,R.string.pps_not_recording);
            }
        }
    }

    public void muteClick() {
        mModel.mute();
    }

    public void generateCameraView(TutkMoniterVideoView view) {
        mModel.generateCameraView(view);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // Posted to the handler, so the orientation change is applied on the handler's thread
        // after the current work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                // Any orientation other than portrait, landscape included, counts as full screen.
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mView.fullScreen();

                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.portraitScreen();
                    // Cancels a pending hide so the portrait toolbar is not hidden by a timer set
                    // in full screen.
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    public int getElectricMode() {
        return mModel.getElectricModelValue();
    }

    /**
     * Ends a recording only when one is running, using stop mode 1.
     */
    public void stopVideoRecord() {
        if (mModel.isRecording()) {
            mModel.stopVideoRecord(STOP_RECORD_MODE1);
        }
    }

    public void onResume() {
        if (mModel.getIsOnline()) {
            // The monitor is restarted only if onPause stopped it; a first resume only calls the
            // model's onResume.
            if (mIsPauseMonitoring) {
                if (!mModel.isWirelessWake()) {
                    mView.startVideoLoading(2, mContext.getResources().getString(R.string.ipc_status_awake_failed));
                } else {
                    // In P2P state 5 the existing connection is reused and only playback restarts;
                    // any other state goes through a full connect.
                    if (mModel.currentP2pState() == 5) {
                        mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                        mModel.playMonitor();
                    } else {
                        connect();
                    }
                }
            }
            mModel.onResume();
        } else {
            if (mIsPauseMonitoring) {
                mView.showNoPreviewUI(mContext.getResources().getString(R.string.equipment_offline));
            }
        }
        mIsPauseMonitoring = false;
    }

    public void onPause() {
        // Talkback and recording are stopped before the monitor, and only while the device is
        // online.
        mModel.onPause();
        if (mModel.getIsOnline()) {
            if (mModel.isTalkBacking()) {
                mModel.stopTalkBack();
            }

            if (mModel.isRecording()) {
                mModel.stopVideoRecord(STOP_RECORD_MODE0);
            }

            mModel.stopPlayMonitor();
            mIsPauseMonitoring = true;
        }
        removeMessage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_SETTING) {//更名，恢复出厂设置
            // Result codes 11100 and 11102 close the screen; any other result may carry a new
            // name.
            if (resultCode == 11100 || resultCode == 11102) {//恢复出厂或删除设备，直接退出界面
                mView.exit();
            } else if (data != null) {//更新名字
                String newDevName = data.getStringExtra(EXTRA_CAMERA_NAME);
                if (!TextUtils.isEmpty(newDevName)) {
                    // The title is updated only for a non-empty name that differs from the model's
                    // current one.
                    if (!getDeviceName().equals(newDevName)) {
                        mView.updateTitle(newDevName);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects before the model is destroyed and before the base presenter's own teardown.
        mModel.disconnectIPC();
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDeviceId() {
        return mModel.getDevId();
    }

    public void displayWifi() {
        // Sent as a message so the model's Wi-Fi request runs from handleMessage on the handler's
        // thread.
        mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1999 clears the Wi-Fi signal display by passing null.
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;

            case 2014:
                qualityUpdateCallback(msg);
                break;

            case 2016:
                monitorQualityShiftCallback(msg);
                break;

            case 2033:
                connectIPCCallback(msg);
                break;

            case 2041:
                monitorCallback(msg);
                break;

            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;

            case 2021:
                // Talkback buttons: 2021 and 2023 set status 1, with a failure toast on 2021; 2022
                // sets status 2 with a success toast.
                mView.setBtTalkbackStatus(1);
                mView.showToast(R.string.fail);
                break;

            case 2022:
                mView.setBtTalkbackStatus(2);
                mView.showToast(R.string.success);
                break;

            case 2023:
                mView.setBtTalkbackStatus(1);
                break;

            case 2024:
                muteCallback(msg);
                break;

            case 2017:
                snapCallback(msg);
                break;

            case 2019:
                mView.hideLoading();
                mView.startRecordRefresh();
                // Starts the one-second recording tick; each 2036 re-posts itself, and 2018 and
                // 2020 end the chain by removing the pending tick.
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2018:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            case 2020:
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.showToast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;

            case 2036:
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2052:
                // Code 2052 shows loading mode 1 with empty text.
                mView.startVideoLoading(1, "");
                break;
            case MSG_WAITING_WAKE_UP:
                wakeUpTimeOutCallBack();
                break;
            case 2051:
                // Code 2051 cancels the wake timeout and shows the wake prompt.
                mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                mView.showWirelessWake();
                break;
            case 2050:
                // A timeout sets wakeUpFail, and that makes the next 2050 message be ignored once,
                // unless a new wake attempt clears it first.
                // The flag is then cleared, so later 2050 messages are handled normally again.
                if (!wakeUpFail) {
                    mHandler.removeMessages(MSG_WAITING_WAKE_UP);
                    // In P2P state 5 the wake layout is simply removed; otherwise the model's wake
                    // flag decides between the awake-success view and disconnecting and showing
                    // the wake prompt again.
                    if (5 == mModel.currentP2pState()) {
                        mView.removeWakeUpLayout();
                    } else{
                        if (mModel.isWirelessWake()) {
                            //不在连接状态，但是唤醒成功 --
                            mView.enableWirlessAwakeSucc();
                        }else{
                            mModel.disconnectIPC();
                            mView.showWirelessWake();
                        }
                    }
                } else {
                    wakeUpFail = false;
                }
                break;
            case MSG_REQUEST_WIFI_SIGNAL:
                mModel.requestWifiSignal();
                break;
        }

        return super.handleMessage(msg);
    }

    private void snapCallback(Message msg) {
        mView.hideLoading();
        if (msg.arg1 == 0) {
            // Both branches call toString on msg.obj, so a snapshot reply must carry a non-null
            // object.
            mView.showToast(mContext.getString(R.string.pps_photo_saved) + ":" + msg.obj.toString());
        } else {
            mView.showToast(mContext.getString(R.string.fail) + ":" + msg.obj.toString());
        }
    }

    private void qualityUpdateCallback(Message msg) {
        // This reply wraps the quality flag in a Result, while the quality-shift reply below
        // carries a bare Boolean.
        boolean isHigh = (boolean) ((Result) msg.obj).getObj();
        mView.updateMonitorQualityBt(isHigh);
    }

    private void monitorQualityShiftCallback(Message msg) {
        // A failed shift, where arg1 is not 0, leaves the quality button as it was.
        if (msg.arg1 == 0) {
            boolean isHigh = (boolean) msg.obj;
            mView.updateMonitorQualityBt(isHigh);
        }
    }

    private void muteCallback(Message msg) {
        int muteMode;
        // Example: success with obj true gives mode 1, success with false gives mode 2, and any
        // failure falls back to mode 1.
        if (msg.arg1 == 0) {
            if ((boolean)msg.obj) {
                muteMode = 1;
            } else {
                muteMode = 2;
            }
        } else {
            muteMode = 1;
        }
        mView.setBtMuteStatus(muteMode,true);
    }

    private void updateWifiSignalCallback(Message msg) {
        // A missing message or payload clears the signal display; a Result whose inner value is
        // null changes nothing.
        if (msg == null || msg.obj == null) {
            mView.updateWifiSignal(null);
            return;
        }
        Result result = (Result)msg.obj;
        if (result.getObj() != null) {
            mView.updateWifiSignal(String.valueOf(result.getObj()));
        }
    }

    private void monitorCallback(Message msg) {
        // arg1 of 1 means failure and obj is the error text; any other value shows the preview and
        // asks for the Wi-Fi signal.
        if (msg.arg1 == 1) {
            String errorMsg = (String)msg.obj;
            mView.showNoPreviewUI(errorMsg);
        } else {
            mView.showPreviewUI();
            displayWifi();
        }
    }

    private void connectIPCCallback(Message msg) {
        // arg1 of 0 means the connection is up, so playback starts; anything else shows the
        // connect-failure text.
        if (msg.arg1 == 0) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor();
        } else {
            mView.showNoPreviewUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }

    /**
     * Set by a wake timeout and read by the 2050 case; enableWirelessWake clears it when a new
     * attempt starts.
     */
    boolean wakeUpFail = false;

    /**
     * Runs when MSG_WAITING_WAKE_UP fires, meaning neither a 2050 nor a 2051 reply came within the
     * 10-second wait.
     */
    private void wakeUpTimeOutCallBack(){
        wakeUpFail = true;
        mView.showWirelessWake();
    }
}
