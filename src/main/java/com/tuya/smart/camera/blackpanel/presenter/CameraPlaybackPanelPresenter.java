/*
 * Runs the playback panel of a camera: it takes user actions from the view, forwards them to a
 * playback model, and turns the model's results back into view updates. The constructor picks a
 * lock-camera model or a standard model and hands both the same mHandler, so every model result
 * comes back here as a Message that handleMessage routes to a private handler. A CalendarManager
 * picks the day or month to load. Day results start playback of one time piece, and piece-end or
 * progress messages move on to the next piece. The fields isChangeDayData, startPlaytime,
 * reconnectCount and isInBusy carry state between these callbacks. The panel expects onResume,
 * onPause and onDestroy to be called in lifecycle order.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.event.TYCameraPanelEventReportManager;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.tuya.smart.camera.blackpanel.model.INewUICameraPlaybackModel;
import com.tuya.smart.camera.blackpanel.model.NewUICameraPlaybackPanelModel;
import com.tuya.smart.camera.blackpanel.model.LockNewUICameraPlaybackModel;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.uispecs.component.ProgressView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.StringRes5;
import unnamed.TimeFormatUtils;
import unnamed.TimeZoneUtils;
import com.calverex.smart.utils.ToastUtil;

/**
 * Implements FakeConfigurator so a caller can force portrait or landscape layout with a plain
 * boolean instead of a real Configuration.
 */
public class CameraPlaybackPanelPresenter extends BasePresenter implements FakeConfigurator {

    private static final String TAG = "CameraPlaybackPanelPresenter";
    /**
     * Self-posted message code; handling it only asks the model for the SD format percent, and
     * updateSDFormatCallback or the 2063 branch send it again with a delay, forming a polling
     * loop.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Delay in milliseconds between two format-percent polls while formatting is still in
     * progress.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /**
     * Percent value that ends the format polling loop with success.
     */
    private static final int FULL_PERCENT = 100;
    /**
     * Created lazily on the first successful percent reply and set back to null when formatting
     * ends or fails, so each new format run builds a fresh dialog.
     */
    private ProgressView mProgressView;

    private ICameraPlaybackView mView;
    /**
     * Public, so code outside the presenter can reach the model directly; it is assigned once in
     * the constructor.
     */
    public INewUICameraPlaybackModel mModel;
    private CalendarManager calendarManager;
    private Context mContext;
    /**
     * Starts true and changes only in onConfigurationChanged; videoViewClick reads it to toggle
     * the toolbar only in landscape.
     */
    private boolean isPortrait = true;
    /**
     * Set true by onResume and onPause and false by setMuteValue; while true, handleMute ignores
     * mute results, so lifecycle-driven mute changes show no toast.
     */
    private boolean muteNoToast = false;
    /**
     * Set by chooseCalenderData and cleared by each of the three day-result handlers; while set,
     * those handlers drop the model's current piece so playback starts from the new day's list
     * instead of the old piece.
     */
    private boolean isChangeDayData = false;
    private String mDevId;
    /**
     * Requested start position in seconds (setStartPlayTime multiplies it by 1000 to get a date);
     * handlePlaybackDataByDayCallbackSucc uses it once and resets it to 0.
     */
    private int startPlaytime;
    /**
     * When true, onPause also disconnects the camera instead of only pausing the model.
     */
    private boolean destroyCamera;
    /**
     * True while an automatic reconnect started by the model's listener is in progress;
     * handleConnect clears it once the retry budget is used up.
     */
    private boolean isReconnect;
    private int reconnectCount;
    /**
     * With a limit of 1, the reconnect listener allows one automatic reconnect for each call to
     * connect(), which resets the counter.
     */
    private static final int MAX_RECONNECT_COUNT = 1;

    /**
     * Read once from the model at construction; showVideoOsd formats and shows the timestamp only
     * when this is true.
     */
    private final boolean showOsd;

    /**
     * Set by dealBusy when the connect result reports a busy error code; cleared by connect() and
     * by any non-busy connect result.
     */
    private boolean isInBusy;

    /**
     * Both dialog references are kept so onPause can dismiss a download or delete confirmation
     * still on screen.
     */
    private Dialog mDownloadDialog;
    private Dialog mDeleteDialog;

    /**
     * Animation duration passed with each format-progress update.
     */
    private static final int TIME_SPACE = 150;

    /**
     * Standard panels use the non-lock model and no rotation.
     */
    public CameraPlaybackPanelPresenter(Context context, String devId, ICameraPlaybackView view, int playbackDayRange) {
        this(context, devId, view, playbackDayRange, false, 0);
    }

    /**
     * For a lock's camera (lockCamera), the model is the lock's, whose snapshots and recordings carry the picture's
     * rotation (rotate, in degrees).
     */
    protected CameraPlaybackPanelPresenter(Context context, String devId, ICameraPlaybackView view, int playbackDayRange,
                                           boolean lockCamera, int rotate) {
        super(context);
        // Starts the timing that the handler for message 2111 ends.
        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("playback Preview outflow time");
        mContext = context;
        mView = view;
        mDevId = devId;
        // The model gets mHandler from BasePresenter, which ties its asynchronous results to this
        // presenter's handleMessage.
        mModel = lockCamera ? new LockNewUICameraPlaybackModel(context, mHandler, devId, rotate)
                : new NewUICameraPlaybackPanelModel(context, mHandler, devId);
        // The listener returns true to take over a reconnect and false to refuse it. For example,
        // the first call sees count 0, raises it to 1 and reconnects; a second call sees 1 >= 1
        // and refuses until connect() resets the count.
        mModel.setReConnectOnListener(new OnReConnectListener() {
            @Override
            public boolean interceptReConnect() {
                if (reconnectCount >= MAX_RECONNECT_COUNT) {
                    L.info(TAG, "no need reconnect");
                    return false;
                }
                L.info(TAG, "start reconnect");
                reconnectCount++;
                isReconnect = true;
                // toConnect is posted instead of being called here, so it runs after the model's
                // callback has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toConnect();
                    }
                });
                return true;
            }
        });

        calendarManager = new CalendarManager(context, playbackDayRange);
        // The calendar uses the device's time zone, so "today" and the chosen day match the
        // device's recordings and not the phone's clock.
        calendarManager.setTimeZone(TimeZoneUtils.getTimeZone(mContext, mDevId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int chooseCount, int type) {

                L.info(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + overdue);
                // A choice is applied when the day is not overdue or when chooseCount is 0; the
                // calendar closes itself only in the second case.
                boolean chooseBtnEnable = (chooseCount == 0);
                if (!overdue || chooseBtnEnable) {
                    calendarManager.setCurrentSelectedDay(year, month, day);
                    // The view gets the display form of the day, while chooseCalenderData gets the
                    // query form from getChooseDayString.
                    mView.updateDayText(calendarManager.getChooseDayString2());
                    chooseCalenderData(calendarManager.getChooseDayString());
                    if (chooseBtnEnable) {
                        calendarManager.dismiss();
                    }
                }
            }
        });
        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // Marks the calendar as querying before queryCalendData, which either calls the
                // model or clears the flag by feeding cached days.
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onTodayClick() {
                // Jumps to today and reloads its records through the same path as a manual day
                // choice.
                calendarManager.setQuery(true);
                mView.updateDayText(calendarManager.getTodayString2());
                chooseCalenderData(calendarManager.getTodayString());
            }
        });

        // Read last, after the model exists.
        showOsd = mModel.getNotSupportOSDByDevice();
    }

    /**
     * boolean :true 横屏 ；false 竖屏
     *
     * @param orientationBool
     */
    @Override
    public void fakeConfigurationChanged(boolean orientationBool) {
        // Only orientation is set on the new Configuration, because onConfigurationChanged reads
        // nothing else.
        Configuration newConfig = new Configuration();
        newConfig.orientation = orientationBool ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(newConfig);
    }

    public void showFullScreen() {
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
    }

    public void handleRecordClick() {
        // The storage permission check (request code 10) guards the action; if permission is
        // missing, nothing is toggled. Start, failure and end of recording arrive later as
        // messages handled by handleRecordBegin, handleRecordFail and handleRecordOver.
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringRes5.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String filePath = IPCCameraUtils.getRecordPath(mModel.getDevId());
                // Uses the current epoch milliseconds as the recording name, so each recording
                // gets a distinct name.
                mModel.startVideoRecord(filePath, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void snapshotClick() {
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringRes5.pps_open_storage)) {
            String filePath = IPCCameraUtils.getSnapshotPath(mModel.getDevId());
            // The view starts its snapshot animation before the model call; the saved path or the
            // failure arrives in handleMsgSnapShot.
            mView.startSnapshot();
            mModel.snapShoot(filePath);
        }
    }

    public void videoViewClick() {
        // Taps on the video toggle the toolbar only in landscape and only while no recording is
        // running.
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    private void handleDissmissPhoto() {
        mView.dissmissPhoto();
    }

    public void setDestroyCamera(boolean destroyCamera) {
        this.destroyCamera = destroyCamera;
    }

    /**
     * Reports the result of a mute change: arg1 0 means success with the new mute state as an int
     * in obj, and anything else shows a failure toast.
     */
    private void handleMute(Message msg) {
        if (muteNoToast) {
            return;
        }
        if (msg.arg1 == 0) {
            int isMute = (int) msg.obj;
            mView.muteView(isMute);
        } else {
            mView.showToast(StringRes5.fail, 1);
        }
    }

    /**
     * Same success path as handleMute, but it ignores muteNoToast and shows nothing on failure, so
     * a queried mute state always reaches the view.
     */
    private void handlegetMute(Message msg) {
        if (msg.arg1 == 0) {
            int isMute = (int) msg.obj;
            mView.muteView(isMute);
        }
    }

    public boolean isNvrSubDevice() {
        return mModel.isNvrSubDevice();
    }

    /**
     * Runs callback.onStop at once when not recording. Otherwise it asks first: the positive
     * button stops recording and calls onStop, any other button clears the time bar pieces and
     * calls onContinue. The dismiss listener also calls onContinue whenever the dialog closes.
     */
    public void checkRecordingAction(final RecordCallback callback) {
        if (mModel.isRecording()) {
            Dialog dialog = DialogUtil.createCustomDialog(mContext,
                    mContext.getString(StringRes5.point_out),
                    mContext.getString(StringRes5.pps_video_shift_tip),
                    mContext.getString(StringRes5.Confirm),
                    mContext.getString(StringRes5.cancel),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopVideoRecord();
                                callback.onStop();
                            } else {
                                mView.clearTimeViewPieceData();
                                callback.onContinue();
                            }
                        }
                    });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onContinue();
                }
            });
            dialog.show();
        } else {
            callback.onStop();
        }
    }

    public void calendManagerShow() {
        // The calendar action does nothing while the device is offline.
        if (!mModel.inOnline()) {
            return;
        }
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                Map<String, List<String>> map = mModel.getBackDataCache();
                // With no month cache the current month is queried and handlePlaybackMonth fills
                // the calendar later; otherwise the cached days are shown at once.
                if (map == null || map.size() == 0) {
                    calendarManager.setQuery(true);
                    mModel.backDataInitInquiryByMonth(calendarManager.getCurYear(), calendarManager.getCurMonth());
                } else {
                    calendarManager.setQuery(false);
                    calendarManager.addUsableDays(map);
                }
            }

            @Override
            public void onContinue() {
            }
        });
    }

    public void onResume() {
        // Suppresses mute toasts until setMuteValue turns them back on.
        muteNoToast = true;
        // Play mode must be PLAYBACK before the connect result arrives, because handleConnect acts
        // only in that mode.
        mModel.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
        mModel.onResume();
        if (mModel.inOnline()) {
            if (mModel.isDeviceSleep()) {
                mView.errorCameraPlaybackUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
            } else {
                // Online and awake: handleSDState decides whether to show an SD error, resume a
                // cached piece, query the day or reconnect.
                handleSDState();
            }
        } else {
            mView.noDeviceOnline();
        }
    }

    @Override
    public void onDestroy() {
        // The model is destroyed first and queued messages are removed next, so delayed format
        // polls and posted reconnects cannot reach a destroyed model.
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Order matters: recording stops before playback stops, playback stops only when its state is
     * neither 0 nor 3, and the model is paused before an optional disconnect. Open dialogs close,
     * and a running download is cancelled; otherwise the time-bar selection and progress are
     * cleared directly.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        onPauseMute();
        int pauseState = mModel.playbackState();
        if (pauseState != 0 && pauseState != 3) {
            mModel.stopPlayback();
        }
        mModel.onPause();
        if (destroyCamera) {
            disconnect();
        }

        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }

        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }

        if (mModel.isDownloading()) {
            cancelDownload();
        } else {
            mView.showTimeBarSelectView(false, false);
            mView.dismissProgress();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait only when the orientation is exactly PORTRAIT; any other value counts as
        // landscape.
        isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

        mView.screenViewConfigurationChanged(isPortrait);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2090:
                handlegetMute(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2025: {
                handleVideoPlayBack(msg);
                break;
            }
            case 2026:
                // Updates the play button; the view shows the playing state only when the model's
                // state is 1.
                mView.updatePlayUIStatus(mModel.playbackState() == 1);
                break;
            case 2040:
                handleVideoPlaybackOver();
                break;
            case 2044:
                handleFragmentVideoPlaybackOver((int) msg.obj);
                break;
            case 2033:
                // The error code defaults to 0 when obj is not an Integer, and 0 never matches the
                // busy codes in handleConnect.
                int errorCode = 0;
                Object o = msg.obj;
                if (o instanceof Integer) {
                    errorCode = (int) o;
                }

                handleConnect(msg.arg1, errorCode);
                break;
            case 2035:
                handlePlaybackMonth();
                break;
            case 2045://回放数据回来
                handlePlaybackDataByDayCallbackSucc();
                break;
            case 2046:
                handleBackDataByDayCallbackFail();
                break;
            case 2105: {
                handleBackDataByDayCallbackEmpty();
                break;
            }
            case 2061://sd卡状态广播
                handleSDCardStatusMessage(msg);
                break;
            case 2017:// 截图回调
                handleMsgSnapShot(msg);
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
            case 2106:
                handlePlaySpeed(msg);
                break;
            case 2096: {
                handleDissmissPhoto();
                break;
            }
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2063:
                // With arg1 equal to 1, obj is shown as a toast string; otherwise the
                // format-percent polling starts after one second.
                if (msg.arg1 == 1) {
                    ToastUtil.showToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
                }
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2210:
                handleDelete(msg);
                break;
            case 2203:
                handleCancelDownload();
                break;
            case 2111:
                TYCameraPanelEventReportManager.INSTANCE.setTrackEventTimingEnd();
                break;
            case 2034:
                // Lets the model request a retry through the same path as the retry button.
                doRetry();
                break;
            case 2029:
                mView.showToast(StringRes5.ipc_para_change_rec_break, 1);
                break;
        }
        return super.handleMessage(msg);
    }

    public void doRetry() {
        // A sleeping device is woken instead of re-running onResume.
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            onResume();
        }
    }

    /**
     * On success the month cache is cleared so the calendar queries again, playback stops, the
     * chosen day is reloaded and the ruler is emptied; on failure obj supplies the dialog's
     * message string.
     */
    private void handleDelete(Message msg) {
        mView.dismissProgress();
        String title;
        String message;
        if (msg.arg1 == 0) {
            mModel.clearBackDataMonthCache();
            mModel.stopPlayback();
            mView.showTimeBarSelectView(false, false);
            chooseCalenderData(calendarManager.getChooseDayString());
            mView.updateTimerRuler(null, 0);
            title = mContext.getString(StringRes5.ipc_cloud_delete_success);
            message = mContext.getString(StringRes5.ipc_cloud_delete_complete_message);
        } else {
            title = mContext.getString(StringRes5.ipc_cloud_delete_failure);
            message = (String) msg.obj;
        }
        showDeleteResultDialog(title, message);
    }

    private void showDeleteResultDialog(String title, String message) {
        // Information-only dialog: the cancel text is empty and both callbacks just close it.
        FamilyDialogUtils.showBooleanDialog(mContext, title, message,
                mContext.getString(StringRes5.ipc_confirm_sure), "",
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
    }

    private void handleCancelDownload() {
        mView.showTimeBarSelectView(false);
        mView.dismissProgress();
    }

    /**
     * On success it offers to open the local video and photo page for this device. On failure obj
     * must be an int error code: -20002 picks the "video not found" text, and any other code picks
     * the network text.
     */
    private void handleDownloadFinished(Message msg) {
        mView.dismissProgress();
        if (msg.arg1 == 0) {
            Dialog dialog = FamilyDialogUtils.showBooleanDialog(mContext, mContext.getString(StringRes5.ipc_cloud_download_complete)
                    , mContext.getString(StringRes5.ipc_cloud_download_complete_body)
                    , mContext.getString(StringRes5.ipc_cloud_download_check_now)
                    , mContext.getString(StringRes5.cancel)
                    , new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            UrlRouterUtils.gotoLocalVideoPhoto(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
            dialog.show();
            mView.showTimeBarSelectView(false);
        } else {
            int errCode = (int) msg.obj;
            Context ctx = this.mContext;
            FamilyDialogUtils.showBaseDialog(ctx,
                    ctx.getString(StringRes5.ipc_cloud_download_failed),
                    errCode == -20002
                            ? ctx.getString(StringRes5.ipc_errmsg_cdf_cant_found_video)
                            : ctx.getString(StringRes5.ipc_errmsg_cdf_network),
                    ctx.getString(StringRes5.ipc_confirm_sure),
                    "", false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object data) {
                            return true;
                        }
                    });
        }
    }

    private void handleDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        // obj must be an Integer percent; any other type fails the cast.
        mView.showDownloadProgress(progress);
    }

    /**
     * Start of a download: arg1 0 switches the view to download mode, and failures use the same
     * error-text choice as handleDownloadFinished.
     */
    private void handleDownload(Message msg) {
        if (msg.arg1 == 0) {
            mView.showDownloadStart();
        } else {
            int errCode = (int) msg.obj;
            Context ctx = this.mContext;
            FamilyDialogUtils.showBaseDialog(ctx,
                    ctx.getString(StringRes5.ipc_cloud_download_failed),
                    errCode == -20002
                            ? ctx.getString(StringRes5.ipc_errmsg_cdf_cant_found_video)
                            : ctx.getString(StringRes5.ipc_errmsg_cdf_network),
                    ctx.getString(StringRes5.ipc_confirm_sure),
                    "", false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object data) {
                            return true;
                        }
                    });
        }
    }

    private void handleSleep(Message msg) {
        // Acts only when the SD state is 1; otherwise the sleep result is dropped. obj must be a
        // Result whose obj is a Boolean sleep flag.
        if (1 == mModel.stateSDCard()) {
            Result result = (Result) msg.obj;
            if (result != null && result.obj != null) {
                final boolean sleepMode = (boolean) result.obj;
                mView.controlTimeBar(sleepMode);
                if (sleepMode) {
                    mView.errorCameraPlaybackUI(StringRes5.ipc_errmsg_device_sleep_tip, StringRes5.ipc_panel_open_camera);
                    // A sleeping device is disconnected; waking only reconnects if no connection
                    // exists yet.
                    mModel.disconnect();
                } else {
                    if (!mModel.isConnect()) {
                        connect();
                    }
                }
            }
        }
    }

    /**
     * Tracks formatting progress from obj, which is parsed through String.valueOf so an Integer or
     * a numeric String both work. For example, 40 updates the bar and polls again after 1000 ms;
     * 100 finishes with a success toast; -1 or 120 closes the dialog with a failure toast. A
     * non-zero arg1 retries the poll after 6000 ms.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            final int sdPercent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView == null) {
                mProgressView = new ProgressView(mContext);
                mProgressView.disableCancel();
                mProgressView.setTipText(mContext.getString(StringRes5.pps_formate_sd));
                mProgressView.show();
            }
            if (sdPercent >= 0 && sdPercent < FULL_PERCENT) {
                mProgressView.setProgressWithDuration(sdPercent, TIME_SPACE);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
            } else if (sdPercent == FULL_PERCENT) {
                mProgressView.setProgressWithDuration(sdPercent, TIME_SPACE);
                mProgressView.reset();
                mProgressView = null;
                ToastUtil.showToast(mContext, StringRes5.pps_format_succeed);
                // The success text is also shown in the video area, using the same loading style
                // as the end-of-video message.
                mView.showVideoLoading(4, StringRes5.pps_format_succeed);
            } else {
                mProgressView.reset();
                mProgressView = null;
                ToastUtil.showToast(mContext, StringRes5.fail);

            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000 * 6);
        }
    }

    private void handlePlaySpeed(Message msg) {
        if (msg.arg1 == 0) {
            // On success the speed is read back from the model, not from the message.
            mView.updatePlayBackSpeed(mModel.getCurrentPlayBackSpeed());
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            // On success obj is the saved image path, shown with the "screenshot saved" text.
            mView.showPhoto(path, mContext.getResources()
                    .getString(StringRes5.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(StringRes5.fail, 1);
        }
    }

    private void handleRecordBegin() {
        // While recording, other controls and delete/download are disabled; handleRecordFail and
        // handleRecordOver enable them again.
        mView.startRecordRefresh();
        mView.otherControllerBtnEableLiveState(false);
        mView.setDeleteAndDownloadEnabled(false);
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(StringRes5.fail, 1);
        mView.otherControllerBtnEableLiveState(true);
        mView.setDeleteAndDownloadEnabled(true);
    }

    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        // Controls are re-enabled only if playback state is not 3, because handleVideoPlaybackOver
        // disables them and they should stay disabled.
        if (mModel.playbackState() != 3) {
            mView.otherControllerBtnEableLiveState(true);
            mView.setDeleteAndDownloadEnabled(true);
        }
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(path, mContext.getResources().getString(StringRes5.ipc_video_saved_tips_android));
        } else {
            mView.showToast(StringRes5.ipc_errmsg_record_failed, 1);
        }
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public boolean isSupportPlaySpeed() {
        return mModel.isSupportPlaySpeed();
    }

    public boolean isSupportDownload() {
        return mModel.isSupportDownload();
    }

    public boolean isSupportDeleteByDay() {
        return mModel.isSupportDeleteByDay();
    }

    public boolean isSupportScaleButton() {
        return mModel.isSupportScaleButton();
    }

    public boolean isInBusy() {
        return isInBusy;
    }

    public void cameraPlaybackPauseOrResume() {
        // State 1 pauses and state 2 resumes; every other state leaves playback as it is.
        if (mModel.playbackState() == 1) {
            mModel.playbackPause();
        } else if (mModel.playbackState() == 2) {
            mModel.playbackResume();
        }
    }

    public void playbackPause() {
        mModel.playbackPause();
    }

    public void playbackResume() {
        mModel.playbackResume();
    }

    public void setPlayBackSpeed() {
        mModel.setPlayBackSpeed();
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    private void handleBackDataByDayCallbackEmpty() {
        // Same cleanup as the failure handler, but it reports "no records today" instead of
        // offering a retry.
        if (isChangeDayData) {
            mModel.deleteCurrentTimePieceBean();
        }
        isChangeDayData = false;
        mView.hideLoading();
        mView.errorBySdcardCameraPlaybackUI(StringRes5.ipc_playback_no_records_today);
        mView.updateTimerRuler(null, 0);
    }

    private void handleBackDataByDayCallbackFail() {
        if (isChangeDayData) {
            mModel.deleteCurrentTimePieceBean();
        }
        isChangeDayData = false;
        mView.hideLoading();
        mView.errorCameraPlaybackUI(StringRes5.ipc_errormsg_data_load_failed, StringRes5.ipc_panel_monitor_retry);
        mView.updateTimerRuler(null, 0);
    }

    private void handleSDState() {
        int sDcardState = mModel.stateSDCard();
        handleSDState(sDcardState);
    }

    /**
     * Chooses the UI from the SD state: 4 shows the format message; 5 drops the current piece and
     * shows the no-card UI; 1 or 3 starts or resumes playback; any other value shows the no-card
     * message and offers formatting.
     */
    private void handleSDState(int sDcardState) {
        if (4 == sDcardState) {
            mView.errorBySdcardCameraPlaybackUI(StringRes5.ipc_status_sdcard_format);
        } else if (5 == sDcardState) {
            mModel.deleteCurrentTimePieceBean();
            mView.errorByNoSdcardCameraPlaybackUI();
        } else if (1 == sDcardState || 3 == sDcardState) {
            // Without a connection it shows the connect error and starts a fresh connect(), whose
            // result returns here through handleConnect.
            if (mModel.isConnect()) {
                mView.showVideoLoading(1, StringRes5.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                if (isSupportScaleButton()) {
                    mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                }
                TimePieceBean bean = mModel.getCurrentTimePieceBean();
                // A cached piece with playback cache resumes directly, unless playback had already
                // ended (state 3), in which case the end screen is shown again.
                if (bean != null && mModel.hasPlaybackCache()) {
                    if (mModel.playbackState() == 3) {
                        handleVideoPlaybackOver();
                    } else {
                        L.debug(TAG, "handleSDState startPlayback");
                        mModel.startPlayback(bean);
                        onResumeMute();
                    }
                } else {
                    // With nothing cached, the current day is queried and playback begins in
                    // handlePlaybackDataByDayCallbackSucc.
                    mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
                }
            } else {
                mView.errorCameraPlaybackUI(StringRes5.ipc_errmsg_stream_connectfail);
                connect();
            }
        } else {
            mView.errorBySdcardCameraPlaybackUI(StringRes5.ipc_status_nosdcard);
            mView.showFormatSDCardDialog();
        }
    }

    private void handleSDCardStatusMessage(Message msg) {
        // Only a successful status message whose state is 4 or 5 changes the UI here; other states
        // are ignored.
        if (msg.arg1 == 0) {
            Object msgObj = msg.obj;
            if (msgObj instanceof Integer) {
                int sDcardState = (int) msgObj;
                if (4 == sDcardState || 5 == sDcardState) {
                    mModel.deleteCurrentTimePieceBean();
                    handleSDState(sDcardState);
                }
            }
        }
    }

    private void handlePlaybackDataByDayCallbackSucc() {
        if (isChangeDayData) {
            mModel.deleteCurrentTimePieceBean();
            isChangeDayData = false;
        }
        // Picks the piece to play. For example, with pieces [100,200] and [300,400], startPlaytime
        // 350 plays the second piece from 350, while 250 matches neither and falls back to the
        // first piece from 100. A null or empty list changes nothing here.
        List<TimePieceBean> playbackList = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
        if (playbackList != null && playbackList.size() > 0) {
            TimePieceBean currentBean = mModel.getCurrentTimePieceBean();
            if (currentBean == null) {
                if (startPlaytime > 0) {
                    for (TimePieceBean tppb : playbackList) {
                        if (startPlaytime >= tppb.getStartTime() && startPlaytime <= tppb.getEndTime()) {
                            currentBean = tppb;
                            currentBean.setPlayTime(startPlaytime);
                            break;
                        }
                    }
                    if (currentBean == null) {
                        currentBean = playbackList.get(0);
                        currentBean.setPlayTime(currentBean.getStartTime());
                    }
                } else {
                    currentBean = playbackList.get(0);
                    currentBean.setPlayTime(currentBean.getStartTime());
                }
                // The requested start is used once, so later day loads start from the first piece.
                startPlaytime = 0;
            }
            L.debug(TAG, "handlePlaybackDataByDayCallbackSucc startPlayback");
            mModel.startPlayback(currentBean);
            mView.updateTimerRuler(playbackList, currentBean.getStartTimeInMillisecond());
            onResumeMute();
        }
    }

    private void handlePlaybackMonth() {
        Map<String, List<String>> map = mModel.getBackDataCache();
        if (calendarManager != null) {
            // Month results are read from the model's cache, not from the message, and mark the
            // calendar as no longer querying.
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(map);
        }
    }

    private void handleConnect(int result, int errorCode) {
        // Once the one allowed retry has been used, isReconnect is cleared whether this connect
        // succeeded or not.
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            isReconnect = false;
        }
        if (result == 1) {
            // With result 1, the codes -23, -104 and -113 are treated as busy: the panel shows the
            // busy state and stops here without touching the playback UI.
            if (errorCode == -23 ||
                    errorCode == -104 ||
                    errorCode == -113) {
                dealBusy();
                return;
            }
        }
        isInBusy = false;

        // Connect results are ignored unless the model is in PLAYBACK mode.
        if (mModel.mode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            if (mModel.isConnect()) {
                L.info(TAG, "p2p connect success");
                handleSDState();
                if (isSupportScaleButton()) {
                    mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                }
            } else {
                L.info(TAG, "p2p connect failure");
                // A failed connect while asleep keeps the sleep UI instead of showing the connect
                // error.
                if (!mModel.isDeviceSleep()) {
                    mView.errorCameraPlaybackUI(StringRes5.ipc_errmsg_stream_connectfail);
                }
            }
        }
    }

    /**
     * 选择日期后调用接口获取数据，并显示加载状态
     */
    public void chooseCalenderData(String chooseDay) {
        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("playback choose date Preview outflow time");
        // The flag makes the next day result drop the current piece, so the new day starts from
        // its own list.
        isChangeDayData = true;
        mView.showVideoLoading(1, StringRes5.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        onPauseMute();
        int playbackState = mModel.playbackState();
        // Playback is stopped only when its state is neither 0 nor 3, the same test used in
        // onPause and dealBusy.
        if (playbackState != 0 && playbackState != 3) {
            mModel.stopPlayback();
        }
        mModel.backDataInquiryByDay(chooseDay, true);
    }

    private void handleVideoPlaybackOver() {
        // With SD state 5 the no-card UI already shown is kept, so the end screen is skipped.
        if (mModel.stateSDCard() == 5) {
            L.debug(TAG, "handleVideoPlaybackOver fail, no sd card");
            return;
        }
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        mView.showVideoLoading(4, StringRes5.ipc_video_end);
        mView.updatePlayUIStatus(false);
        mView.otherControllerBtnEableLiveState(false);
        mView.playbackOverUI();
        if (mModel.getCurrentTimePieceBean() != null) {
            // The ruler moves to the end of the current piece; getEndTime is in seconds, so it is
            // multiplied by 1000L.
            mView.setCurrentTimeInMillisecond(mModel.getCurrentTimePieceBean().getEndTime() * 1000L);
        }
    }

    private void handleFragmentVideoPlaybackOver(int msgArg) {
        // A fragment end matters only when obj equals the current piece's end time; ends of other
        // pieces are ignored.
        if (mModel.getCurrentTimePieceBean() != null && msgArg == mModel.getCurrentTimePieceBean().getEndTime()) {
            playNextPiece();
        }
    }

    private void handleVideoPlayBack(Message msg) {
        // Loading and the time-bar lock are cleared whatever the result is.
        mView.hideLoading();
        mView.controlTimeBar(false);
        if (msg.arg1 == 0) {
            if (!mModel.isRecording()) {
                mView.showCameraPlaybackUI();
                mView.updatePlayUIStatus(mModel.playbackState() == 1);
            }
            List<TimePieceBean> playbackList = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
            TimePieceBean currentBean = mModel.getCurrentTimePieceBean();
            // The ruler is refreshed only when both a day list and a current piece exist.
            if (playbackList != null && currentBean != null) {
                mView.updateTimerRuler(mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay()), currentBean.getStartTimeInMillisecond());
            }
        } else {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }
            mView.errorCameraPlaybackUI(StringRes5.ipc_status_stream_failed);
        }
    }


    private void handleCloudVideoInfo(Message msg) {
        // Progress messages are ignored unless the model's isFont check passes.
        if (!mModel.isFont()) {
            return;
        }
        showVideoOsd(msg.obj);
        // obj is a time in seconds: it becomes milliseconds for the ruler, and is compared with
        // the piece's end seconds. For example, with a piece ending at 500, a value of 500 moves
        // to the next piece, while 450 is saved as the piece's play time so playback can resume
        // there.
        long playTime = (long) msg.obj;
        mView.setCurrentTimeInMillisecond(playTime * 1000);
        TimePieceBean currentBean = mModel.getCurrentTimePieceBean();
        if (currentBean == null) {
            return;
        }
        if (playTime >= currentBean.getEndTime()) {
            // While paused (state 2), reaching the end does not advance to the next piece.
            if (mModel.playbackState() == 2) {
                L.debug(TAG, "handleCloudVideoInfo playNextPiece fail ,playback state is pause");
            } else {
                playNextPiece();
            }
        } else {
            currentBean.setPlayTime((int) playTime);
        }
    }

    public void backVideoSeek(TimePieceBean bean) {
        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("playback draw Preview outflow time");
        mView.showVideoLoading(1, StringRes5.ipc_status_stream);
        // Seeking needs a live connection; a null bean only shows loading, with no seek.
        if (mModel.isConnect()) {
            if (bean != null) {
                mView.allControllerBtnEnableState(false);
                L.debug(TAG, "backVideoSeek seekBackVideo");
                mModel.seekBackVideo(bean);
            }

        } else {
            L.info(TAG, "p2p connect failure");
            mView.errorCameraPlaybackUI(StringRes5.ipc_errmsg_stream_connectfail);
        }
    }

    private void playNextPiece() {
        // The model supplies the next index: -1 shows the end-of-video text, while an index past
        // the list or an empty list stops without any UI change.
        int nextIndex = mModel.waitTimePieceListIndexOf();
        if (nextIndex != -1) {
            List<TimePieceBean> list = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
            if (list == null || list.size() == 0) {
                return;
            }
            if (nextIndex >= list.size()) {
                L.debug(TAG, "playNextPiece end");
                return;
            }
            TimePieceBean result = list.get(nextIndex);
            // The next piece always starts from its own start time.
            result.setPlayTime(result.getStartTime());
            L.debug(TAG, "playNextPiece seekBackVideo");
            mModel.seekBackVideo(result);
        } else {
            mView.showVideoLoading(4, StringRes5.ipc_video_end);
        }
    }


    public void connect() {
        // Resets the busy flag and the retry budget; the reconnect listener calls toConnect
        // directly, so its retry does not refill the budget.
        isInBusy = false;
        isReconnect = false;
        reconnectCount = 0;
        toConnect();
    }

    private void toConnect() {
        mView.showVideoLoading(1, StringRes5.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        // Playback speed is reset on each connect attempt, including automatic reconnects.
        mModel.resetPlaybackSpeed(true);
        mModel.connect();
    }

    public void disconnect() {
        mModel.disconnect();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * 查询指定月份的回放日历数据
     */
    private void queryCalendData(int year, int month) {
        Map<String, List<String>> map = mModel.getBackDataCache();
        String ym = String.valueOf(year);
        String dateQuery;
        if (month < 10) {
            dateQuery = ym + "0" + month;
        } else {
            dateQuery = ym + month;
        }
        if (map == null || map.size() == 0) {
            mModel.backDataInitInquiryByMonth(year, month);
        } else {
            List<String> dateList = map.get(dateQuery);
            if (dateList == null || dateList.size() == 0) {
                //call接口拉取数据
                mModel.backDataInitInquiryByMonth(year, month);
            } else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(map);
            }
        }
    }

    public void dismissPhotoHandle() {
        // Cancels a pending photo dismissal scheduled by dismissPhotoDelay.
        mHandler.removeMessages(2096);
    }

    public void dismissPhotoDelay(long time) {
        // Schedules message 2096, which hides the photo preview after the given delay in
        // milliseconds.
        mHandler.sendEmptyMessageDelayed(2096, time);
    }

    public void setMuteValue() {
        // Re-enables mute toasts before applying the mute value for the current play mode.
        muteNoToast = false;
        mModel.setMuteValue(playMode());
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void generateMonitor(Object monitor) {
        mModel.generateMonitor(monitor);
    }

    public void cancelDownload() {
        mModel.stopPlayBackDownload();
    }

    public void deviceSleepClick() {
        // Shared devices cannot be woken, so the user only gets a toast.
        if (mModel.isShare()) {
            mView.showToast(StringRes5.ipc_errmsg_awaken_without_permission, 2);
        } else {
            mView.showVideoLoading(1, StringRes5.ipc_status_awake);
            mModel.enableDeviceSleep(false);
        }
    }

    /**
     * Collects pieces that start or end inside the selection, then clamps the range to the first
     * and last collected pieces in list order. For example, a selection of 50..450 with pieces
     * [100,200] and [300,400] downloads 100..400. With no matching piece, the selection is used
     * unchanged.
     */
    public void downloadSelect(long startTime, long endTime) {
        List<TimePieceBean> list = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
        if (list == null) {
            return;
        }
        List<TimePieceBean> containList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TimePieceBean bean = list.get(i);
            if ((bean.getStartTime() >= startTime && bean.getStartTime() <= endTime) ||
                    (bean.getEndTime() >= startTime && bean.getEndTime() <= endTime) ||
                    (bean.getStartTime() >= startTime && bean.getEndTime() <= endTime)) {
                containList.add(bean);
            }
        }
        // Times are narrowed from long to int to fit the model's download call.
        int startEndTime = (int) startTime;
        int endEndTime = (int) endTime;
        if (containList.size() > 0) {
            if (startEndTime < containList.get(0).getStartTime()) {
                startEndTime = containList.get(0).getStartTime();
            }
            if (endEndTime > containList.get(containList.size() - 1).getEndTime()) {
                endEndTime = containList.get(containList.size() - 1).getEndTime();
            }
        }
        int finalDownloadStartTime = startEndTime;
        int finalDownloadEndTime = endEndTime;

        mDownloadDialog = FamilyDialogUtils.showBooleanDialog(mContext,
                mContext.getString(StringRes5.ipc_cloud_download_start),
                mContext.getString(StringRes5.ipc_cloud_download_start_body),
                mContext.getString(StringRes5.Confirm),
                mContext.getString(StringRes5.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Permission is checked when the user confirms, not when the dialog opens;
                        // progress starts at 0 and further updates arrive through
                        // handleDownloadProgress.
                        if (PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringRes5.pps_open_storage)) {
                            mView.showDownloadProgress(0);
                            mModel.startPlayBackDownload(finalDownloadStartTime, finalDownloadEndTime);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Cancelling closes the time-bar selection, because no download will
                        // follow.
                        mView.showTimeBarSelectView(false);
                        return true;
                    }
                });
        mDownloadDialog.show();
    }

    public void deleteCurrentDayPlayback() {
        mDeleteDialog = FamilyDialogUtils.showBooleanDialog(mContext,
                mContext.getString(StringRes5.ipc_cloud_delete_comfirm),
                mContext.getString(StringRes5.ipc_cloud_delete_comfirm_today),
                mContext.getString(StringRes5.ipc_cloud_delete),
                mContext.getString(StringRes5.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Deletes the model's current day, not the calendar's; the result arrives
                        // in handleDelete, which closes the progress dialog.
                        mModel.deletePlaybackDataByDay(mModel.getCurrentPlaybackDay());
                        mView.showProgress(mContext.getString(StringRes5.ipc_cloud_delete));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });

        if (mDeleteDialog != null) {
            // The selection view closes whenever the dialog closes, whether the user confirmed or
            // cancelled.
            mDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mView.showTimeBarSelectView(false);
                }
            });
            mDeleteDialog.show();
        }

    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Treats the value as epoch seconds: positive values set the model's query day (yyyyMMdd) and
     * the view's day text (yyyy-MM-dd). Zero or negative values are only stored, so day loads
     * start from the first piece.
     */
    public void setStartPlayTime(int startPlayTime) {
        startPlaytime = startPlayTime;
        if (startPlayTime > 0) {
            long startTime = (long) startPlayTime * 1000;
            String queryDay = TimeFormatUtils.formatDate(startTime, "yyyyMMdd");
            mModel.setCurrentPlaybackDay(queryDay);
            String showDay = TimeFormatUtils.formatDate(startTime, "yyyy-MM-dd");
            mView.updateDayText(showDay);
        }
    }

    public String getCurrentPlaybackDay() {
        // Returns the calendar's display form of the chosen day, which setStartPlayTime does not
        // update.
        return calendarManager.getChooseDayString2();
    }

    private void showVideoOsd(Object obj) {
        // Shows the OSD only when enabled and obj is a Long of seconds, formatted in the device's
        // time zone with the app's time format; any formatting exception is ignored.
        if (showOsd && obj instanceof Long) {
            long time = (long) obj;
            try {
                String format = TimeZoneUtils.formatTime(time * 1000, TimeFormatUtils.getTimeFormat(mContext), mContext, mDevId);
                mView.showVideoOsd(format);
            } catch (Exception e) {

            }
        }
    }

    private void dealBusy() {
        // Marks the panel busy, disconnects if connected and stops playback unless its state is 0
        // or 3.
        isInBusy = true;
        mView.errorCameraInBusy();
        if (mModel.isConnect()) {
            disconnect();
        }
        int playbackState = mModel.playbackState();
        if (playbackState != 0 && playbackState != 3) {
            mModel.stopPlayback();
        }
    }

    public synchronized void onPauseMute() {
        // Sets the pause-mute only if the model is not already muting; synchronized together with
        // onResumeMute so the two calls do not overlap.
        if (mModel.isMuting()) {
            return;
        }

        mModel.setPauseMute();
    }

    public synchronized void onResumeMute() {
        mModel.setResumeMute();
    }
}
