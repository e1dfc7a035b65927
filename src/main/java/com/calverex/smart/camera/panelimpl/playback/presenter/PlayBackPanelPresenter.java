/*
 * Runs the camera playback panel: it stands between a playback model, resolved through the
 * playback micro-service, and a view, and turns each model result into VideoPlayStatus, record,
 * download or speed updates for the view. On resume the online state and the permission result
 * decide the next step. For an awake, online device the SD card state then decides whether to
 * connect and start playing the current day. Frame-time callbacks and FRAME_OVER statuses move
 * playback on to the next time slice. Shared fields hold the busy and reconnect flags, the last SD
 * card state and the play time of the last started slice, which blocks duplicate starts.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Besides presenting, the class is the model's listener once onCreate registers it, so banner, SD
 * card format and session callbacks from the model arrive in the override methods below and are
 * passed on to the view.
 */
public class PlayBackPanelPresenter extends BaseCameraPresenter<IPlayBackModel, IPlayBackView> implements IPlayBackPresenter, IModelListener {
    /**
     * Set true in onResume and false at the start of onPause; onFrameTimeChanged returns early and
     * switchMute skips the view update while it is false.
     */
    protected boolean isFront = false;
    /**
     * Both permission flags start true and keep that value until onPermissionResult copies them
     * from the model's permission result; the public has*Permission getters return them as they
     * stand.
     */
    private boolean controlPermission = true;
    private boolean watchPermission = true;
    /**
     * Read once in onCreate from support of the "ipc_float_osd" data point, then passed with every
     * frame time that onFrameTimeChanged sends to the view.
     */
    protected boolean showOsd;
    /**
     * Filled from the model in onCreate. Together with extraLowPowerDevice it makes
     * isSupportLowerPower true, which sends onPermissionResult down the wake-up path.
     */
    private boolean lowerPowerDevice;
    /**
     * Only setLowPowerDevice writes this flag. It lets the caller mark a device as low power even
     * when the model does not report it.
     */
    private boolean extraLowPowerDevice;
    /**
     * Looked up once when the presenter is built. Every use first checks it for null, so a missing
     * service only skips the timing events.
     */
    private AbsCameraEventReportService eventReportService = (AbsCameraEventReportService) MicroServiceManager.b()
            .a(AbsCameraEventReportService.class.getName());
    /**
     * 是否销毁相机
     */
    protected boolean destroyCamera;

    /**
     * Last SD card status
     */
    private int lastSdCardState;


    /**
     * Play time for the latest time period, avoid repeated calls
     */
    private int currentPlayTime;

    /**
     * Set by onDeviceBusy. It is cleared by a connect that is not a retry and by onConnectResult,
     * and isInBusy reports it.
     */
    private boolean inBusy;
    /**
     * Guard for interceptReConnect: while it is true, further reconnect requests are refused. A
     * connect result clears it, and so does a connectPlayback call that is not a retry.
     */
    private boolean reconnecting;


    public PlayBackPanelPresenter(String devId) {
        super(devId);
    }

    /**
     * Moves the model's current slice to the one after startTime without starting playback.
     * onFrameTimeChanged uses it when auto seek is off, so the current slice still follows the
     * timeline. A failed lookup, or a null next slice, leaves the current slice as it was.
     */
    private void updateCurrentTimePieceBean(int startTime) {
        if (mIModel != null) {
            mIModel.getNextTimePiece(startTime).h(
                    new Observer<Result<Boolean, TimePieceBean>>() {
                        @Override
                        public void push(Result<Boolean, TimePieceBean> result) {
                            if (result.a) {
                                L.e("[PLAYBACK]PlayBackPanelPresenter", "updateCurrentTimePieceBean: "
                                        + result.b);
                                if (result.b != null) {
                                    mIModel.setCurrentTimePieceBean(result.b);
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public IPlayBackModel getModel() {
        // The model comes from the playback micro-service, with
        // DefaultIPlayBackPanelMicroServiceImpl set as the default implementation, and is read
        // through getResult on the service's getModel.
        return (IPlayBackModel) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class).getModel(b).getResult();
    }

    /**
     * Returns true when the device bean from the home proxy supports low-power wake-up, or when
     * its product config metas contain a "remote_wakeup" key. It returns false when the proxy, its
     * data instance or the device bean is missing. The result decides whether enterPlayback and
     * onDestroy call the service.
     */
    private boolean isSupportWakeUp() {
        IThingIPCHomeProxy thingIPCHomeProxy = ThingIPCSdk.getHomeProxy();
        if (thingIPCHomeProxy != null && ThingIPCSdk.getHomeProxy().getDataInstance() != null) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.b);
            if (deviceBean == null) {
                return false;
            }
            boolean isSupportLowerPower = deviceBean.isSupportLowPowerWakeUp();
            Map<String, Object> map = deviceBean.getProductRefBean() != null ? deviceBean.getProductRefBean().getConfigMetas() : null;
            boolean isNewWakeUp = map != null && map.containsKey("remote_wakeup");
            return isSupportLowerPower || isNewWakeUp;
        }
        return false;
    }

    /**
     * Calls the service's enterPlayback only for wake-up capable devices; onDestroy makes the
     * matching leavePlayback call. It is reached from the playable branch of handleSdCardState and
     * from the calendar query, so it can run more than once between resume and destroy.
     */
    private void enterPlayback() {
        if (isSupportWakeUp()) {
            MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                    .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                    .getService(IPlayBackPanelMicroService.class).enterPlayback(b);
        }
    }

    /**
     * Removes the same three preview timing events that the video_first_frame branch of
     * onObserverChanged closes with trackEventOut. It is called when a connect attempt fails.
     */
    private void removePreviewOutflowEvent() {
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("playback choose date Preview outflow time",
                    "playback draw Preview outflow time",
                    "playback Preview outflow time");
        }
    }

    /**
     * A fresh connect (isRetry false) clears the busy and reconnect flags. A retry posted by
     * interceptReConnect leaves reconnecting true until the connect result arrives, so overlapping
     * reconnect requests keep being refused. If the model is already connected, only the speed
     * reset happens.
     */
    private void connectPlayback(boolean isRetry) {
        if (mIModel != null && mIView != null) {
            if (!isRetry) {
                inBusy = false;
                reconnecting = false;
            }

            // Passes onlyUI true, so only the speed shown in the view is reset; stopPlayBack
            // passes false.
            resetSpeed(true);
            if (!mIModel.isConnect()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING));
                mIModel.connectDevice().h(new Observer<Result<Boolean, Integer>>() {
                    @Override
                    public void push(Result<Boolean, Integer> result) {
                        // Cleared before the error checks so that a busy result also re-opens the
                        // reconnect guard.
                        reconnecting = false;
                        if (!result.a) {
                            removePreviewOutflowEvent();
                            Integer errorCode = result.b;
                            // These three failure codes go to onDeviceBusy and return, so the view
                            // shows the busy status and not a connect failure. All other failures,
                            // and all successes, fall through to onConnectResult.
                            if (errorCode == -23 || errorCode == -104 || errorCode == -113) {
                                onDeviceBusy();
                                return;
                            }
                        }

                        onConnectResult(result);
                    }
                });
            }
        }
    }

    /**
     * Marks the presenter busy and shows the BUS status. It then drops a live connection if there
     * is one and stops playback; any recording is left to the callers.
     */
    private void onDeviceBusy() {
        inBusy = true;
        mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.BUS);
        if (mIModel.isConnect()) {
            disconnectDevice();
        }
        stopPlayBack();
    }

    /**
     * Runs on a network_error event. Passing isDisconnect true means that after the record-stop
     * result the view also gets a failed CONNECTING status.
     */
    private void handleNetworkError() {
        stopDownLoad();
        stopRecordInternal(false, true);
    }

    /**
     * After a successful connect, the SD card state decides what follows. For a playable state,
     * handleSdCardState shows P2P_CONNECTED and calls startPlayBack for the current day. After a
     * failed connect, the view gets a failed CONNECTING status with the error code, unless the
     * model says the device is asleep.
     */
    private void onConnectResult(Result<Boolean, Integer> result) {
        reconnecting = false;
        inBusy = false;
        if (mIModel.isConnect()) {
            L.b("[PLAYBACK]PlayBackPanelPresenter", "p2p connect success");
            handleSdCardState(mIModel.stateSDCard());
            if (mIModel.isSupportScaleButton()) {
                mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
            }
        } else {
            L.b("[PLAYBACK]PlayBackPanelPresenter", "p2p connect failure");
            if (!mIModel.isDeviceSleep()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, result.b));
            }
        }
    }

    /**
     * Acts only on PLAY statuses and ignores all others. On success the view gets the day's cached
     * slices and time ranges together with the model's current slice. On failure playback and
     * recording are stopped before the failed PLAY status is sent.
     */
    private void handlePlay(VideoPlayStatus playStatus) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "handlePlay: " + playStatus);
        if (playStatus.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            if (playStatus.isSuccess()) {
                List<TimePieceBean> timePieceBeanS = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                List<TimePieceBean> timeRangeBeanS = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                TimePieceBean currentTimePieceBean = mIModel.getCurrentTimePieceBean();

                PlayBackBean playBackBean = new PlayBackBean(timePieceBeanS, currentTimePieceBean, timeRangeBeanS);
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, playBackBean));
            } else {
                stopPlayBack();
                stopRecordVideo(false);
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
            }
        }
    }

    /**
     * The isFromNext case comes from playNextTimePiece when no next slice exists: OVER is sent
     * with no bean and nothing else happens. Otherwise recording is stopped and OVER is sent with
     * the day's last cached slice. For example, with three cached slices the third is sent; with a
     * null or empty cache the slice passed in is used.
     */
    private void handlePlayOver(TimePieceBean timePieceBean, boolean isFromNextTimePricePlayBack) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "handlePlayOver: " + timePieceBean + " " + "isFromNext=" +
                isFromNextTimePricePlayBack);
        if (isFromNextTimePricePlayBack) {
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null));
            return;
        }

        // There is no sdcard, do not recover the player
        if (mIModel.stateSDCard() == 5) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "handleVideoPlaybackOver fail, no sd card");
            return;
        }

        // Placed after the SD card check, so with no card the recording is left running and no
        // OVER status is sent.
        stopRecordVideo(false);

        List<TimePieceBean> timePieceBeanS = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
        List<TimePieceBean> timeRangeBeanS = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());

        if (timePieceBeanS != null && !timePieceBeanS.isEmpty()) {
            timePieceBean = timePieceBeanS.get(timePieceBeanS.size() - 1);
        }

        PlayBackBean playBackBean = new PlayBackBean(timePieceBeanS, timePieceBean, timeRangeBeanS);
        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, playBackBean));
    }


    /**
     * result.b becomes the control permission and result.a the watch permission, and both are
     * pushed to the view before anything else. Without watch permission the view is told there is
     * no share control, NO_PERMISSION is shown and nothing is connected.
     */
    private void onPermissionResult(Result<Boolean, Boolean> result) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "onResume, hasControlPermission=" + result.b + ",hasWatchPermission="
                + result.a);

        controlPermission = result.b;
        watchPermission = result.a;
        mIView.onHasWatchPermission(watchPermission);
        mIView.onHasControlPermission(controlPermission);
        if (!result.a) {
            mIView.noShareControl();
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_PERMISSION));
            return;
        }

        // Low-power devices are woken up and their SD card status is queried while loading is
        // shown. Other devices report SLEEP, or report ONLINE and handle the model's cached SD
        // card state at once.
        if (isSupportLowerPower()) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "wakeup device, isLowerPower :" + lowerPowerDevice +
                    " extraLowPowerDevice:" + extraLowPowerDevice);
            mIModel.wakeupLowPowerDevice();
            mIView.showLoading();
            mIModel.querySDCardStatus();
        } else {
            if (mIModel.isDeviceSleep()) {
                mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.SLEEP);
            } else {
                mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.ONLINE);
                // Storing the handled state makes a later sdcard_status_change with the same value
                // (other than the values that are always handled) get skipped in
                // onObserverChanged.
                lastSdCardState = mIModel.stateSDCard();
                handleSdCardState(lastSdCardState);
            }
        }
    }

    /**
     * Shows the new speed, then mutes if sound is on and the speed is not 1. Because switchMute
     * refuses to unmute at any speed other than 1, sound stays off until the speed returns to 1.
     */
    private void applyPlaybackSpeed(PlayVideoSpeed playVideoSpeed) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "setPlayBackSpeed: " + playVideoSpeed);
        mIView.onPlayBackSpeed(playVideoSpeed);

        if (!mIModel.isMuting() && mIModel.getCurrentSpeed() != 1) {
            switchMute();
        }
    }

    /**
     * The duplicate-start guard is reset on every status except FRAME_OVER, so after any other
     * status the same slice can be started again.
     */
    private void handleVideoStatus(TimePieceBean timePieceBean, VideoPlayStatus videoPlayStatus) {
        // Clearing currentPlayTime on FRAME_OVER would defeat the playNextTimePiece guard, which
        // depends on the end time stored there.
        if (videoPlayStatus.getStatus() != VideoPlayStatus.PlayStatus.FRAME_OVER) {
            currentPlayTime = 0;
        }
        switch (videoPlayStatus.getStatus()) {
            case PLAY:
                handlePlay(videoPlayStatus);
                break;
            case FRAME_OVER:
                // The payload is read as the end time of the finished stream. The next slice is
                // requested only when auto seek is on and this time equals the current slice's end
                // time, so a FRAME_OVER for an older slice does nothing. For example, with a
                // current slice ending at 3600, a payload of 3600 calls playNextTimePiece(3600)
                // and a payload of 1800 is ignored.
                if (videoPlayStatus.getObject() != null && mIModel.isAutoSeekNextTimeSegment()) {
                    int endTime = (int) videoPlayStatus.getObject();

                    if (mIModel.getCurrentTimePieceBean() != null &&
                            endTime == mIModel.getCurrentTimePieceBean().getEndTime()) {
                        playNextTimePiece(endTime);
                    }
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "playNextPiece call when frame over");
                } else {
                    L.b("[PLAYBACK]PlayBackPanelPresenter", "playNextPiece ignore when frame over");
                }

                break;
            // Reports OVER through handlePlayOver with the day's last cached slice, unless the
            // card state is the one treated as no SD card.
            case OVER:
                handlePlayOver(timePieceBean, false);
                break;
            default:
        }
    }

    /**
     * Same mute rule as applyPlaybackSpeed, applied to the speed that the model's own speed switch
     * returns.
     */
    private void applySwitchedSpeed(PlayVideoSpeed playVideoSpeed) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "switchPlayBackSpeed: " + playVideoSpeed);
        mIView.onPlayBackSpeed(playVideoSpeed);

        if (!mIModel.isMuting() &&
                mIModel.getCurrentSpeed() != 1) {
            switchMute();
        }
    }

    /**
     * Both the FRAME_OVER branch and onFrameTimeChanged can ask for the next slice at the same end
     * time. currentPlayTime keeps that end time, so the second request returns at once. For
     * example, a first call with 3600 stores 3600 and a second call with 3600 returns. When no
     * next slice exists, OVER is sent and the field is reset to 0 so a later request can try
     * again.
     */
    private void playNextTimePiece(int endTime) {
        if (currentPlayTime == endTime) {
            return;
        }

        currentPlayTime = endTime;
        if (mIModel != null) {
            mIModel.getNextTimePiece(endTime).h(
                    new Observer<Result<Boolean, TimePieceBean>>() {
                        @Override
                        public void push(Result<Boolean, TimePieceBean> result) {
                            if (result.a) {
                                L.e("[PLAYBACK]PlayBackPanelPresenter", "getNextTimePrice: "
                                        + result.b);
                                if (result.b != null) {
                                    startPlayVideo(result.b);
                                } else {
                                    handlePlayOver(mIModel.getCurrentTimePieceBean()
                                            , true);
                                    currentPlayTime = 0;
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * onlyUI true resets only the displayed speed, and false is passed by stopPlayBack. Whatever
     * speed the model returns is sent to the view if a view is still attached.
     */
    private void resetSpeed(boolean onlyUI) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "resetPlayBackSpeed: isOnlyUI=" + onlyUI);
        mIModel.resetPlayBackSpeed(onlyUI).h(
                new Observer<PlayVideoSpeed>() {
                    @Override
                    public void push(PlayVideoSpeed result) {
                        L.e("[PLAYBACK]PlayBackPanelPresenter", "resetPlayBackSpeed: " + result);
                        if (mIView != null) {
                            mIView.onPlayBackSpeed(result);
                        }
                    }
                }
        );
    }

    /**
     * Skips a start whose play time equals the last started, non-zero play time, so repeated
     * requests for the same point do not restart the stream. A play time of 0 is never blocked.
     * For example, with currentPlayTime 1200, a slice with play time 1200 returns early and one
     * with 1300 starts. Each status that the model's startPlayback emits goes to handleVideoStatus
     * together with this slice.
     */
    public void startPlayVideo(@NonNull TimePieceBean timePieceBean) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "startPlayVideo: timePieceBean=" + timePieceBean);

        if (currentPlayTime == timePieceBean.getPlayTime() && currentPlayTime != 0) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "startPlayVideo: timePieceBean playtime same cancel:"
                    + timePieceBean);
            return;
        }
        currentPlayTime = timePieceBean.getPlayTime();
        if (mIModel != null) {
            mIModel.startPlayback(timePieceBean)
                    .h(videoPlayStatus -> handleVideoStatus(timePieceBean, videoPlayStatus));
        }
    }

    /**
     * Needs both the model and the view. State 7 only shows loading. States 4, 5, 8 and 2 each map
     * to one view state and stop there, and state 5 also drops the model's current slice. Any
     * other value counts as playable.
     */
    public void handleSdCardState(int sdcardStatus) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "handSdCardState: sdcardStatus=" + sdcardStatus);
        if (mIModel != null && mIView != null) {
            if (7 == sdcardStatus) {
                mIView.showLoading();
            } else {
                mIView.hideLoading();
                // handle sd card status
                if (4 == sdcardStatus) {
                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
                } else if (5 == sdcardStatus) {
                    mIModel.deleteCurrentTimePieceBean();
                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD));
                } else if (8 == sdcardStatus) {
                    mIView.onShowEmptyPage();
                } else if (2 == sdcardStatus) {
                    mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR));
                } else {
                    // Playable branch: a connected device shows P2P_CONNECTED and starts the
                    // current day at once. Otherwise connectPlayback runs, and after a successful
                    // connect onConnectResult calls this method again with the card state, which
                    // then takes the connected path.
                    enterPlayback();
                    if (mIModel.isConnect()) {
                        if (mIModel.isSupportScaleButton()) {
                            mIView.onMaxScaleFactor(mIModel.getMaxScaleFactor());
                        }
                        mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED));
                        startPlayBack(mIModel.getCurrentPlayDay(), false);
                    } else {
                        mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
                        connectPlayback(false);
                    }
                }

            }
        }
    }

    /**
     * Registers the presenter as the model's listener so that model callbacks arrive here. It also
     * reads OSD support and the low-power flag once. With a null model nothing is set, and most
     * later calls do nothing because of their model null checks.
     */
    @Override
    public void onCreate() {
        if (mIModel == null) {
            return;
        }
        mIModel.setListener(this);
        showOsd = mIModel.isDPSupportByCode("ipc_float_osd");
        lowerPowerDevice = mIModel.isLowPowerDevice();
        L.e("[PLAYBACK]PlayBackPanelPresenter", "onCreate, showOsd=" + showOsd + ",isLowerPower=" + lowerPowerDevice);
    }

    /**
     * Mirrors enterPlayback: wake-up capable devices are told that playback was left once the base
     * presenter has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isSupportWakeUp()) {
            MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                    .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                    .getService(IPlayBackPanelMicroService.class).leavePlayback(b);
        }
    }

    @Override
    @NonNull
    public ICameraStorageCustomListener getCustomListener() {
        return null;
    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener listener) {
    }


    /**
     * PAUSE results go straight to the view. Any other result goes through handlePlay, which shows
     * the day's data for a successful PLAY, stops everything for a failed PLAY and ignores other
     * statuses.
     */
    @Override
    public void playBackPauseOrResume(boolean pause) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "playBackPause: " + pause);
        if (mIModel != null) {
            mIModel.playBackPauseOrResume(pause).h(
                    new Observer<VideoPlayStatus>() {
                        @Override
                        public void push(VideoPlayStatus videoPlayStatus) {
                            L.e("[PLAYBACK]PlayBackPanelPresenter", "playBackPause: " +
                                    videoPlayStatus);
                            if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                                mIView.onPlayVideoStatus(videoPlayStatus);
                            } else {
                                handlePlay(videoPlayStatus);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Model listener callbacks for banner data; both are passed to the view unchanged.
     */
    @Override
    public void onBannerInfoFail(CameraCloudBannerBean bean) {
        mIView.onBannerInfoFail(bean);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean cameraCloudBannerBean) {
        mIView.onBannerInfoSuccess(cameraCloudBannerBean);
    }

    /**
     * isFront is cleared before the null check, so frame and mute updates stop even without a
     * model. Recording is stopped unless the activity is finishing, and playback is always
     * stopped. The device connection is dropped only when initStartTime was given destroyCamera
     * true, and a running download is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        if (mIModel == null) {
            return;
        }

        if (!mIView.isActivityFinishing()) {
            stopRecordVideo(false);
        }

        stopPlayBack();
        if (destroyCamera) {
            disconnectDevice();
        }

        if (mIModel.isDownloading()) {
            stopDownLoad();
        }
    }

    /**
     * Resetting lastSdCardState to 0 means the first SD card state after resume is handled even if
     * it equals the state from before the pause, unless that state is 0. An online device goes on
     * through the permission check in onPermissionResult. An offline device only gets the OFFLINE
     * status.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        lastSdCardState = 0;
        if (mIModel == null) {
            return;
        }

        if (inOnline()) {
            mIModel.hasPermission().h(
                    result -> onPermissionResult(result)
            );
        } else {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
        }
    }

    /**
     * The view is told storage was bought only when the returned status equals 10010. A null bean
     * is only logged and leaves the view unchanged.
     */
    @Override
    public void queryCloudStorageStatus() {
        mIModel.queryCloudStorageStatus().h(new Observer<CloudStatusBean>() {
            @Override
            public void push(CloudStatusBean bean) {
                if (bean != null) {
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "cloudStatus:" + bean.getStatus());
                    mIView.hasBuycloudStorage(bean.getStatus() == 10010);
                } else {
                    L.h("[PLAYBACK]PlayBackPanelPresenter", "queryCloudStorageStatus fail");
                }
            }
        });
    }

    @Override
    public void queryBannerInfo(String pid) {
        mIModel.getBannerInfo(pid);
    }

    /**
     * Any session status change is treated as a lost connection: recording is stopped, a failed
     * CONNECTING status carrying the session status is shown, and the device is disconnected.
     */
    @Override
    public void onSessionStatusChanged(int status) {
        super.onSessionStatusChanged(status);
        L.c("[PLAYBACK]PlayBackPanelPresenter", "onSessionChange: devConnect " +
                " isFront =" + isFront);
        if (mIModel.isRecording()) {
            stopRecordVideo(false);
        }
        L.c("[PLAYBACK]PlayBackPanelPresenter", "onSessionStatusChanged sessionStatus =" + status);
        mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, status));
        disconnectDevice();
    }

    /**
     * Acts only when the camera was destroyed while recording. The view first gets a record status
     * built with true, false, the current play status and -1, and then recording is stopped with
     * destroy true.
     */
    @Override
    public void onCameraDestroyed(boolean destroyed) {
        super.onCameraDestroyed(destroyed);
        if (destroyed && isRecording()) {
            mIView.onRecordStatus(new PlayBackRecordStatus(true, false,
                    mIModel.getPlayStatus(), -1));
            stopRecordVideo(true);
        }
    }

    /**
     * True when either the model's low-power flag from onCreate or the flag from setLowPowerDevice
     * is set.
     */
    protected boolean isSupportLowerPower() {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "isSupportLowerPower,extraLowPowerDevice=" +
                extraLowPowerDevice + ",isLowerPower=" + lowerPowerDevice);
        return extraLowPowerDevice || lowerPowerDevice;
    }

    /**
     * Acts only when the model's SD card state is 1 and the event reports sleep. It then re-reads
     * the model's own sleep flag: when asleep the device is disconnected, and when awake it is
     * connected if it is not already.
     */
    @Override
    public void onDevSleep(boolean sleep, String devId, String reason) {
        L.c("[PLAYBACK]PlayBackPanelPresenter", "onDevSleep: " + sleep);
        if (mIModel != null && 1 == mIModel.stateSDCard() && sleep) {
            boolean isDevSleep = mIModel.isDeviceSleep();
            mIView.onDevSleepStatus(isDevSleep);
            if (isDevSleep) {
                disconnectDevice();
            } else {
                if (!mIModel.isConnect()) {
                    connectPlayback(false);
                }
            }
        }
    }

    /**
     * The disconnect result is only logged. Callers set any connection status in the view
     * themselves, as onSessionStatusChanged does before calling this.
     */
    protected void disconnectDevice() {
        if (mIModel != null) {
            mIModel.disConnectDevice().h(new Observer<Result<Boolean, Integer>>() {
                @Override
                public void push(Result<Boolean, Integer> result) {
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "disConnectDevice: " +
                            result.a);
                }
            });
        }
    }

    /**
     * For a sleeping device, owners see the wake-up state and a wake-up request is sent, while
     * shared devices only get onWakeUpDev(false). For an awake device the whole onResume path runs
     * again: permission check, SD card state, then connect and play. A connect_try event also
     * lands here.
     */
    @Override
    public void retryPlay() {
        if (mIModel == null || mIView == null) {
            return;
        }
        if (mIModel.isDeviceSleep()) {
            if (!mIModel.isShare()) {
                mIView.onWakeUpDev(true);
                mIModel.wakeUpDevice(false);
            } else {
                mIView.onWakeUpDev(false);
            }
        } else {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "retryPlay");
            this.onResume();
        }
    }

    /**
     * When not connected, only a failed CONNECTING status is shown and nothing is played. When
     * connected, LOADING_STREAM is shown first and startPlayVideo may still skip the request if
     * the play time matches the last start.
     */
    @Override
    public void seekPlayVideo(@NonNull TimePieceBean timePieceBean) {
        if (mIModel != null && mIView != null) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "seekPlayVideo: timePieceBean=" + timePieceBean +
                    " isConnect=" + mIModel.isConnect());
            if (!mIModel.isConnect()) {
                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
            } else {
                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, true));
                startPlayVideo(timePieceBean);
            }
        }
    }

    /**
     * Does nothing when the model has no current day. Playback is stopped only when the delete
     * succeeds. The view answers with the next day to show, and a non-empty answer is started with
     * isChoose true, which pauses audio and stops playback before loading that day.
     */
    @Override
    public void deleteCurrentDayData() {
        if (mIModel != null && !TextUtils.isEmpty(mIModel.getCurrentPlayDay())) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "deleteCurrentDayData=" + mIModel.getCurrentPlayDay());
            mIModel.deleteByDay(mIModel.getCurrentPlayDay()).h(new Observer<Boolean>() {
                @Override
                public void push(Boolean result) {

                    if (result)
                        stopPlayBack();
                    String nextDay = mIView.onDeleteDataResult(result);
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "deleteCurrentDayData, result=" + result + ",nextDay=" + nextDay);
                    if (!TextUtils.isEmpty(nextDay)) {
                        startPlayBack(nextDay, true);
                    }
                }
            });
        }
    }

    /**
     * An offline device gets OFFLINE and no query. isShow controls only the month-to-day map sent
     * to the view; the day list is sent whenever it is non-empty.
     */
    @Override
    public void getPlayBackCalendarDataFromMonth(boolean isShow, int year, int month) {
        if (!inOnline()) {
            mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
            return;
        }
        L.e("[PLAYBACK]PlayBackPanelPresenter", "getPlayBackCalendarDataFromMonth: " + year + " " + month +
                " showCalendar=" + isShow);
        if (mIModel != null) {
            //进入 play back
            enterPlayback();
        }
        mIModel.getPlayBackCalendarDataFromMonth(year, month).h(
                new Observer<PlayBackMonthDataBean>() {
                    @Override
                    public void push(PlayBackMonthDataBean result) {
                        L.e("[PLAYBACK]PlayBackPanelPresenter", "getPlayBackCalendarDataFromMonth: " +
                                result);
                        if (result != null) {
                            if (isShow) {
                                mIView.onPlayBackCalendarDataFromMonth(result.getMonthDayMap());
                            }

                            if (result.getDayList() != null && !result.getDayList().isEmpty()) {
                                mIView.onPlayBackDateList(result.getDayList());
                            }
                        }
                    }
                }
        );
    }

    /**
     * isChoose true stands for a newly chosen day: sound is paused with setMutePause unless
     * already muted, and current playback is stopped before the day is loaded. In both cases
     * LOADING_STREAM(false) is shown while the day's data is queried.
     */
    @Override
    public void startPlayBack(String playForDay, boolean isChoose) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "startPlayBack: currentStartPlayDay=" + playForDay +
                " byChoose=" + isChoose);
        if (mIModel != null) {

            if (isChoose) {
                if (!mIModel.isMuting()) {
                    mIModel.setMutePause(true);
                }
                stopPlayBack();
            }
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
            mIModel.getPlaybackDataByDay(playForDay, isChoose, null)
                    .h(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                        @Override
                        public void push(PlayBackDataQueryResult<TimePieceBean> result) {
                            L.e("[PLAYBACK]PlayBackPanelPresenter", "getPlaybackDataByDay : "
                                    + result);

                            // A failed query shows a failed RECORD_LOADING carrying the error
                            // code. An empty result shows RECORD_EMPTY. A non-empty result with a
                            // null slice only logs.
                            if (!result.isSuccess()) {
                                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.
                                        RECORD_LOADING, result.getErrorCode()));
                                return;
                            }

                            if (!result.isEmpty()) {
                                TimePieceBean timePieceBean = result.getData();

                                if (timePieceBean != null) {
                                    // When the result comes from the current data and the model's
                                    // playback has already ended, OVER is reported first. The
                                    // preview and a new start of the slice then follow in the same
                                    // pass.
                                    if (result.isFromCurrentData() &&
                                            mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                                        handlePlayOver(timePieceBean, false);
                                    }
                                    // Lifts the pause set for a chosen day only once a slice to
                                    // play was found. An error, an empty result or a null slice
                                    // leaves setMutePause(true) in place.
                                    mIModel.setMutePause(false);

                                    List<TimePieceBean> timePieceBeanS = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                                    List<TimePieceBean> timeRangeBeanS = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                                    PlayBackBean playBackBean = new PlayBackBean(timePieceBeanS, timePieceBean, timeRangeBeanS);
                                    mIView.onPlayVideoStatus(new VideoPlayStatus(true,
                                            VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));

                                    startPlayVideo(timePieceBean);
                                } else {
                                    L.c("[PLAYBACK]PlayBackPanelPresenter", "startPlayback: not found timePieceBean");
                                }
                            } else {
                                L.c("[PLAYBACK]PlayBackPanelPresenter", "getPlaybackDataByDay: result is empty");
                                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as startPlayBack, with the selected event types passed to the day query so that
     * only matching slices are returned and played.
     */
    @Override
    public void startPlayBackWithEventFilter(String startPlayForDay, boolean isChoose, List<PlayBackSupportEventBean> selectEvents) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "startPlayBackWithEventFilter: " + startPlayForDay + " byChoose=" + isChoose);
        if (mIModel != null) {

            if (isChoose) {
                if (!mIModel.isMuting()) {
                    mIModel.setMutePause(true);
                }
                stopPlayBack();
            }
            mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
            mIModel.getPlaybackDataByDay(startPlayForDay, isChoose, selectEvents).h(
                    new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                        @Override
                        public void push(PlayBackDataQueryResult<TimePieceBean> result) {
                            L.e("[PLAYBACK]PlayBackPanelPresenter", "getPlaybackDataByDay : "
                                    + result);
                            if (!result.isSuccess()) {
                                mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.
                                        RECORD_LOADING));
                                return;
                            }

                            if (!result.isEmpty()) {
                                TimePieceBean timePieceBean = result.getData();

                                if (timePieceBean != null) {
                                    if (result.isFromCurrentData() &&
                                            mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.OVER) {
                                        handlePlayOver(timePieceBean, false);
                                    }

                                    mIModel.setMutePause(false);

                                    List<TimePieceBean> timePieceBeanS = mIModel.getPlaybackDataByDayFromCache(mIModel.getCurrentPlayDay());
                                    List<TimePieceBean> timeRangeBeanS = mIModel.getPlaybackTimeRangeBeansByDayFromCache(mIModel.getCurrentPlayDay());
                                    PlayBackBean playBackBean = new PlayBackBean(timePieceBeanS, timePieceBean, timeRangeBeanS);
                                    mIView.onPlayVideoStatus(new VideoPlayStatus(true,
                                            VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));

                                    startPlayVideo(timePieceBean);
                                } else {
                                    L.c("[PLAYBACK]PlayBackPanelPresenter", "startPlayBackWithEventFilter: not found timePieceBean");
                                }
                            } else {
                                L.c("[PLAYBACK]PlayBackPanelPresenter", "startPlayBackWithEventFilter: result is empty");
                                mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                            }
                        }
                    }
            );
        }
    }

    /**
     * The model receives the application context, not the context passed in. Both fields of the
     * snapshot result go to the view as they are.
     */
    @Override
    public void snapshot(Context context, int width, String path) {
        if (mIModel != null) {
            mIModel.snapShoot(context.getApplicationContext(), width, path)
                    .h(new Observer<Result<Boolean, String>>() {
                        @Override
                        public void push(Result<Boolean, String> result) {
                            mIView.onSnapShootResult(result.a, result.b);
                        }
                    });
        }
    }


    /**
     * The view gets a record status whose first flag is true, with the model's result, the current
     * play status and the result text.
     */
    @Override
    public void startVideoRecord(Context context, int width, String ratio, String path) {
        if (mIModel != null) {
            mIModel.startVideoRecord(context, width, ratio, path).h(new Observer<Result<Boolean, String>>() {
                @Override
                public void push(Result<Boolean, String> result) {
                    mIView.onRecordStatus(new PlayBackRecordStatus(true, result.a,
                            mIModel.getPlayStatus(), result.b));
                }
            });
        }
    }

    @Override
    public void stopRecordVideo(boolean destroy) {
        stopRecordInternal(destroy, false);
    }

    /**
     * Does nothing unless the model is recording. isDisconnect is true only on the network-error
     * path, where the failed CONNECTING status is shown after the record-stop result.
     */
    public void stopRecordInternal(boolean destroy, boolean isDisconnect) {
        if (mIModel != null) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "stopRecordVideo: isRecording=" + mIModel.isRecording());
            if (mIModel.isRecording()) {
                mIModel.stopVideoRecord().h(new Observer<Result<Boolean, String>>() {
                    @Override
                    public void push(Result<Boolean, String> result) {
                        L.e("[PLAYBACK]PlayBackPanelPresenter", "stopRecordVideo: "
                                + result.a);
                        mIView.onRecordStatus(new PlayBackRecordStatus(false, result.a
                                , mIModel.getPlayStatus(), result.b));
                        if (isDisconnect) {
                            mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int currentPlayBackSpeed() {
        // Falls back to 1 when there is no model.
        return mIModel != null ? mIModel.getCurrentSpeed() : 1;
    }

    /**
     * Returns the status as it was before toggling: PLAY requests a pause, PAUSE requests a
     * resume, and any other status is returned without a call. For example, a caller that gets
     * PLAY back has just asked for a pause.
     */
    @Override
    public VideoPlayStatus.PlayStatus checkPlayStatus() {
        VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;
        if (mIModel != null) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "checkPlayStatus: PlayStatus=" + mIModel.getPlayStatus());
            playStatus = mIModel.getPlayStatus();
            if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY) {
                playBackPauseOrResume(true);
            } else if (mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                playBackPauseOrResume(false);
            }
        }
        return playStatus;
    }

    /**
     * Every download status the model emits goes to the view. The "video download rate" timing
     * event is started even when there is no model.
     */
    @Override
    public void startDownload(long startTime, long endTime) {
        if (mIModel != null) {
            mIModel.startPlayBackDownload(startTime, endTime).h(new Observer<PlayBackDownLoadStatus>() {
                @Override
                public void push(PlayBackDownLoadStatus result) {
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "startDownload: " + result);
                    mIView.onDownLoadResult(result);
                }
            });
        }
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(b,
                    "video download rate"));
        }
    }

    /**
     * Sends a stop only while a download is running, and the resulting status is shown like a
     * download status.
     */
    @Override
    public void stopDownLoad() {
        if (mIModel != null) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "stopDownLoad isDownloading=" + mIModel.isDownloading());
            if (mIModel.isDownloading()) {
                mIModel.stopPlayBackDownload().h(new Observer<PlayBackDownLoadStatus>() {
                    @Override
                    public void push(PlayBackDownLoadStatus result) {
                        L.e("[PLAYBACK]PlayBackPanelPresenter", "stopDownLoad: " + result);
                        mIView.onDownLoadResult(result);
                    }
                });
            }
        }
    }

    /**
     * Clears currentPlayTime so that the same slice can be started again after a stop. It resets
     * the speed fully, not only in the UI, and sends a stop request only when the play status is
     * neither NONE nor OVER.
     */
    @Override
    public void stopPlayBack() {
        if (mIModel != null) {
            L.e("[PLAYBACK]PlayBackPanelPresenter", "stopPlayBack " + mIModel.getPlayStatus().name());
            currentPlayTime = 0;
            resetSpeed(false);
            if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE &&
                    mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER) {
                mIModel.stopPlayback().h(new Observer<Result<Boolean, Integer>>() {
                    @Override
                    public void push(Result<Boolean, Integer> result) {
                        L.e("[PLAYBACK]PlayBackPanelPresenter", "stopPlayBack: finish"
                                + result.a + " " + result.b);
                    }
                });
            }
        }
    }

    @Override
    public List<PlayVideoSpeed.Speed> getSupportSpeed() {
        return mIModel != null ? mIModel.getSupportSpeed() : new ArrayList<>();
    }

    /**
     * The returned speed goes through applyPlaybackSpeed, which also mutes when the speed is not
     * 1.
     */
    @Override
    public void setPlayBackSpeed(PlayVideoSpeed.Speed speed) {
        if (mIModel != null) {
            mIModel.setPlayBackSpeed(speed).h(
                    playVideoSpeed -> applyPlaybackSpeed(playVideoSpeed)
            );
        }
    }

    @Override
    public void switchPlayBackSpeed() {
        if (mIModel != null) {
            mIModel.switchPlayBackSpeed().h(
                    result -> applySwitchedSpeed(result)
            );
        }
    }

    /**
     * Unmuting is refused while the speed is not 1, but muting is always attempted. For example,
     * muted at speed 2 the call returns, and unmuted at speed 2 it mutes. The result reaches the
     * view only while the panel is in front.
     */
    @Override
    public void switchMute() {
        if (mIModel != null) {
            boolean isMuting = mIModel.isMuting();
            if (isMuting && mIModel.getCurrentSpeed() != 1) {
                L.b("[PLAYBACK]PlayBackPanelPresenter", "switchMute ignore: "
                        + mIModel.getCurrentSpeed());
                return;
            }

            mIModel.setMute(!isMuting).h(new Observer<Result<Boolean, Boolean>>() {
                @Override
                public void push(Result<Boolean, Boolean> result) {
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "switchMute: isFront=" + isFront + " success="
                            + result.a + " ismute=" + result.b);
                    if (isFront) {
                        mIView.onMuteStatus(result.a, result.b);
                    }
                }
            });
        }
    }

    /**
     * startTime is in seconds and is widened to long before multiplying by 1000, because any int
     * above 2,147,483 would overflow. It is formatted in the device time zone twice: yyyy-MM-dd is
     * returned for display, and yyyyMMdd is given to the model with startTime. A startTime of 0 or
     * less returns an empty string and leaves the model's day unchanged. destroyCamera is stored
     * for onPause in every case.
     */
    @Override
    public String initStartTime(int startTime, boolean destroyCamera) {
        L.e("[PLAYBACK]PlayBackPanelPresenter", "initStartTime: " + startTime +
                " destroyCamera=" + destroyCamera);
        String startDate = "";
        this.destroyCamera = destroyCamera;
        if (startTime > 0) {
            long tempTime = (long) startTime * 1000;
            startDate = CameraTimeUtil.formatInTimeZone(tempTime, "yyyy-MM-dd",
                    CameraTimeUtil.getDeviceTimeZone(b));
            String forTime = CameraTimeUtil.formatInTimeZone(tempTime, "yyyyMMdd",
                    CameraTimeUtil.getDeviceTimeZone(b));
            if (mIModel != null) {
                mIModel.setCurrentPlayDay(forTime, startTime);
            }
        }
        return startDate;
    }

    @Override
    public boolean isInBusy() {
        return inBusy;
    }

    /**
     * A non-null list is reported as success. A null list is reported as a failure with no list.
     */
    @Override
    public void queryEventInfo() {
        if (mIModel != null) {
            mIModel.getEventInfoList().h(new Observer<ArrayList<PlayBackSupportEventBean>>() {
                @Override
                public void push(ArrayList<PlayBackSupportEventBean> list) {
                    if (list != null) {
                        mIView.onSupportEventInfo(true, list);
                    } else {
                        mIView.onSupportEventInfo(false, null);
                    }
                }
            });
        }
    }

    /**
     * These capability and state queries answer false (or NONE for the play status) when there is
     * no model, and otherwise pass the model's answer through.
     */
    @Override
    public boolean isSupportDeleteByDay() {
        return mIModel != null && mIModel.isSupportDeleteByDay();
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return mIModel != null && mIModel.isSupportPlaySpeed();
    }

    @Override
    public boolean isSupportScaleButton() {
        return mIModel != null && mIModel.isSupportScaleButton();
    }

    @Override
    public boolean isSupportDownload() {
        return mIModel != null && mIModel.isSupportDownload();
    }

    @Override
    public boolean isSupportEventFilter() {
        return mIModel != null && mIModel.isSupportEventFilter();
    }

    @Override
    public boolean isDownloading() {
        return mIModel != null && mIModel.isDownloading();
    }

    @Override
    public boolean isRecording() {
        return mIModel != null && mIModel.isRecording();
    }

    @Override
    public VideoPlayStatus.PlayStatus getPlayStatus() {
        return mIModel != null ? mIModel.getPlayStatus() : VideoPlayStatus.PlayStatus.NONE;
    }

    @Override
    public boolean isShareDevice() {
        return false;
    }

    @Override
    public void requestSDFormatPercent() {
        if (mIModel != null) {
            mIModel.requestSDFormatPercent();
        }
    }

    @Override
    public void formatSdCard() {
        if (mIModel != null) {
            mIModel.formatSDCard();
        }
    }

    @Override
    public void onSdcardFormat(boolean success, String errorCode) {
        L.c("[PLAYBACK]PlayBackPanelPresenter", "onSdcardFormat: " + success + " " + errorCode);
        mIView.onSdcardFormat(success, errorCode);
    }

    /**
     * On success the payload is turned into its string form and parsed as an int, so a non-numeric
     * payload throws NumberFormatException. On failure the view gets 0.
     */
    @Override
    public void onSdcardFormatPercent(boolean success, Object object) {
        L.c("[PLAYBACK]PlayBackPanelPresenter", "onSdcardFormatPercent: " + success + " " + object);
        if (success) {
            int percent = Integer.parseInt(String.valueOf(object));
            mIView.onSdcardFormatPercent(true, percent);
        } else {
            mIView.onSdcardFormatPercent(false, 0);
        }
    }

    @Override
    public int getSdkProvider() {
        return mIModel != null ? mIModel.getSdkProvider() : 0;
    }

    /**
     * Only the extra flag is set, and the model's own flag is kept. To affect the wake-up path it
     * has to be set before onPermissionResult runs.
     */
    @Override
    public void setLowPowerDevice(boolean isLowPowerDevice) {
        extraLowPowerDevice = isLowPowerDevice;
    }

    @Override
    public IFenriRaCameraP2P<Object> getP2PCamera() {
        return mIModel.getP2pCamera();
    }

    @Override
    public boolean inOnline() {
        return mIModel != null && mIModel.inOnline();
    }

    @Override
    public boolean hasControlPermission() {
        return controlPermission;
    }

    @Override
    public boolean hasWatchPermission() {
        return watchPermission;
    }

    @Override
    public void generateMonitor(Object allCameraView) {
        mIModel.generateMonitor(allCameraView);
    }

    @Override
    public boolean isCameraInit() {
        return mIModel.isInitCamera();
    }

    /**
     * Returns false while a reconnect is in progress. Otherwise it sets the flag and posts
     * connectPlayback(true) to the main looper, so the reconnect runs later on the main thread and
     * not inside the caller. The flag stays set until a connect result arrives.
     */
    @Override
    public boolean interceptReConnect() {
        if (reconnecting) {
            L.b("[PLAYBACK]PlayBackPanelPresenter", "no need reconnect");
            return false;
        } else {
            L.b("[PLAYBACK]PlayBackPanelPresenter", "start reconnect");
            reconnecting = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    connectPlayback(true);
                }
            });
            return true;
        }
    }

    @Override
    public boolean isReconnect() {
        return reconnecting;
    }

    @Override
    public QuickPlayBackConfigBean getQuickPlayConfig() {
        // Without a model, quick play is reported as unsupported with a value of 0.
        return mIModel != null ? mIModel.getQuickPlayConfig() : new QuickPlayBackConfigBean(false, 0);
    }

    @Override
    public void setSupportAov(boolean isSupportAov) {
        L.e("[PLAYBACK]PlayBackPanelPresenter","setSupportAov:"+isSupportAov);
        mIModel.setSupportAov(isSupportAov);
    }

    @Override
    public boolean isSupportAov() {
        return mIModel.isSupportAov();
    }

    @Override
    public boolean isAovOfCurrentTimePieceBean() {
        return mIModel.isCurrentSliceAov();
    }

    @Override
    public boolean isXvrSubDevice() {
        return mIModel.isXvrSubDevice();
    }

    /**
     * Fixed answers that do not consult the model.
     */
    @Override
    public boolean getRecordSwitch() {
        return false;
    }

    @Override
    public boolean isDPSupportByCode(String code) {
        return false;
    }

    @Override
    public boolean isSupportPickup(String code) {
        return false;
    }

    @Override
    public void goPlaybackSet(Context context, String devId) {
    }

    @Override
    public void setHidden(boolean hidden) {

    }

    @Override
    public boolean isSupportRecordSet() {
        return false;
    }

    @Override
    public boolean isSupportPlayBackV2() {
        return false;
    }

    /**
     * Adds four keys to the base subscriptions. The registered value types must match the casts in
     * onObserverChanged; for example, sdcard_status_change is registered as Integer and unboxed to
     * int there.
     */
    @Override
    public void onObserver() {
        super.onObserver();
        observer("sdcard_status_change", Integer.class);
        observer("connect_try", Boolean.class);
        observer("network_error", Boolean.class);
        observer("slice_start_play", String.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        super.onObserverChanged(key, value, observer);
        switch (key) {
            // A connect_try event reruns retryPlay, which wakes a sleeping device or restarts the
            // onResume path.
            case "connect_try":
                retryPlay();
                break;
            case "sdcard_status_change":
                int status = (int) value;
                L.e("[PLAYBACK]PlayBackPanelPresenter", "SDCARD_STATUS_CHANGE " + status + " " +
                        "lastSdCardState " + lastSdCardState);
                // States 4 and 5 are handled every time, even when repeated, and the model's
                // current slice is dropped before they are handled. Other states are handled only
                // when they differ from lastSdCardState. For example, with a last state of 1, a
                // second 1 is skipped, while a 5 that arrives twice is handled twice.
                if (status == 4 || 5 == status) {
                    if (mIModel != null) {
                        mIModel.deleteCurrentTimePieceBean();
                    }
                    handleSdCardState(status);
                    lastSdCardState = status;
                    return;
                }

                if (status != lastSdCardState) {
                    handleSdCardState(status);
                }
                this.lastSdCardState = status;
                break;
            case "network_error":
                handleNetworkError();
                break;
            // The first frame closes the three preview timing events that
            // removePreviewOutflowEvent would otherwise remove after a failed connect.
            case "video_first_frame":
                mIView.onRecVideoFirstFrame();
                if (eventReportService != null) {
                    eventReportService.trackEventOut(TrackEventOut.create(b,
                            "playback choose date Preview outflow time",
                            "playback draw Preview outflow time",
                            "playback Preview outflow time"));
                }
                break;
            case "slice_start_play":
                // The AOV indicator is shown only when the current slice is AOV and the device
                // supports AOV.
                mIView.isAOVRecord(mIModel.isCurrentSliceAov() && mIModel.isSupportAov());
                break;
            default:
                break;
        }
    }

    /**
     * Only runs while the panel is in front. At or after the current slice's end, unless paused,
     * auto seek without play-mode support calls playNextTimePiece, and with auto seek off only the
     * current slice moves on. Before the end, the slice's play time follows the frame time. For
     * example, with an end of 3600, a timestamp of 3599 sets play time 3599 and a timestamp of
     * 3600 asks for the next slice. The view gets every frame time together with showOsd.
     */
    @Override
    public void onFrameTimeChanged(long currentTimestamp) {
        super.onFrameTimeChanged(currentTimestamp);

        if (!isFront) {
            return;
        }
        if (mIModel != null) {
            TimePieceBean currentTimePieceBean = mIModel.getCurrentTimePieceBean();
            if (currentTimePieceBean != null && currentTimestamp >= currentTimePieceBean.getEndTime()) {
                // The current time slice is playing completely
                if (mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.PAUSE) {
                    if (mIModel.isAutoSeekNextTimeSegment()) {
                        if (!mIModel.isSupportPlayMode()) {
                            playNextTimePiece(currentTimePieceBean.getEndTime());
                            L.e("[PLAYBACK]PlayBackPanelPresenter", "playNextPiece call when timestamp changed");
                        } else {
                            L.b("[PLAYBACK]PlayBackPanelPresenter", "playNextPiece ignore when timestamp changed & SupportPlayMode");
                        }
                    } else {               //Do not automatically jump to the next time period
                        updateCurrentTimePieceBean(currentTimePieceBean.getEndTime());
                        L.b("[PLAYBACK]PlayBackPanelPresenter", "playNextPiece ignore when timestamp changed");
                    }
                } else {
                    L.e("[PLAYBACK]PlayBackPanelPresenter", "videoFrameInfo playNextPiece fail ,playback state is pause");
                }
            } else if (currentTimePieceBean != null) {
                currentTimePieceBean.setPlayTime((int) currentTimestamp);
            }
            mIView.onRecVideoFrameInfo(showOsd, currentTimestamp);
        }
    }

    /**
     * Does nothing while recording. Otherwise the consumer, if given, gets a status bean with the
     * recording flag, quick play support and the current play status.
     */
    @Override
    public void videoViewClick(boolean isFullScreen, BaseConsumer<VideoStatusBean> baseConsumer) {
        if (mIModel != null && !isRecording()) {
            QuickPlayBackConfigBean mBean = mIModel.getQuickPlayConfig();
            boolean support = mBean.isSupport();
            VideoStatusBean statusBean = new VideoStatusBean(isRecording(), support, getPlayStatus());
            if (baseConsumer != null) {
                baseConsumer.accept(statusBean);
            }

            if (isFullScreen && !support && getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY) {
                getPlayStatus();
            }
        }
    }
}
