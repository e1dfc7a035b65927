/*
 * Drives the live camera panel. View actions call into the model, which is built with this
 * presenter's mHandler, and the Messages that reach handleMessage are sent on to callbacks that
 * update the view. A typical path runs connectP2P, then message 1000 to connectP2PCallback, which
 * calls startPreview, then message 1001, which draws the battery state, attaches the surface and
 * sends 2047 to request the Wi-Fi signal, shown when 2000 arrives. Message 2019 starts a 2025 tick
 * every second, which 2018 or 2020 cancels. isPortrait gates toolbar toggling, and landscape
 * schedules an auto-hide after three seconds.
 */
package com.tuya.smart.camera.toco.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.toco.model.CameraPanelModel;
import com.tuya.smart.camera.toco.model.ICameraPanelModel;
import com.tuya.smart.camera.toco.view.ICameraPanelView;
import com.tuya.smart.camera.widget.CalendarManager;

public class CameraPanelPresenter extends BasePresenter {

    private static final String TAG = "CameraPanelPresenter";

    /**
     * Sent with a 3000 ms delay on entering landscape and removed on returning to portrait;
     * handling it hides the screen toolbar.
     */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int MESSAGE_DELAY_LONG = 3000;

    private ICameraPanelView mView;
    private ICameraPanelModel mModel;

    /**
     * Read from the EXTRA_CAMERA_UUID extra, not EXTRA_CAMERA_DEVID, and null if the intent lacks
     * it.
     */
    protected String mDevid;

    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_CAMERA_DEVID = "extra_camera_devid";
    public static final String EXTRA_CAMERA_NAME = "extra_camera_name";
    public static final String EXTRA_CAMERA_PRODUCT_ID = "extra_camera_product_id";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String DOORBELL_CAMERA = "doorbell";
    public static final int REQUEST_CAMERA_SETTING = 909;
    public static final int REQUEST_CAMERA_PLAYBACK = 910;

    /**
     * Starts true and is rewritten only inside the runnable posted by onConfigurationChanged.
     */
    boolean isPortrait = true;

    /**
     * Battery icon bands in displayElectricView: 0–33 gives the low icon, 34–65 the medium icon,
     * and 66 and above the full icon.
     */
    private static final int BATTERY_LOW_PERCENT = 34;
    private static final int BATTERY_MEDIUM_PERCENT = 66;

    /**
     * The model gets mHandler, so Messages sent to that handler are dispatched by handleMessage
     * below.
     */
    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView view) {
        super(context);
        this.mView = view;
        this.mDevid = intent.getStringExtra(EXTRA_CAMERA_UUID);
        mModel = new CameraPanelModel(context, mHandler, mDevid);
    }

    public String getProductId() {
        return mModel.getProductId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    /**
     * The connecting text is shown first; the outcome comes back as message 1000.
     */
    public void connectP2P() {
        mView.startVideoLoading(R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    public void disconnectP2P() {
        mModel.disconnect();
    }

    public String getDevId() {
        return mDevid;
    }

    public void startPreview() {
        mView.startVideoLoading(R.string.ipc_status_stream);
        mModel.startPreview();
    }

    public void stopPreview() {
        mModel.stopPreview();
    }

    public void disconnectOnlyP2P() {
        mModel.disconnectOnlyP2P();
    }

    /**
     * Draws the battery only for devices that support it and only in play mode 0. Otherwise the
     * view is hidden. When the electric mode is 1, the reading is fixed at "100%" with the full
     * icon and the charging indicator on, whatever the value. Otherwise the value is shown as a
     * percentage; for example, 50 gives "50%" with the medium icon.
     */
    public void displayElectricView() {
        if (mModel.isSupportElectric()) {
            int currentMode = mModel.playMode();
            // 0 is the live video mode
            if (0 == currentMode) {
                int evalue = mModel.getElectricValue();
                if (getElectricMode() == 1) {
                    String strMode;
                    strMode = "100%";
                    int resId = R.drawable.camera_battery_1;
                    mView.showElectricView(R.string.ipc_electric_percentage, strMode, resId);
                    mView.toggleCameraDoorBellCharging(true);
                } else {
                    mView.toggleCameraDoorBellCharging(false);
                    String strMode = String.valueOf(evalue) + "%";
                    if (evalue >= 0 && evalue < BATTERY_LOW_PERCENT) {
                        int resId = R.drawable.camera_battery_3;
                        mView.showElectricView(R.string.ipc_electric_percentage, strMode, resId);
                    } else if (evalue >= BATTERY_LOW_PERCENT && evalue < BATTERY_MEDIUM_PERCENT) {
                        int resId = R.drawable.camera_battery_2;
                        mView.showElectricView(R.string.ipc_electric_percentage, strMode, resId);
                    } else {
                        int resId = R.drawable.camera_battery_1;
                        mView.showElectricView(R.string.ipc_electric_percentage, strMode, resId);
                    }
                }
            } else {
                mView.visiblityElectricView(false);
            }

        } else {
            mView.visiblityElectricView(false);
        }
    }

    public int getElectricMode() {
        return mModel.getElectricModelValue();
    }

    /**
     * Toggles the toolbar only in landscape; in portrait a tap does nothing.
     */
    public void videoViewClick() {
        if (!isPortrait) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Posted to the handler so the flag and the view switch run in order with queued messages.
     * Landscape schedules the toolbar hide after 3000 ms, and portrait cancels any pending hide.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                if (!isPortrait) {
                    mView.landscapeScreen();
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.protraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    /**
     * Sends 2047 instead of calling the model directly, so the signal request runs on the handler
     * after the current message finishes.
     */
    public void displayWifi() {
        mHandler.sendEmptyMessage(2047);
    }

    /**
     * If the model already has records for that day, playback restarts on it. Otherwise playback
     * stops and the day's times are fetched, and a later 2045 starts playback with the string it
     * carries.
     */
    public void chooseCalenderData(int year, int month, int day) {
        mView.showLoading();
        String currentDate = CalendarManager.getDayString(year, month, day);
        if (mModel.checkPlaybackDay(currentDate)) {
            mModel.stopPlayback();
            mModel.startPlayback(currentDate);
        } else {
            mModel.stopPlayback();
            mModel.getRecPlaybackDayTimes(currentDate);
        }
    }

    /**
     * The exit flag is set before disconnecting, then the model's own teardown runs, then the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        mModel.setExitFlag();
        disconnectP2P();
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    /**
     * Ignored unless the view is in front. arg1 of 0 means success and moves on to preview; any
     * other value shows the connect-failure text.
     */
    private void connectP2PCallback(Message msg) {
        if (mView.isFront()) {
            if (msg.arg1 == 0) {
                startPreview();
            } else {
                mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail);
                L.d(TAG, "CameraPanelPresenter" + (String) msg.obj);
            }
        }
    }

    /**
     * On success the current surface is handed to the model and the Wi-Fi request is queued. On
     * failure an error is shown and any running talk is stopped.
     */
    private void startPreviewCallback(Message msg) {
        if (msg.arg1 == 0) {
            mModel.onChangeSurface(mView.getSurface());
            displayWifi();
        } else {
            L.d(TAG, "CameraPanelPresenter" + (String) msg.obj);
            mView.startErrorVideoLoading(R.string.ipc_status_stream_failed);
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
        }

    }

    public boolean isConnect() {
        return mModel.isConnect();
    }

    /**
     * Posted so the loading indicator is stopped on the handler's thread.
     */
    public void getIFrameCallback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.stopVideoLoading();
            }
        });
    }

    public void onChangeSurface() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mModel.onChangeSurface(mView.getSurface());
            }
        });
    }

    /**
     * Flips 0 to 1 and 1 to 0; any other mute value is left unchanged. The outcome comes back as
     * 2024.
     */
    public void muteClick() {
        int muteMode = mModel.getMuteValue();
        if (muteMode == 0) {
            mModel.enableMute(1);
        } else if (muteMode == 1) {
            mModel.enableMute(0);
        }
    }

    /**
     * Every message, handled or not, is passed on to the base handler, and its return value is
     * returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 998:
                stopPreviewCallback(msg);
                break;
            case 999:
                disconnectP2PCallback(msg);
                break;
            case 1000:
                connectP2PCallback(msg);
                break;
            // The battery display is refreshed before the preview result is processed.
            case 1001:
                displayElectricView();
                startPreviewCallback(msg);
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            // This case and 2020 both end the recording UI: the refresh stops, the 2025 tick is
            // cancelled, and in play mode 1 the timer ruler is shown again.
            case 2018:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(true);
                }
                mView.stopRecordRefresh();
                mHandler.removeMessages(2025);
                break;
            // Starts the recording UI and the first 2025 tick one second later; in play mode 1 the
            // timer ruler is hidden while recording.
            case 2019:
                mView.hideLoading();
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(false);
                }
                mView.startRecordRefresh();
                mHandler.sendEmptyMessageDelayed(2025, MESSAGE_DELAY_SHORT);
                break;
            // Stops the model's record timer before reporting the saved video.
            case 2020:
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.showToast(R.string.pps_video_saved);
                mView.stopRecordRefresh();
                if (mModel.playMode() == 1) {
                    mView.visiblityTimerRuler(true);
                }
                mHandler.removeMessages(2025);
                break;
            case 2024:
                muteCallback(msg);
                break;
            case 2025:
                // record time tick, repeats every second while recording
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(2025, MESSAGE_DELAY_SHORT);
                break;
            case 2045:
                mView.hideLoading();
                handleMsgDateByDataSucc(msg);
                break;
            case 2047:
                mModel.requestWifiSignal();
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * On success msg.obj must hold an Integer mute mode, which is unboxed and applied to the mute
     * button.
     */
    private void muteCallback(Message msg) {
        if (msg.arg1 == 0) {
            int muteMode = (Integer) msg.obj;
            mView.setBtMuteStatus(muteMode);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    /**
     * Acts only on failure: it stops talk if active and drops only the P2P link.
     */
    private void stopPreviewCallback(Message msg) {
        if (msg.arg1 != 0) {
            L.d(TAG, "CameraPanelPresenter" + (String) msg.obj);
            if (mModel.isTalking()){
                mModel.stopTalk();
            }
            disconnectOnlyP2P();
        }

    }

    private void disconnectP2PCallback(Message msg) {
        mView.startErrorVideoLoading(R.string.ipc_errmsg_stream_connectfail);
        L.d(TAG, "CameraPanelPresenter" + (String) msg.obj);
    }

    private void handleMsgDateByDataSucc(Message msg) {
        mModel.startPlayback((String) msg.obj);
    }

    /**
     * The signal is shown only in play mode 0, and msg.obj must be a Result whose payload is
     * turned into text.
     */
    private void updateWifiSignalCallback(Message msg) {
        if (mModel.playMode() == 0) {
            Result result = (Result) msg.obj;
            mView.updateWifiSignal(String.valueOf(result.getObj()));
        }
    }

    public void setConnectState(boolean isconnected) {
        mModel.setConnectState(isconnected);
    }

    public void setVideoScale(int streamWidth, int streamHeight) {
        mModel.setVideoScale(streamWidth, streamHeight);
    }

    /**
     * Status is saved in every case. In live mode, talk and recording are stopped before the
     * preview, so neither outlives the stream.
     */
    public void onPause() {
        mModel.onSaveStatus();
        if (mModel.isLive()) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            if (mModel.isRecording()) {
                mModel.stopRecord();
            }
            mModel.stopPreview();
        }
    }

    /**
     * Reuses an existing connection by starting preview directly; otherwise a full connect runs,
     * which leads to preview through message 1000.
     */
    public void onResume() {
        if (mModel.isConnect()) {
            mView.startVideoLoading(R.string.ipc_status_stream);
            mModel.startPreview();
        } else {
            connectP2P();
        }
    }

    public void onRestart() {

    }

    /**
     * Same steps as onResume, with the connect branch written out inline.
     */
    public void refresh() {
        if (mModel.isConnect()) {
            mView.startVideoLoading(R.string.ipc_status_stream);
            mModel.startPreview();
        } else {
            mView.startVideoLoading(R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }

    /**
     * Only results from the settings request are handled. Without those exit codes, the title is
     * refreshed only when a non-empty name comes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA_SETTING) {
            // the settings screen unbound or reset the device
            if (resultCode == 11100 || resultCode == 11102) {
                mView.exit();
            } else {
                if (data != null) {
                    String newDevName = data.getStringExtra(EXTRA_CAMERA_NAME);
                    if (!TextUtils.isEmpty(newDevName)) {
                        mView.updateTitle();
                    }
                }
            }
        }
    }
}
