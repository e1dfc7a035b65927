/*
 * Runs the cloud playback screen as a chain of asynchronous calls on one cloud camera: service
 * status, then the days held, then the chosen day's time pieces and motion ranges, then playback
 * of the first piece. Every SDK callback goes through post onto the main thread, and post drops it
 * once onDestroy has run. Play, speed, mute, recording and orientation state live here, and the
 * screen reads them back through getters. Pause, record, snapshot, download and delete call the
 * camera directly and update the view from their callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The older cloud storage screen's presenter: it asks the device's cloud camera for the cloud
 * service's status, then for the days and ranges it holds, plays, pauses, records, snapshots,
 * downloads and deletes through it, and tells the screen what failed.
 */
public class CameraCloudPresenter implements FakeConfigurator {
    /** Status of a cloud service that is bought (the SDK's). */
    static final int SERVICE_IN_USE = 10010;
    /** Play states the screen reads: 3 playing, 4 paused or stopped. */
    static final int PLAYING = 3;
    /**
     * playState only ever holds PLAYING or STOPPED. A range that starts playing sets PLAYING, and
     * a failure or the end callback sets STOPPED.
     */
    static final int STOPPED = 4;
    /** Speeds the screen shows: 1 for 1x, 3 for 2x. */
    static final int SPEED_NORMAL = 1;
    /**
     * These are the values the view shows. The camera itself is told 1 or 2; see changePlaySpeed.
     */
    static final int SPEED_DOUBLE = 3;

    private final Context context;
    private final String devId;
    private final ICameraCloudView view;
    private final IThingCloudCamera camera;
    /**
     * Runs on the main looper, so posted and delayed work runs on the UI thread. onDestroy clears
     * all of it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CloudDayBean> cloudDays = new ArrayList<>();
    private final List<TimeRangeBean> timeRanges = new ArrayList<>();
    private CloudDayBean selectedDay;
    private String decryptKey;
    /**
     * -1 means no day was chosen beforehand, so loadDays opens the last day in the list.
     */
    private int startPosition = -1;
    private int playTime;
    private int playState = STOPPED;
    private int speed = SPEED_NORMAL;
    /**
     * Starts at 1; setMuteValue flips it between 1 and 0 only after the camera confirms.
     */
    private int mute = 1;
    private boolean recording;
    private boolean portrait = true;
    /**
     * Set in onDestroy. Posted work checks it, so no view call happens after teardown.
     */
    private boolean destroyed;

    public CameraCloudPresenter(Context context, String devId, ICameraCloudView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        // The camera may be null. In that case the cloud device is not created, and
        // queryServiceStatus shows the error state straight away.
        this.camera = CloudCameraUtils.getCamera(devId);
        if (camera != null) {
            // The cloud device is set up with the app's cache dir before any query is made.
            camera.createCloudDevice(context.getCacheDir().getPath(), devId);
        }
        queryServiceStatus();
    }

    private void post(Runnable r) {
        // The check runs when the runnable executes, not when it is posted. A callback that
        // arrives before onDestroy but runs after it is therefore still dropped.
        handler.post(() -> {
            if (!destroyed) {
                r.run();
            }
        });
    }

    /** Asks the cloud camera for the service's status; a failed ask shows a network error. */
    public void queryServiceStatus() {
        if (camera == null) {
            // Every failure path that reports a quality level here passes the same code, 10006.
            view.showQualityLevel(10006);
            view.showPlayError();
            return;
        }
        camera.queryCloudServiceStatus(devId, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean result) {
                post(() -> {
                    // A null result counts as status 0 with no key. The key is passed to the view
                    // together with the motion ranges.
                    decryptKey = result == null ? null : result.getKey();
                    int status = result == null ? 0 : result.getStatus();
                    // Only SERVICE_IN_USE goes on to load the days, and the view gets -1. Any
                    // other status is passed through unchanged; for example, 10010 gives -1 and
                    // loadDays, while 10011 gives showQualityLevel(10011).
                    if (status == SERVICE_IN_USE) {
                        view.showQualityLevel(-1);
                        loadDays();
                    } else {
                        view.showQualityLevel(status);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                post(() -> {
                    view.showQualityLevel(10006);
                    view.showPlayError();
                });
            }
        });
    }

    private void loadDays() {
        camera.getCloudDays(devId, TimeZone.getDefault().getID(), new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> result) {
                post(() -> {
                    cloudDays.clear();
                    if (result != null) {
                        cloudDays.addAll(result);
                    }
                    // The bar is cleared before a day is chosen. An empty list gives
                    // showQualityLevel(0) and no day is selected.
                    view.showTimeBarNoData();
                    if (cloudDays.isEmpty()) {
                        view.showQualityLevel(0);
                    } else {
                        // With 5 days: a startPosition of -1 gives index 4, 2 gives 2, and 7 is
                        // out of range so it gives 4.
                        int index = startPosition >= 0 && startPosition < cloudDays.size() ? startPosition : cloudDays.size() - 1;
                        selectDay(cloudDays.get(index));
                        view.showPlayState(index);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                post(view::showPlayError);
            }
        });
    }

    public void selectDay(CloudDayBean day) {
        selectedDay = day;
        view.highlightDay(day);
        // The ruler's origin is start times 1000; the same bounds are sent to both requests below.
        final long start = day.getCurrentStartDayTime();
        final long end = day.getCurrentDayEndTime();
        // The time pieces and the motion ranges are requested together, so their answers can
        // arrive in either order.
        camera.getTimeLineInfo(devId, start, end, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> pieces) {
                post(() -> {
                    view.updateTimerRuler(pieces, start * 1000L);
                    if (pieces != null && !pieces.isEmpty()) {
                        TimePieceBean first = pieces.get(0);
                        // Only the first piece plays automatically; given pieces at 08:00 and
                        // 09:00, the 08:00 one plays.
                        playRange(first.getStartTime(), first.getEndTime());
                    } else {
                        view.showNoCloudData();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                post(view::showPlayError);
            }
        });
        // A failed range request only hides the loading view, and the previous ranges stay in the
        // list.
        camera.getMotionDetectionInfo(devId, "", start, end, 0, 500, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onSuccess(List<TimeRangeBean> ranges) {
                post(() -> {
                    timeRanges.clear();
                    if (ranges != null) {
                        timeRanges.addAll(ranges);
                    }
                    view.updateTimeRanges(timeRanges, decryptKey);
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                post(view::hideVideoLoading);
            }
        });
    }

    private void playRange(int start, int end) {
        // playTime is set before the request, so getPlayTime reports this range's start even while
        // it is still loading.
        playTime = start;
        view.setPlayProgress(StringRes5.loading);
        // The first callback answers the start of playback and the second answers the end of the
        // stream. A failure in either one goes to playFailed.
        camera.playCloudDataWithStartTime(start, end, true, new OperationCallBack() {
            @Override
            public void onFailure(int errCode, int dataCallId, int type, Object userData) {
                post(CameraCloudPresenter.this::playFailed);
            }

            @Override
            public void onSuccess(int dataCallId, int type, String jsonData, Object requestData) {
                post(() -> {
                    playState = PLAYING;
                    view.showVideoLoading(2, StringRes5.loading);
                    view.allControllerBtnEnableState(true);
                    view.setFullScreen(false);
                });
            }
        }, new OperationCallBack() {
            @Override
            public void onFailure(int errCode, int dataCallId, int type, Object userData) {
                post(CameraCloudPresenter.this::playFailed);
            }

            @Override
            public void onSuccess(int dataCallId, int type, String jsonData, Object requestData) {
                // The end callback's success marks playback stopped and shows the no-data view.
                post(() -> {
                    playState = STOPPED;
                    view.showNoCloudData();
                });
            }
        });
    }

    private void playFailed() {
        playState = STOPPED;
        view.showPlayError();
    }

    public void playTimeRange(TimeRangeBean bean) {
        playRange(bean.getStartTime(), bean.getEndTime());
    }

    public void playTimePiece(TimePieceBean piece) {
        // A piece plays from its play time, not from its start time, through to its end.
        playRange(piece.getPlayTime(), piece.getEndTime());
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public int getSdkProvider() {
        return 2;
    }

    public List<CloudDayBean> getCloudDays() {
        return cloudDays;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRanges;
    }

    /** The key of the cloud's data, which the range list's snapshots are decrypted with. */
    public String getSelectedDate() {
        return decryptKey;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** A running recording is stopped before the playback moves on. */
    public void checkRecordingAction(RecordCallback callback) {
        // Any recording is stopped first, so the callback runs with recording off. onStop is
        // called whether or not a recording was running.
        if (recording) {
            stopRecord();
        }
        callback.onStop();
    }

    /**
     * Shared by pause, resume and stopRecord. A failure in any of them sets STOPPED and shows the
     * play error.
     */
    private final OperationDelegateCallBack stateCallback = new OperationDelegateCallBack() {
        @Override
        public void onFailure(int sessionId, int requestId, int type) {
            post(CameraCloudPresenter.this::playFailed);
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
        }
    };

    public void pausePlay() {
        if (playState == PLAYING && camera != null) {
            // The state changes before the camera answers. If the camera fails, stateCallback sets
            // STOPPED again.
            playState = STOPPED;
            camera.pausePlayCloudVideo(stateCallback);
            view.setFullScreen(true);
        }
    }

    public void resumePlay() {
        // Resuming needs a selected day, so before the first day is picked this does nothing.
        if (playState == STOPPED && selectedDay != null && camera != null) {
            playState = PLAYING;
            camera.resumePlayCloudVideo(stateCallback);
            view.setFullScreen(false);
        }
    }

    public void togglePlay() {
        if (playState == PLAYING) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    /** The error view's retry: asks the service's status again. */
    public void retry() {
        queryServiceStatus();
    }

    public void changePlaySpeed() {
        // Speed 1 gives next 3 and the camera is told 2; speed 3 gives next 1 and the camera is
        // told 1. The stored speed changes only on success.
        final int next = speed == SPEED_NORMAL ? SPEED_DOUBLE : SPEED_NORMAL;
        camera.setPlayCloudDataSpeed(next == SPEED_DOUBLE ? 2 : 1, new OperationCallBack() {
            @Override
            public void onFailure(int errCode, int dataCallId, int type, Object userData) {
                post(() -> view.showToast(StringRes5.fail, 1));
            }

            @Override
            public void onSuccess(int dataCallId, int type, String jsonData, Object requestData) {
                post(() -> {
                    speed = next;
                    view.setSpeedText(speed);
                });
            }
        });
    }

    public void setMuteValue() {
        // On failure the view is redrawn with the unchanged value, so the toggle shows its
        // previous state again.
        final int next = mute == 0 ? 1 : 0;
        camera.setCloudMute(next, new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int type) {
                post(() -> view.muteView(mute));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    mute = next;
                    view.muteView(mute);
                });
            }
        });
    }

    public void snapshotClick() {
        view.startSnapshot();
        // The external files dir is used when it exists; otherwise the internal files dir is used.
        final String dir = context.getExternalFilesDir(null) == null ? context.getFilesDir().getPath()
                : context.getExternalFilesDir(null).getPath();
        camera.snapshot(dir, new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int type) {
                post(() -> view.showToast(StringRes5.fail, 1));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> view.showPhoto(data, "1"));
            }
        });
    }

    public void handleRecordClick() {
        if (recording) {
            stopRecord();
            return;
        }
        final String dir = context.getFilesDir().getPath();
        // The file is named after the current time in milliseconds. recording becomes true only
        // once the camera confirms, so a failure leaves it false.
        camera.startRecordLocalMp4(dir, System.currentTimeMillis() + ".mp4", new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int type) {
                post(() -> view.showToast(StringRes5.ipc_errmsg_record_failed, 1));
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                post(() -> {
                    recording = true;
                    view.startRecordRefresh();
                    view.setRecordingIndicator(false);
                });
            }
        });
    }

    private void stopRecord() {
        // The flag and the view are reset before the camera confirms the stop. A stop failure goes
        // through stateCallback to playFailed.
        recording = false;
        view.stopRecordRefresh();
        view.setRecordingIndicator(true);
        camera.stopRecordLocalMp4(stateCallback);
    }

    public void downloadSelect(long start, long end) {
        view.showDownloadStart();
        // The file is named after the range's start. Progress comes from the position the SDK
        // reports, and success forces it to 100.
        camera.startCloudDataDownload(start, end, context.getFilesDir().getPath(), start + ".mp4", null,
                (callId, pos, total, userData) -> post(() -> view.showDownloadProgress(pos)),
                new OperationCallBack() {
                    @Override
                    public void onFailure(int errCode, int dataCallId, int type, Object userData) {
                        post(() -> {
                            view.dismissProgress();
                            view.showToast(StringRes5.ipc_cloud_download_failed, 1);
                        });
                    }

                    @Override
                    public void onSuccess(int dataCallId, int type, String jsonData, Object requestData) {
                        post(() -> {
                            view.showDownloadProgress(100);
                            view.dismissProgress();
                        });
                    }
                });
        // The selection view closes as soon as the request is sent, without waiting for the
        // result.
        view.showTimeBarSelectView(false);
    }

    public void cancelDownload() {
        camera.stopCloudDataDownload(null);
    }

    public void deleteSelect(long start, long end) {
        delete(start, end, false);
    }

    public void deleteToday() {
        if (selectedDay != null) {
            // Deleting a whole day sends the day's bounds with all set to true; deleteSelect sends
            // false.
            delete(selectedDay.getCurrentStartDayTime(), selectedDay.getCurrentDayEndTime(), true);
        }
    }

    private void delete(long start, long end, boolean all) {
        camera.deleteCloudVideo(devId, start, end, all, TimeZone.getDefault().getID(), new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                post(() -> {
                    view.showTimeBarSelectView(false);
                    view.clearTimeViewPieceData();
                    if (selectedDay != null) {
                        // After a delete, the same day is loaded again, so the ruler and the
                        // ranges redraw without the deleted part.
                        selectDay(selectedDay);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                post(() -> {
                    view.showTimeBarSelectView(false);
                    view.showToast(StringRes5.ipc_cloud_delete_failure, 1);
                });
            }
        });
    }

    /** Opens the cloud storage service's page (to buy or renew the plan). */
    public void gotoHybridCloudActivity() {
        camera.getCloudStorageUrlConfig(true, "", devId, "", ThingUtil.getLang(context), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                post(() -> view.showQualityLevel(10006));
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                post(() -> CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, data, null));
            }
        });
    }

    public void dismissDelayedExpiredCloudTip() {
        // This bypasses post, so it checks destroyed itself before calling the view.
        handler.postDelayed(() -> {
            if (!destroyed) {
                view.disMissCloudTip();
            }
        }, 3000);
    }

    public void dismissPhotoDelayed(long delay) {
        // dismissPhotoHandle checks destroyed, and onDestroy also clears pending delays.
        handler.postDelayed(this::dismissPhotoHandle, delay);
    }

    public void dismissPhotoHandle() {
        if (!destroyed) {
            view.hideDownloadProgress();
        }
    }

    /** The calendar shows the days the cloud holds; a day picked there is selected. */
    public void showCalendar(Context context, int width) {
        view.showTimeBarSelectView(false, false);
        view.showTimeBarNoData();
    }

    public void showFullScreen() {
        view.screenToolBarShow(true);
    }

    public void videoViewClick() {
        // The toolbar toggles only in landscape; taps in portrait do nothing.
        if (!portrait) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
        }
    }

    public void onConfigurationChanged(Configuration config) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        view.screenViewConfigurationChanged(portrait);
    }

    /** The pad form's turn (its window turns, not the device): the screen lays out as on a turn. */
    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        portrait = !landscape;
        view.screenViewConfigurationChanged(portrait);
    }

    public void generateMonitor(Object monitor) {
        // The monitor is bound only when it implements the listener type; any other object is
        // ignored.
        if (camera != null && monitor instanceof com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener) {
            camera.generateCloudCameraView((com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener) monitor);
        }
    }

    public void onBackClick() {
        if (recording) {
            stopRecord();
        }
    }

    public void onResume() {
        view.muteView(mute);
    }

    public void onPause() {
        if (recording) {
            stopRecord();
        }
    }

    public void onDestroy() {
        destroyed = true;
        // Pending posts and delayed dismissals are dropped first. Then playback stops and the
        // cloud camera is released.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.stopPlayCloudVideo(null);
            camera.deinitCloudCamera();
        }
    }
}
