/*
 * Presents cloud-stored camera video: it relays user actions to an ICameraCloudModel and turns the
 * Message results that reach handleMessage into ICameraCloudView updates. attachMV must run before
 * anything else, since almost every method uses the view and model without a null check. Loading
 * runs as a chain: loadData asks for the storage state, handleCloudStorageState requests the day
 * list, handleCloudDayList picks a day and selectCloudDayAt requests its time line and motion
 * ranges, and handleConfig then starts playback. Shared fields hold the served status, play speed,
 * selected start time and the two permission flags. An optional event report service times the
 * span from opening or resuming playback until the first frame.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ObjectUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.List;
import java.util.Map;

/**
 * Presenter whose AI tag items are AIDetectEventBean; the SafeHandler from BasePresenter is
 * returned by getHandler, and the messages it delivers come into handleMessage.
 */
public class CameraCloudPresenter extends BasePresenter implements ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> {

    private static final String TAG = "[CLOUD]CameraCloudPresenter";

    protected final Context context;

    /**
     * Device id used for timing events, the cloud URL request, the AI config route and the time
     * zone that matches a day to the play timestamp.
     */
    private String devId;

    /**
     * When true at a successful play start, handleCloudPlay toggles mute once and then clears it.
     */
    private boolean pendingMuteSwitch;

    /**
     * Starts true and is overwritten by message 2221; getPermission returns it.
     */
    private boolean hasControlPermission;

    /**
     * Starts true; message 2220 overwrites it, and false shows the no-permission view instead of
     * loading data.
     */
    private boolean watchPermission;

    /**
     * Only passed on to onViewFrameInfo; nothing in this class changes it from false.
     */
    protected boolean motionDetectEnabled;

    /**
     * Local speed multiple: setPlayCloudDataSpeed() cycles it 1, 3, 7, handleSpeedPlay syncs it
     * from the model, and handleCloudPlay reapplies it at each play start.
     */
    private int playSpeed;

    /**
     * Storage state accepted by handleCloudStorageState; handleDelete reuses it to reload the day
     * list after a deletion.
     */
    private int servedStatus;

    /**
     * Start time last set through setTimeRangeBeanStartTime; a play request whose start equals it
     * passes true as its third argument.
     */
    protected int currentStartTime;

    protected ICameraCloudView cloudView;

    protected ICameraCloudModel cloudModel;

    /**
     * May be null when no service is registered, so every use is guarded by a null check.
     */
    private AbsCameraEventReportService eventReportService;

    /**
     * User preferences; the AI speed choice is kept under "KEY_AI_SPEED_SELECTED" so that
     * handleCloudPlay can reapply it.
     */
    protected SharedPreferencesUtil sharedPreferences;

    /**
     * View and model are not attached yet, so the constructor only sets defaults, looks up the
     * report service and opens the first preview timing.
     */
    public CameraCloudPresenter(Context context, String devId) {
        super(context);
        this.pendingMuteSwitch = false;
        this.hasControlPermission = true;
        this.watchPermission = true;
        this.motionDetectEnabled = false;
        this.playSpeed = 1;
        this.eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        AbsCameraEventReportService absCameraEventReportService = this.eventReportService;
        if (null != absCameraEventReportService) {
            // This timing is closed by message 2111 (first frame) or removed by clearTrack.
            absCameraEventReportService.trackEventIn(TimeTrackEventIn.create(devId, "cloud Preview outflow time"));
        }
        this.context = context;
        this.devId = devId;
        this.sharedPreferences = SPHelper.getInstance().getUserSharedPreferences();
    }

    /**
     * Restores the mute state that pauseVideo saved through setPauseMute.
     */
    private void handlePlayResume(Message msg) {
        this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_RESUME));
        this.cloudModel.setResumeMute();
    }

    /**
     * Ends early only when the result failed and the network is down. Otherwise msg.obj must be an
     * Integer: the values 10010 and 10011 are stored and lead on to the day list, and any other
     * value goes to the no-data view as it is.
     */
    private void handleCloudStorageState(Message msg) {
        boolean isCheck = checkCloudAvailable(msg);
        if (isCheck) {
            return;
        }
        int servedState = (int) msg.obj;
        L.e(TAG, "handleCloudStorageState,servedStatus=" + servedState);
        if (servedState == 10010 || servedState == 10011) {
            this.servedStatus = servedState;
            L.e(TAG, "handleCloudStorageState,getCloudStorageDayList");
            this.cloudModel.getCloudStorageDayList(this.servedStatus);
            return;
        }
        this.cloudView.showNoCloudDataView(servedState);
    }

    /**
     * Success draws the AI ruler, then the main ruler anchored at the returned piece's start in
     * milliseconds; a null piece anchors at 0 and reports RECORD_EMPTY. On failure, a negative
     * Integer code is appended to the message, e.g. -5 gives "<play failed text>(-5)".
     */
    private void handleCloudTimeLineList(Message msg) {
        boolean isCheck = checkCloudAvailable(msg);
        if (isCheck) {
            return;
        }
        if (msg.arg1 == 0) {
            TimePieceBean timePieceBean = (TimePieceBean) msg.obj;
            L.e(TAG, "handleCloudTimeLineList,success,timePieceBean=" + timePieceBean);
            this.cloudView.updateAITimerRuler(this.cloudModel.getmAITimePieceList());
            long timestamp = 0L;
            if (timePieceBean == null) {
                this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
            } else {
                timestamp = timePieceBean.getStartTimeInMillisecond();
            }
            this.cloudView.updateTimerRuler(this.cloudModel.getmTimePieceList(), timestamp);
        } else {
            L.e(TAG, "handleCloudTimeLineList,fail");
            CloudVideoPlayStatus playStatusBean = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL);
            if (msg.obj instanceof Integer && ((Integer) msg.obj).intValue() < 0) {
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_play_failed) + "(" + msg.obj + ")");
            } else {
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_play_failed));
            }
            this.cloudView.onVideoPlayStatus(playStatusBean);
        }
    }

    /**
     * msg.obj must be a Boolean, or the unboxing cast throws.
     */
    private void handleShareControlPermission(Message msg) {
        this.hasControlPermission = (boolean) msg.obj;
        L.e(TAG, "handleShareControlPermission,shareControl=" + this.hasControlPermission);
        this.cloudView.onHasControlPermission(this.hasControlPermission);
    }

    /**
     * Granting watch permission restarts the whole loading chain through loadData.
     */
    private void handleSharePermission(Message msg) {
        this.watchPermission = (boolean) msg.obj;
        L.e(TAG, "handleSharePermission,hasWatchPermission=" + this.watchPermission);
        this.cloudView.onHasWatchPermission(this.watchPermission);
        if (this.watchPermission) {
            loadData();
        } else {
            this.cloudView.showNoPermission();
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_NO_PERMISSION));
        }
    }

    /**
     * playSpeed is read from the model before the arg1 check, so the view gets the model's current
     * multiple on success and on failure. After a successful change to any speed other than 1, the
     * mute value is forced to 1, which switchMuteValue then refuses to undo.
     */
    private void handleSpeedPlay(Message msg) {
        this.playSpeed = this.cloudModel.getLastMultiple();
        if (msg.arg1 == 0) {
            this.cloudView.onSpeedPlay(true, this.playSpeed);
            if (this.cloudModel.getLastMultiple() != 1) {
                this.cloudModel.setMuteValue(1);
            }
        } else {
            this.cloudView.onSpeedPlay(false, this.playSpeed);
        }
    }

    /**
     * Inclusive bounds check against the currently selected day; with no selected day the answer
     * is false. Example: a day from 1000 to 1999 accepts 1999 and rejects 2000.
     */
    private boolean isTimeInCloudDay(int timestamp) {
        CloudDayBean cloudDayBean = this.cloudModel.getCurrentCloudBean();
        if (cloudDayBean != null && timestamp >= cloudDayBean.getCurrentStartDayTime()) {
            return timestamp <= cloudDayBean.getCurrentDayEndTime();
        }
        return false;
    }

    /**
     * Runs as the listener's confirmation callback; nothing is deleted unless the listener answers
     * true.
     */
    private void deleteCloudDataIfConfirmed(boolean isDay, long timeGT, long timeLT, boolean confirmed) {
        if (confirmed) {
            this.cloudModel.deleteSelectCloudData(isDay, timeGT, timeLT);
        }
    }

    /**
     * Drops all three preview timings so that a new one can begin cleanly.
     */
    private void clearTrack() {
        if (null != eventReportService) {
            eventReportService.removeTrackEvent("cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time");
        }
    }

    /**
     * On success msg.obj is converted to a long frame time; on failure the view gets time 0.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (msg.arg1 == 0) {
            long time = ObjectUtils.toLong(msg.obj);
            this.cloudView.onViewFrameInfo(true, time, this.motionDetectEnabled);
        } else {
            this.cloudView.onViewFrameInfo(false, 0, this.motionDetectEnabled);
        }
    }

    /**
     * On success, playback stops without a callback and the day list is requested again with the
     * saved served status, which reruns the day-selection flow.
     */
    private void handleDelete(Message msg) {
        if (msg.arg1 == 0) {
            this.cloudModel.stopPlayCloudVideoWithoutCall();
            L.e(TAG, "handleDelete,getCloudStorageDayList");
            this.cloudModel.getCloudStorageDayList(this.servedStatus);
            this.cloudView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS, "");
        } else {
            this.cloudView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR, (String) msg.obj);
        }
    }

    /**
     * A successful start opens the "video download rate" timing that handleDownloadFinished
     * closes. On error msg.obj must be an Integer code, passed to the view as a string.
     */
    private void handleDownload(Message msg) {
        if (msg.arg1 == 0) {
            AbsCameraEventReportService absCameraEventReportService = this.eventReportService;
            if (null != absCameraEventReportService) {
                absCameraEventReportService.trackEventIn(TimeTrackEventIn.create(this.devId, "video download rate"));
            }
            this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS));
            return;
        }
        int msgCode = (int) msg.obj;
        this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR, msgCode + ""));
    }

    /**
     * On success msg.obj.toString() is recorded as the detail of the closing download timing.
     */
    private void handleDownloadFinished(Message msg) {
        if (msg.arg1 == 0) {
            AbsCameraEventReportService absCameraEventReportService = this.eventReportService;
            if (null != absCameraEventReportService) {
                absCameraEventReportService.trackEventOut(new DownloadTrackEventOut(this.devId, msg.obj.toString(), Boolean.TRUE, "video download rate"));
            }
            this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS));
            return;
        }
        int msgCode = (int) msg.obj;
        this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR, msgCode + ""));
    }

    /**
     * msg.obj must be an Integer progress value.
     */
    private void handleDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS, progress));
    }

    private void handleGotoHybrid(Message msg) {
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            this.cloudView.onCloudStorageUrl(true, url);
        } else {
            this.cloudView.onCloudStorageUrl(false, "");
        }
    }

    private void handleMsgSnapShot(Message msg) {
        String path;
        if (msg.arg1 == 0) {
            path = (String) msg.obj;
            this.cloudView.onSnapShotResult(true, false, path);
        } else {
            this.cloudView.onSnapShotResult(false, false, "");
        }
    }

    /**
     * A success that carries no mute value reports nothing to the view.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            if (msg.obj != null) {
                int muteVMute = (int) msg.obj;
                this.cloudView.onMuteStatus(true, muteVMute);
                return;
            }
            return;
        }
        this.cloudView.onMuteStatus(false, -1);
    }

    private void handleRecordBegin() {
        this.cloudView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_RECORD));
    }

    private void handleRecordFail() {
        this.cloudView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_ERROR));
    }

    /**
     * On success msg.obj is a file path, reported through onSnapShotResult with the second flag
     * true to mark it as a recording result.
     */
    private void handleRecordOver(Message msg) {
        if (msg.arg1 == 0) {
            this.cloudView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS));
            String snapShotPath = (String) msg.obj;
            this.cloudView.onSnapShotResult(true, true, snapShotPath);
            return;
        }
        this.cloudView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_ERROR));
    }

    /**
     * An inverted range reports DELETE_TIME_RANGE_ERROR and stops there. Otherwise the listener
     * gets DELETE_TIME_RECHECK, a flag that is true when either end lies in the selected day, and
     * a callback that deletes only when confirmed.
     */
    private void deleteCloudDataRange(long timeGT, long timeLT, boolean isDay, CloudDeleteStatus.IDeleteStatusListener listener) {
        if (timeGT > timeLT) {
            listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR, timeGT, timeLT, isDay, false, null);
            return;
        }
        // Both ends are narrowed to int seconds before the day check.
        boolean result = isTimeInCloudDay((int) timeGT) || isTimeInCloudDay((int) timeLT);
        listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK, timeGT, timeLT, isDay, result,
                confirmed -> deleteCloudDataIfConfirmed(isDay, timeGT, timeLT, confirmed));
    }

    private void requestMotionDetectByRange(long timeGT, long timeLT) {
        L.e(TAG, "getMotionDetectByRange,timeGT=" + timeGT + ",timeLT=" + timeLT);
        this.cloudModel.getMotionDetectByRange(timeGT, timeLT);
    }

    private void requestTimeLineInfo(long startTime, long endTime) {
        L.e(TAG, "getTimeLineInfo,startTime=" + startTime + ",endTime=" + endTime);
        this.cloudModel.getTimeLineInfo(startTime, endTime);
    }

    @Override
    public void aiTagFilter(Map<AIDetectEventBean, Boolean> selectedMap) {
    }

    @Override
    public void aiTagItemClick(boolean selectAll, AIDetectEventBean aiDetectEventBean, Map<AIDetectEventBean, Boolean> selectMap) {
    }

    /**
     * Must be called before any other method; the handlers and most methods use these fields
     * without a null check.
     */
    @Override
    public void attachMV(@NonNull ICameraCloudView view, @NonNull ICameraCloudModel model) {
        this.cloudModel = model;
        this.cloudView = view;
    }

    @Override
    public void cancelDownload() {
        this.cloudModel.stopCloudDataDownload();
    }

    /**
     * Widens the selection to whole recorded pieces, walking them in order. The first piece whose
     * end is not before timeGT moves the start to that piece's start; the end becomes the end of
     * the piece that holds timeLT, or of the last piece passed when timeLT falls at or before a
     * later piece's start. Example: pieces 100-200 and 300-400, selection 150-250 gives 100-200,
     * and selection 150-350 gives 100-400.
     */
    @Override
    public void deleteSelect(long timeGT, long timeLT, @NonNull CloudDeleteStatus.IDeleteStatusListener listener) {
        long currentTimeLT = 0;
        long currentTimeGT = timeGT;
        List<TimePieceBean> timePieceBeans = this.cloudModel.getmTimePieceList();
        if (null != timePieceBeans) {
            int size = timePieceBeans.size();
            boolean find = false;
            for (int i = 0; i < size; i++) {
                TimePieceBean timePieceBean = timePieceBeans.get(i);
                if (currentTimeGT <= timePieceBean.getEndTime()) {
                    if (!find && currentTimeGT <= timePieceBean.getEndTime()) {
                        currentTimeGT = timePieceBean.getStartTime();
                        find = true;
                    }

                    if (timeLT <= timePieceBean.getStartTime()) {
                        deleteCloudDataRange(currentTimeGT, currentTimeLT, false, listener);
                        return;
                    }

                    if (timeLT <= timePieceBean.getEndTime()) {
                        currentTimeLT = timePieceBean.getEndTime();
                        deleteCloudDataRange(currentTimeGT, currentTimeLT, false, listener);
                        return;
                    }

                    currentTimeLT = timePieceBean.getEndTime();
                }
            }
        }

        // Reached when the list is null or no piece settled the end; the requested end is then
        // used unchanged.
        currentTimeLT = timeLT;
        deleteCloudDataRange(currentTimeGT, currentTimeLT, false, listener);
    }

    /**
     * Deletes the whole selected day, with isDay set to true; with no day selected, the listener
     * is never called.
     */
    @Override
    public void deleteToday(@NonNull CloudDeleteStatus.IDeleteStatusListener listener) {
        CloudDayBean currentCloudDay = this.cloudModel.getCurrentCloudBean();
        if (null != currentCloudDay) {
            long currentTimeGT = currentCloudDay.getCurrentStartDayTime();
            long currentTimeLT = currentCloudDay.getCurrentDayEndTime();
            deleteCloudDataRange(currentTimeGT, currentTimeLT, true, listener);
        }
    }

    @Override
    public void detectTagFilter(Map<DetectEventBean, Boolean> selectedMap) {
    }

    @Override
    public void detectTagItemClick(boolean selectAll, DetectEventBean aiDetectEventBean, Map<DetectEventBean, Boolean> selectedMap) {
    }

    /**
     * Turning the setting off is saved first, so later play starts fall back to playSpeed.
     */
    @Override
    public void disablePlayCloudDataAISpeed() {
        if (!isSupportAISpeed()) {
            L.e(TAG, "disablePlayCloudDataAISpeed isSupportAISpeed false");
            return;
        }
        if (null != this.sharedPreferences) {
            this.sharedPreferences.putBoolean("KEY_AI_SPEED_SELECTED", false);
        }
        this.cloudModel.disablePlayCloudDataAISpeed();
    }

    /**
     * The saved preference makes handleCloudPlay turn AI speed on again (arguments 1 and 7) at the
     * next play start.
     */
    @Override
    public void enablePlayCloudDataAISpeed(int mulTimeline, int multiple) {
        if (!isSupportAISpeed()) {
            L.e(TAG, "enablePlayCloudDataAISpeed isSupportAISpeed false");
            return;
        }
        if (null != this.sharedPreferences) {
            this.sharedPreferences.putBoolean("KEY_AI_SPEED_SELECTED", true);
        }
        this.cloudModel.enablePlayCloudDataAISpeed(mulTimeline, multiple);
    }

    @Override
    public void generateMonitor(Object node) {
        this.cloudModel.generateMonitor(node);
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return this.cloudModel.getAIDetectConfigBean();
    }

    @NonNull
    @Override
    public ICameraStorageCustomListener getCloudCustomListener() {
        return null;
    }

    @Override
    public List<CloudDayBean> getCloudDays() {
        return this.cloudModel.getCloudStorageDays();
    }

    /**
     * When offline, the no-data view gets code 3. When the business service is not found, nothing
     * happens at all. Otherwise the config is requested with the time as a decimal string and the
     * app language: success opens the web container with the returned JSON, and failure shows a
     * toast with the error code.
     */
    @Override
    public void getCloudStorageUrl(long time) {
        if (!isNetworkAvailable()) {
            this.cloudView.showNoCloudDataView(3);
            return;
        }
        AbsCameraBizService service = (AbsCameraBizService) MicroContext.getService(AbsCameraBizService.class.getName());
        if (service != null) {
            service.createCloudCameraInside(this.devId).getCloudStorageUrlConfig(true, time + "", this.devId, "", ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String api) {
                    CameraToastUtil.showToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.camera_cloud_storage_url_failed) + "(" + businessResponse.getErrorCode() + ")");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String api) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(CameraCloudPresenter.this.context, jsonObject, null);
                }
            });
        }

    }

    @Override
    public void getCloudUrls(long startSecond, long endSecond) {
        this.cloudModel.getCloudUrls(startSecond, endSecond);
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return this.cloudModel.getCurrentCloudBean();
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return this.cloudModel.getCurrentPlayTimestamp();
    }

    @Override
    public DetectConfigBean getDetectConfigBean() {
        return null;
    }

    @Override
    public String getDevId() {
        return this.devId;
    }

    @Override
    public String getEncryptKey() {
        return this.cloudModel.getEncryptKey();
    }

    @NonNull
    @Override
    public SafeHandler getHandler() {
        return this.mHandler;
    }

    @Override
    public int getLastMultiple() {
        return this.cloudModel.getLastMultiple();
    }

    @Override
    public boolean getMotionSwitch() {
        return false;
    }

    @Override
    public boolean getPermission() {
        return this.hasControlPermission;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return this.cloudModel.getPlayState();
    }

    @Override
    public int getSdkProvider() {
        return this.cloudModel.getSdkProvider();
    }

    @Override
    public void getSelectDayNoCloudData() {
    }

    @Override
    public String getSelectedAiCodes() {
        return this.cloudModel.getSelectedAiCodes();
    }

    @Override
    public void getShareControlPermission() {
        L.e(TAG, "getShareControlPermission");
        this.cloudModel.getShareControlPermission();
    }

    @Override
    public List<TimeRangeBean> getTimeRangeList() {
        return this.cloudModel.getmTimeRangeList();
    }

    /**
     * Opens the configuration page through the "miniApp" route, with the page url, devId and
     * homeId in the extras bundle.
     */
    @Override
    public void goAIDetectConfig(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://ty8vxoo9yhloxmhdmp/pages/cloud-service-setting/index");
        bundle.putString("devId", this.devId);
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(new UrlBuilder(this.context, "miniApp").putExtras(bundle));
    }

    /**
     * Sends each result code to its handler; any code not listed is ignored here.
     * super.handleMessage always runs afterwards and supplies the return value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2017:
                handleMsgSnapShot(msg);
                break;

            case 2020:
                handleRecordOver(msg);
                break;

            case 2019:
                handleRecordBegin();
                break;

            case 2018:
                handleRecordFail();
                break;

            case 2024:
                handleMute(msg);
                break;

            case 2029:
                this.cloudView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_INTERCEPT));
                break;

            case 2100:
                handleCloudStorageState(msg);
                break;

            case 2075:
                handleConfig();
                break;

            case 2072:
                handleCloudDayList(msg);
                break;

            case 2073:
                handleCloudTimeRangeList(msg);
                break;

            case 2074:
                handleCloudTimeLineList(msg);
                break;

            case 2076:
                handleCloudPlay(msg);
                break;

            case 2077:
                handlePlayPause(msg);
                break;

            case 2078:
                handlePlayResume(msg);
                break;

            case 2079:
                handleCloudPlayStop(msg);
                break;

            case 2080:
                handleCloudVideoInfo(msg);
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

            case 2203:
                handleDownloadCancel(msg);
                break;

            case 2210:
                handleDelete(msg);
                break;

            case 2211:
                handleSpeedPlay(msg);
                break;

            case 2212:
                handleAITagMessage(msg);
                break;

            case 2220:
                handleSharePermission(msg);
                break;

            case 2221:
                handleShareControlPermission(msg);
                break;

            case 2092:
                handleGotoHybrid(msg);
                break;

            // msg.obj is parsed as JSON with fastjson and its "videoType" integer goes to the
            // view; any exception is printed and the view is left unchanged.
            case 2222:
                try {
                    this.cloudView.onRecordType(JSON.parseObject(String.valueOf(msg.obj)).getInteger("videoType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The first frame closes whichever of the three preview timings is open: the one from
            // the constructor, from onResume or from playByTimeRangeData.
            case 2111:
                this.cloudView.onRecVideoFirstFrame();
                if (null != this.eventReportService) {
                    this.eventReportService.trackEventOut(TrackEventOut.create(this.devId, "cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time"));
                }
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Toggles local MP4 recording according to the model's current recording state.
     */
    @Override
    public void handleRecordClick() {
        if (this.cloudModel.isRecording()) {
            this.cloudModel.stopCloudRecordLocalMP4();
        } else {
            this.cloudModel.startCloudRecordLocalMP4();
        }
    }

    @Override
    public boolean hasWatchPermission() {
        return this.watchPermission;
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    @Override
    public boolean isDoorLockBizType() {
        return false;
    }

    @Override
    public boolean isDownloading() {
        return this.cloudModel.isDownloading();
    }

    @Override
    public boolean isPlayCloudDataAISpeed() {
        if (!isSupportAISpeed()) {
            L.e(TAG, "isPlayCloudDataAISpeed isSupportAISpeed false");
            return false;
        }
        return this.cloudModel.isPlayCloudDataAISpeed();
    }

    /**
     * Unlike most methods, this one tolerates a model that has not been attached and then reports
     * false.
     */
    @Override
    public boolean isRecording() {
        ICameraCloudModel iCameraCloudModel = this.cloudModel;
        return iCameraCloudModel != null && iCameraCloudModel.isRecording();
    }

    @Override
    public boolean isRequestData() {
        return false;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return this.cloudModel.isRequestMotionDetect();
    }

    /**
     * Currently true, because isDoorLockBizType returns false.
     */
    @Override
    public boolean isSupportAISpeed() {
        return !isDoorLockBizType();
    }

    @Override
    public boolean isSupportAov() {
        return this.cloudModel.isSupportAov();
    }

    /**
     * Offline shows the no-data view with code 3. Otherwise it starts the storage-state chain and,
     * through queryAITagList, requests the AI tag list.
     */
    @Override
    public void loadData() {
        if (!isNetworkAvailable()) {
            this.cloudView.showNoCloudDataView(3);
            return;
        }
        L.e(TAG, "loadData,getCloudStorageState");
        this.cloudModel.getCloudStorageState();
        queryAITagList();
    }

    /**
     * Removing the pending callbacks and messages keeps the handlers below from running against
     * the destroyed model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cloudModel.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The context must be an Activity, or the cast throws. Recording stops only when the activity
     * is not finishing; an active download is always cancelled, and the timings are always
     * cleared.
     */
    @Override
    public void onPause() {
        this.cloudModel.onPause();
        Activity activity = (Activity) this.context;
        if (!activity.isFinishing()) {
            if (this.cloudModel.isRecording()) {
                this.cloudModel.stopCloudRecordLocalMP4();
            }
        }

        if (this.cloudModel.isDownloading()) {
            cancelDownload();
        }
        clearTrack();
    }

    @Override
    public void onResume() {
        this.cloudModel.onResume();
        // Resumes only when the user did not pause, a piece is waiting and playback has not
        // reached PLAY_END; the same test is used in resumeVideo.
        if (!this.cloudModel.isClickPause() && null != this.cloudModel.getWaitingTimePiece() && CloudVideoPlayStatus.PlayStatus.PLAY_END != this.cloudModel.getPlayState()) {
            // A "return" timing starts only when no preview timing is already open, so an
            // unfinished first-open timing is not replaced.
            if (null != eventReportService && !eventReportService.containsEvent("cloud Preview outflow time")) {
                clearTrack();
                this.eventReportService.trackEventIn(TimeTrackEventIn.create(this.devId, "return cloud Preview outflow time"));
            }
            this.cloudModel.resumePlayCloudVideo();
        }
    }

    /**
     * Any state other than PLAYING, including NONE or PLAY_END, leads to a resume call.
     */
    @Override
    public void pauseOrResumeVideo() {
        if (this.cloudModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            this.cloudModel.pausePlayCloudVideo(true);
        } else {
            this.cloudModel.resumePlayCloudVideo();
        }
    }

    /**
     * Skipped when already paused or ended. The mute state saved here is restored by
     * handlePlayResume.
     */
    @Override
    public void pauseVideo() {
        if (this.cloudModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE && this.cloudModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_END) {
            this.cloudModel.pausePlayCloudVideo(false);
            this.cloudModel.setPauseMute();
        }
    }

    /**
     * With a null piece, playback resumes at the model's timestamp when it is positive and inside
     * the selected day, and otherwise the selected day reloads from its start. With a piece,
     * playback starts at its playTime, or at its start when playTime is 0, e.g. start 1000 and
     * playTime 0 gives 1000, while playTime 1500 gives 1500. It runs to the piece's end, unless
     * the start falls outside the day, which reports PLAY_TIME_OVERFLOW.
     */
    @Override
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        L.e(TAG, "playByTimePieceData,timePieceBean=" + timePieceBean);
        if (null == timePieceBean) {
            int currentPlayTimestamp = (int) this.cloudModel.getCurrentPlayTimestamp();
            if (currentPlayTimestamp > 0 && isTimeInCloudDay(currentPlayTimestamp)) {
                this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                this.cloudModel.playCloudDataWithStartTime(currentPlayTimestamp, 0, this.currentStartTime == currentPlayTimestamp);
            } else {
                selectCloudDayAt(-1, this.cloudModel.getCurrentCloudBean());
            }
        } else {
            int startTime = 0;
            if (timePieceBean.getPlayTime() == 0) {
                startTime = timePieceBean.getStartTime();
            } else {
                startTime = timePieceBean.getPlayTime();
            }

            if (isTimeInCloudDay(startTime)) {
                this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                this.cloudModel.playCloudDataWithStartTime(startTime, timePieceBean.getEndTime(), false);
            } else {
                this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW));
                this.cloudView.onViewFrameInfo(true, this.cloudModel.getCurrentPlayTimestamp(), this.motionDetectEnabled);
            }
        }
    }

    /**
     * Replaces any open preview timing with the motion-select timing, then plays the range with
     * the third argument set to true.
     */
    @Override
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        L.e(TAG, "playByTimeRangeData,timeRangeBean=" + timeRangeBean);
        clearTrack();
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(this.devId, "cloud motion select Preview outflow time"));
        }
        this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        this.cloudModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    @Override
    public void queryAITagList() {
        if (!isNetworkAvailable()) {
            this.cloudView.showNoCloudDataView(3);
            return;
        }
        L.e(TAG, "queryAITagList");
        this.cloudModel.queryAITagList();
    }

    @Override
    public void queryBannerInfo(String url) {
    }

    /**
     * Assumes index 0 holds the synthetic "all" item that handleCloudAITag inserts. Clicking "all"
     * when it is selected does nothing, and clicking it otherwise leaves it as the only selection.
     * Selecting another tag deselects "all", and deselecting the last remaining selection is
     * refused. Example: with only "all" on, clicking A turns "all" off and A on, and clicking A
     * again does nothing.
     */
    @Override
    public void aiTagItemClick(AIDetectEventBean item) {
        if ("all".equals(item.getAiCode())) {
            if (item.isSelected()) {
                return;
            }

            List<AIDetectEventBean> list = getAIDetectConfigBean().getHasEventAIItemList();
            for (AIDetectEventBean eventBean : list) {
                eventBean.setSelected("all".equals(eventBean.getAiCode()));
            }
        } else if (!item.isSelected()) {
            getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(false);
            item.setSelected(true);
        } else {
            int selectedCount = 0;
            for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount == 1) {
                return;
            }
            item.setSelected(false);
        }
        // After a change, the tags and rulers are redrawn and a loading dialog is shown; the local
        // re-filter by AI tag follows, and handleCloudTimeRangeList hides the dialog again.
        this.cloudView.updateAITag();
        this.cloudView.loadingDialog(true);
        this.cloudView.updateAITimerRuler(this.cloudModel.getmAITimePieceList());
        long timestamp = 0;
        // The ruler is anchored at the first piece's start in milliseconds, or at 0 when there are
        // no pieces.
        if (this.cloudModel.getmTimePieceList() != null && this.cloudModel.getmTimePieceList().size() > 0) {
            timestamp = this.cloudModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        this.cloudView.updateTimerRuler(this.cloudModel.getmTimePieceList(), timestamp);
        this.cloudModel.getMotionDetectLocalByAITag();
    }

    @Override
    public void resumeVideo() {
        if (!this.cloudModel.isClickPause() && null != this.cloudModel.getWaitingTimePiece() && CloudVideoPlayStatus.PlayStatus.PLAY_END != this.cloudModel.getPlayState()) {
            this.cloudModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void retry() {
        L.e(TAG, "retry");
        loadData();
    }

    /**
     * Ignored while the state is PREVIEW_PLAY or a motion-detect request is in flight. Otherwise
     * it stops playback, sets currentStartTime to 0 and the model timestamp to -1, and clears the
     * waiting piece before loading the new day.
     */
    @Override
    public void selectCloudDay(CloudDayBean cloudDayBean) {
        if (this.cloudModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY) {
            if (!this.cloudModel.isRequestMotionDetect()) {
                this.cloudModel.stopPlayCloudVideoWithoutCall();
                this.currentStartTime = 0;
                setTimeRangeBeanStartTime(-1);
                this.cloudModel.setWaitingTimePiece(null);
                selectCloudDayAt(-1, cloudDayBean);
            }
        }
    }

    @Override
    public void setBizType(String bizType) {

    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener customListener) {

    }

    /**
     * Cycles 1, 3, 7, then back to 1; any other current value, e.g. 2, resets to 1.
     */
    @Override
    public void setPlayCloudDataSpeed() {
        if (this.playSpeed == 1) {
            this.playSpeed = 3;
        } else if (this.playSpeed == 3) {
            this.playSpeed = 7;
        } else {
            this.playSpeed = 1;
        }
        this.cloudModel.setPlayCloudDataSpeed(this.playSpeed);
    }

    @Override
    public void setPlayCloudDataSpeed(int speed) {
        this.cloudModel.setPlayCloudDataSpeed(speed);
    }

    @Override
    public void setRequestData(boolean isRequestData) {
    }

    /**
     * Values of -1 or less leave currentStartTime unchanged but still reach the model, e.g. 1200
     * sets both, while -1 sets only the model timestamp.
     */
    @Override
    public void setTimeRangeBeanStartTime(int startTime) {
        if (startTime > -1) {
            this.currentStartTime = startTime;
        }
        this.cloudModel.setCurrentPlayTimestamp((long) startTime);
    }

    @Override
    public void snapshotClick() {
        this.cloudModel.snapshot();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        this.cloudModel.snapshotSilence(operationDelegateCallBack);
    }

    @Override
    public void startCloudDataDownload(long timeGT, long timeLT) {
        this.cloudModel.startCloudDataDownload(timeGT, timeLT);
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (isRecording()) {
            this.cloudModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * At speed 1 the mute value always toggles. At any other speed the toggle is refused only when
     * the mute value is 1, which keeps the mute that handleSpeedPlay forced.
     */
    @Override
    public void switchMuteValue() {
        if (this.cloudModel.getLastMultiple() == 1 || this.cloudModel.getMuteValue() != 1) {
            this.cloudModel.switchMuteValue();
        } else {
            L.warn(TAG, "switchMuteValue invoke fail, current play speed is " + this.cloudModel.getLastMultiple());
        }
    }

    @Override
    public void tryPlayCloudDataFromBackground() {
    }

    @Override
    public void videoViewClick(boolean isVideoView) {
        if (!this.cloudModel.isRecording() && isVideoView) {
            getPlayState();
            CloudVideoPlayStatus.PlayStatus noneStatus = CloudVideoPlayStatus.PlayStatus.NONE;
        }
        this.cloudView.onVideoViewClick(isVideoView, isRecording(), getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
    }

    protected void handleAITagMessage(Message msg) {
        if (msg.arg1 == 0) {
            handleCloudAITag();
        }
    }

    /**
     * Inserts a synthetic, preselected "all" item at index 0 of the list obtained from the config
     * bean before the view draws the tags; aiTagItemClick depends on that position. A missing bean
     * or list only logs a warning.
     */
    protected void handleCloudAITag() {
        AIDetectConfigBean aiDetectConfigBean = this.cloudModel.getAIDetectConfigBean();
        if (aiDetectConfigBean == null || aiDetectConfigBean.getHasEventAIItemList() == null) {
            L.warn(TAG, "handleCloudAITag data error");
            return;
        }
        L.e(TAG, "handleCloudAITag");
        List<AIDetectEventBean> list = aiDetectConfigBean.getHasEventAIItemList();
        AIDetectEventBean item = new AIDetectEventBean();
        item.setAiCodeDesc(this.context.getString(R.string.camera_ai_tag_all));
        item.setAiCode("all");
        item.setSelected(true);
        list.add(0, item);
        this.cloudView.updateAITag(aiDetectConfigBean);
    }

    private void handleDownloadCancel(Message msg) {
        this.cloudView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL));
    }

    /**
     * msg.obj must be an Integer served status, and it goes to the no-data view even when days
     * exist. The last day is chosen by default, unless the model's timestamp (in seconds) is
     * positive and its yyyy-MM-dd date in the device time zone matches a day's upload date.
     * Example: with three days and no timestamp, index 2 is chosen.
     */
    private void handleCloudDayList(Message msg) {
        boolean checkPass = checkCloudAvailable(msg);
        if (checkPass) {
            return;
        }
        int servedStatus = (int) msg.obj;
        this.cloudView.showNoCloudDataView(servedStatus);
        List<CloudDayBean> cloudDayBeans = this.getCloudDays();
        L.e(TAG, "handleCloudDayList, servedStatus=" + servedStatus + ", cloudDays size=" + ((cloudDayBeans != null && !cloudDayBeans.isEmpty()) ? cloudDayBeans.size() : 0));
        if (cloudDayBeans != null && !cloudDayBeans.isEmpty()) {
            int selectedItemIndex = cloudDayBeans.size() - 1;
            long intendTimeStemp = this.cloudModel.getCurrentPlayTimestamp();
            if (intendTimeStemp > 0) {
                String format = CameraTimeUtil.formatTimestamp(intendTimeStemp * 1000, "yyyy-MM-dd", CameraTimeUtil.getDeviceTimeZone(this.devId));
                for (int i = 0; i < cloudDayBeans.size(); i++) {
                    if (cloudDayBeans.get(i).getUploadDay().equals(format)) {
                        selectedItemIndex = i;
                        break;
                    }
                }
            }

            // The day bean must be set before initCloudCamera, and both before selectCloudDayAt
            // requests that day's data.
            this.cloudModel.setCurrentCloudBean(cloudDayBeans.get(selectedItemIndex));
            this.cloudModel.initCloudCamera();
            selectCloudDayAt(selectedItemIndex, cloudDayBeans.get(selectedItemIndex));
        }
    }

    private void handlePlayPause(Message msg) {
        if (msg.arg1 == 0) {
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE));
        }
    }

    /**
     * On success, after PREVIEW_PLAY is reported, any pending mute toggle is applied, then either
     * AI speed (when the saved preference allows it) or the stored playSpeed. On failure, the
     * timings are dropped and a negative Integer code is appended to the message.
     */
    private void handleCloudPlay(Message msg) {
        if (msg.arg1 == 0) {
            L.e(TAG, "handleCloudPlay, success");
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY));
            if (this.pendingMuteSwitch) {
                switchMuteValue();
                this.pendingMuteSwitch = false;
            }
            if (null != this.sharedPreferences && this.isSupportAISpeed() && this.sharedPreferences.getBoolean("KEY_AI_SPEED_SELECTED", false)) {
                this.cloudModel.enablePlayCloudDataAISpeed(1, 7);
            } else {
                this.cloudModel.setPlayCloudDataSpeed(this.playSpeed);
            }
        } else {
            L.e(TAG, "handleCloudPlay, fail");
            clearTrack();
            CloudVideoPlayStatus playStatusBean = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR);
            if (msg.obj instanceof Integer && ((Integer) msg.obj).intValue() < 0) {
                L.e(TAG, "handleCloudPlay, fail,code=" + msg.obj);
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_play_failed) + "(" + msg.obj + ")");
            } else {
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_play_failed));
            }
            this.cloudView.onVideoPlayStatus(playStatusBean);
        }
    }

    /**
     * Any local recording is stopped whether or not the stop succeeded.
     */
    private void handleCloudPlayStop(Message msg) {
        if (msg.arg1 == 0) {
            L.e(TAG, "handleCloudPlayStop, success");
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS));
        } else {
            L.e(TAG, "handleCloudPlayStop, fail");
            CloudVideoPlayStatus playStatusBean = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR);
            if (msg.obj instanceof Integer && ((Integer) msg.obj).intValue() < 0) {
                L.e(TAG, "handleCloudPlayStop, fail,code=" + msg.obj);
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_stop_failed) + "(" + msg.obj + ')');
            } else {
                playStatusBean.setStatusStr(this.context.getString(R.string.camera_cloud_stop_failed));
            }
            this.cloudView.onVideoPlayStatus(playStatusBean);
        }

        if (this.cloudModel.isRecording()) {
            this.cloudModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * The loading dialog is hidden for every result that gets past the network check: arg1 0 draws
     * the ranges, 1 reports a stream failure, and any other value reports that there are no
     * events.
     */
    protected void handleCloudTimeRangeList(Message msg) {
        boolean isCheck = checkCloudAvailable(msg);
        if (isCheck) {
            return;
        }

        this.cloudView.loadingDialog(false);
        if (msg.arg1 == 0) {
            L.e(TAG, "handleCloudTimeRangList,MotionDetect,success, timeRangeList" + (this.cloudModel.getmTimeRangeList() != null ? this.cloudModel.getmTimeRangeList().size() : 0));
            this.cloudView.updateTimeRangeListView(this.cloudModel.getmTimeRangeList(), this.cloudModel.getTimeRangeGroupList(), getEncryptKey());
        } else if (1 == msg.arg1) {
            L.e(TAG, "handleCloudTimeRangList,MotionDetect,fail");
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            L.e(TAG, "handleCloudTimeRangList,MotionDetect,empty");
            this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }
    }

    /**
     * A timestamp outside the selected day becomes -1. A timestamp inside the day but outside the
     * span from the first piece's start to the last piece's end snaps to the first piece's start
     * and is saved in the model; this treats the pieces as ordered by time. Example: with pieces
     * from 1000 to 5600 and a timestamp of 6000 inside the day, playback starts at 1000. The end
     * argument is -1.
     */
    protected void handleConfig() {
        int currentPlayTimestamp = (int) this.cloudModel.getCurrentPlayTimestamp();
        if (!isTimeInCloudDay(currentPlayTimestamp)) {
            currentPlayTimestamp = -1;
        }

        if (-1 != currentPlayTimestamp) {
            List<TimePieceBean> timePieceBeans = this.cloudModel.getmTimePieceList();
            if (timePieceBeans != null && !timePieceBeans.isEmpty()) {
                TimePieceBean last;
                TimePieceBean first = timePieceBeans.get(0);
                last = timePieceBeans.get(timePieceBeans.size() - 1);

                //current bundle timestamp not find in timePieces
                if (currentPlayTimestamp < first.getStartTime() || currentPlayTimestamp > last.getEndTime()) {
                    currentPlayTimestamp = first.getStartTime();
                    L.info(TAG, "handleConfig, currentPlayTimestamp not find, use first timePieceBeans");
                    this.cloudModel.setCurrentPlayTimestamp((long) currentPlayTimestamp);
                }
            }
        }

        L.e(TAG, "handleConfig,playCloudDataWithStartTime, currentPlayTimestamp=" + currentPlayTimestamp);
        this.cloudModel.playCloudDataWithStartTime(currentPlayTimestamp, -1, this.currentStartTime == currentPlayTimestamp);
    }

    /**
     * Returns true, meaning "stop handling", only when the result failed and the network is down;
     * the no-data view then gets code 3 first.
     */
    protected boolean checkCloudAvailable(Message msg) {
        if (msg.arg1 != 0) {
            if (!isNetworkAvailable()) {
                this.cloudView.showNoCloudDataView(3);
                return true;
            }
        }

        return false;
    }

    protected boolean isNetworkAvailable() {
        if (NetworkUtil.networkAvailable(this.context)) {
            return true;
        }

        return false;
    }

    /**
     * A null day does nothing, and a position of -1 is used when no list index is known. The time
     * line is requested up to one second before the day's end, while motion detection uses the
     * full inclusive range.
     */
    public void selectCloudDayAt(int position, CloudDayBean item) {
        if (item == null) {
            return;
        }
        if (this.cloudModel.isRecording()) {
            this.cloudModel.stopCloudRecordLocalMP4();
        }
        this.cloudView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        this.cloudModel.setCurrentCloudBean(item);
        this.cloudView.updateDayListView(position, item, getCloudDays());
        L.e(TAG, "getSelectDayCloudTimes,---------------");
        L.e(TAG, "getSelectDayCloudTimes,position=" + position + ",cloudDayBean=" + item);
        requestTimeLineInfo(item.getCurrentStartDayTime(), item.getCurrentDayEndTime() - 1L);
        requestMotionDetectByRange(item.getCurrentStartDayTime(), item.getCurrentDayEndTime());
    }
}
