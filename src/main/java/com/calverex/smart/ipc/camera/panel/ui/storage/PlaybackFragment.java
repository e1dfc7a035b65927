/*
 * Runs the SD-card playback screen as the view side of an IPlayBackPresenter, handing each screen
 * area (time line, day bar, calendar, event list, menus, speed popup, video view, dialogs) to a
 * helper assist object. onAttach takes the device id, host listener and custom listener from the
 * host context. onViewCreated then builds every assist in initView and starts loading in initData,
 * so those assist fields stay null until then. The presenter reports back through
 * onPlayVideoStatus, onRecordStatus, onDownLoadResult and the other view callbacks, which switch
 * the loading view between states and enable or disable controls. User input arrives through
 * onViewClick, rxOnClick and the time bar listener; seeking, changing day and opening menus first
 * go through runAfterPlaybackPause, so an active recording is resolved by a dialog before the
 * action runs.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener;
import com.calverex.smart.ipc.camera.panel.ui.playback.assist.PlayBackDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.playback.utils.RotateUtil;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackRightMenuAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.PlaybackViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPFragment;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackFragment extends BaseMVPFragment<IPlayBackPresenter>
        implements IPlaybackStorage, IPlayBackView, RXClickUtils.IRxCallback,
        PlaybackRecyclerViewAssist.PlaybackRecyclerViewAssistListener,
        ViewVisibilityAssistBase.ViewClickListener {
    public LoadingImageView loadingView;
    public ChronometerLayout chronometerLayout;
    public PhotoLayout photoLayout;
    public CameraStorageNetworkTipLayout networkTipLayout;
    public ScaleButtonView scaleButton;
    /**
     * Tag passed to every L.e / L.w call in this class.
     */
    public String logTag = "[STORAGE][PLAYBACK]PlaybackFragment";
    /**
     * Start position for playback, read in initView from the "time" extra or else
     * "extra_playback_start_time" and handed to mPresenter.initStartTime in initData; stays 0 when
     * the intent has no extras.
     */
    public int startPlayTime = 0;
    /**
     * Rotation read from the "rotate" extra or else "rotateZ"; passed to initVideoView and,
     * through RotateUtil.getRotation, to snapshot and recording calls so saved files match the
     * displayed orientation.
     */
    public int rotateAngle = 0;
    /**
     * Keeps the mobile-network tip in onStreamLoaded to one showing per fragment instance; it is
     * set after the first tip and never cleared here.
     */
    public boolean gprsTipShown;
    public CameraStorageVideoController videoController;
    public CameraCloudVideoOpera cloudVideoOpera;
    /**
     * Posts the delayed SD-format progress queries under the key 1025; released in onDestroy so no
     * query runs after the fragment is gone.
     */
    public HandlerUtil handlerUtil = new HandlerUtil();
    /**
     * Read from the "destroyCamera" extra and handed to mPresenter.initStartTime together with
     * startPlayTime.
     */
    public boolean destroyCameraOnExit;
    /**
     * Read from "isLowPowerDevice" or else "extra_low_power_device" and forwarded to
     * mPresenter.setLowPowerDevice in initView.
     */
    public boolean lowPowerDevice;
    public boolean defaultShowTabs;
    /**
     * Host callbacks, assigned in onAttach only when the host context implements IStorageListener.
     * Many calls check it for null, but initView calls getPanelWidth on it directly, so the host
     * must implement the interface before initView runs.
     */
    private IStorageListener storageListener;
    private PlaybackRightMenuAssist rightMenuAssist;
    private NoSDCardAssist noSdCardAssist;
    private PlaybackSpeedAssist speedAssist;
    private PlaybackCalenderAssist calenderAssist;
    private PlaybackViewVisibilityAssist viewVisibilityAssist;
    private ICameraStorageCustomListener customListener;
    private PlaybackVideoViewAssist videoViewAssist;
    private PlaybackRecyclerViewAssist recyclerViewAssist;
    /**
     * Host-side listener, set in onAttach when the context implements it; the no-SD-card assist
     * callback in initView forwards changes to it.
     */
    private NoSDCardAssist.SdCardStatusListener sdCardStatusListener;
    /**
     * Looked up in onCreate and may stay null; every use in this class checks it first.
     */
    private AbsCameraEventReportService eventReportService;
    /**
     * Device id taken from storageListener in onAttach; initPresenter and most assists are built
     * with it, so they depend on onAttach having found an IStorageListener host.
     */
    private String devId;
    /**
     * Time the page was last left. 0 means it has not been left yet, which makes
     * reportLeaveCameraPage skip reporting on the first resume.
     */
    private long lastLeaveTime = 0L;
    private LinearLayout loadingContainer;
    private PlaybackDayChangeAssist dayChangeAssist;
    private PlaybackTimeLineAssist timeLineAssist;
    private PlayBackDialogAssist dialogAssist;
    /**
     * Current orientation as last applied by applyConfiguration; starts as portrait and is
     * returned by isPortrait.
     */
    private boolean portrait = true;

    /**
     * Enables or disables every control group at once. Download, delete and the E0/C0 controller
     * children need both enable and control permission, while the visibility assist and playback
     * controls follow enable alone. Example: enable true without control permission leaves
     * download and delete off but turns playback controls on. Disabling also stops the chronometer
     * refresh, so a running recording timer stops updating.
     */
    private void setAllControllerEnabled(boolean enable) {
        L.e(logTag, "allControllerBtnEnableState isEnable:" + enable);
        viewVisibilityAssist.updateViewState();
        boolean enableShare = mPresenter.hasControlPermission();
        rightMenuAssist.setEnableDownload(enable && enableShare);
        rightMenuAssist.setEnableDelete(enable && enableShare);
        videoController.setChildEnabled(enable && enableShare, R.id.E0, R.id.C0);
        viewVisibilityAssist.setControllerEnabled(enable);
        setPlaybackControlsEnabled(enable);
        if (!enable) {
            chronometerLayout.stopRecordRefresh();
        }
    }

    /**
     * Switches playback to a chosen day. The pending preview timing events are removed first so
     * only the "choose date" event runs, then the day is stored in the calendar assist.
     * setSelectedDay parses getChooseDayString2 with "yyyy-MM-dd", so that string must use that
     * format; playback then starts with getChooseDayString.
     */
    private void chooseCalendarDate(int year, int month, int dayOfMonth) {
        removePreviewOutflowEvents();
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "playback choose date Preview outflow time"));
        }
        calenderAssist.setCurrentSelectedDay(year, month, dayOfMonth);
        L.e(logTag, "chooseCalenderData, getChooseDayString2=" + calenderAssist.getChooseDayString2());
        setSelectedDay(calenderAssist.getChooseDayString2());
        recyclerViewAssist.showFrameLayout();
        L.e(logTag, "chooseCalenderData, getChooseDayString=" + calenderAssist.getChooseDayString());

        calenderAssist.startPlayBack(calenderAssist.getChooseDayString());
    }

    /**
     * Drops all three preview timing events by name; called before a new one is started and again
     * in onPause, so a stale timer is not closed by a later event.
     */
    private void removePreviewOutflowEvents() {
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("playback choose date Preview outflow time", "playback draw Preview outflow time",
                    "playback Preview outflow time");
        }
    }


    /**
     * The time bar view can be null, so the touch lock is set only when it exists.
     */
    private void setTimeLineNotTouch(boolean notNeedTouch) {
        if (timeLineAssist.getTimebarView() != null) {
            timeLineAssist.getTimebarView().setNotTouch(notNeedTouch);
        }
    }

    /**
     * Sets the menu's download and delete-by-day support from the presenter and binds the c6
     * button of the download operation view to rxOnClick, which opens the download dialog for the
     * selected range.
     */
    private void initControlViews() {
        rightMenuAssist.setDownloadSupport(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
        videoController.findChildView(R.id.E0).setContentDescription("thing_ipc_playback_play");
        videoController.findChildView(R.id.E0).setContentDescription("thing_ipc_playback_snap");
        videoController.findChildView(R.id.C0).setContentDescription("thing_ipc_playback_record_on");
        RXClickUtils.bindClick(cloudVideoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.c6), this);
    }

    /**
     * Before initView has built timeLineAssist this returns without change, so an early
     * configuration change leaves portrait untouched. Otherwise each orientation-dependent assist
     * is told the new orientation, the speed popup is dismissed, and the photo preview is hidden.
     */
    private void applyConfiguration(Configuration newConfig) {
        if (timeLineAssist == null) {
            return;
        }
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.onConfigurationChanged(newConfig);
        viewVisibilityAssist.onOrientationChanged(portrait);
        speedAssist.dismiss();
        recyclerViewAssist.onOrientationChanged(portrait);
        if (photoLayout != null) {
            photoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * requestPermission returns true only when write-storage access is already granted (request
     * code 10); otherwise nothing happens here. While recording, a non-cancellable loading dialog
     * is shown and the stop is requested; onRecordStatus dismisses it when the stop result
     * arrives. Otherwise recording starts in the device's record directory with the current
     * millisecond time as the file name.
     */
    private void toggleRecord() {
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            if (mPresenter.isRecording()) {
                CameraDialogUtil.getInstance().showLoading(
                        getActivity(), "", false);
                mPresenter.stopRecordVideo(true);
            } else {
                String dir = IPCCameraUtils.getRecordPath(devId);
                mPresenter.startVideoRecord(getActivity().getApplicationContext(), RotateUtil.getRotation(rotateAngle, devId), dir,
                        String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Reconnecting and busy states take precedence over the given text, so the caller's message is
     * shown only when neither applies; in that case the ua retry button is bound to rxOnClick,
     * which calls retryPlay.
     */
    private void showErrorState(String errorContent, String errorTips) {
        if (mPresenter.isReconnect()) {
            showReconnecting();
        } else if (mPresenter.isInBusy()) {
            showBusyError();
        } else {
            loadingView.setErrorState(errorContent, errorTips);
            RXClickUtils.bindClick(loadingView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
        }
    }

    /**
     * Builds every assist before reading intent extras and wiring views, because the callbacks
     * registered below call into these assists. Each extra has an old and a new key: the first key
     * is used when present, otherwise the fallback key with the same default. When the intent has
     * no extras at all, the fields keep their defaults and setLowPowerDevice is not called.
     */
    private void initView(View view) {
        dialogAssist = new PlayBackDialogAssist(getActivity(), mPresenter);
        rightMenuAssist = new PlaybackRightMenuAssist(getActivity(), mPresenter, storageListener.getPanelWidth());
        noSdCardAssist = new NoSDCardAssist(getActivity(), view, devId, new NoSDCardAssist.SdCardStatusListener() {
            @Override
            public void onNoSdcardChanged(boolean showNoSdcard) {
                if (sdCardStatusListener != null) {
                    sdCardStatusListener.onNoSdcardChanged(showNoSdcard);
                }
                rightMenuAssist.dismissMenu();
            }
        });

        speedAssist = new PlaybackSpeedAssist(getActivity(), mPresenter, new PlaybackSpeedAssist.PlaybackSpeedListener() {
            @Override
            public void onSpeedSelected(PlayVideoSpeed.Speed speed) {
                mPresenter.setPlayBackSpeed(speed);
            }
        });
        calenderAssist = new PlaybackCalenderAssist(getActivity(), CameraTimeUtil.getTimeZoneId(devId), mPresenter, storageListener.getPanelWidth());
        viewVisibilityAssist = new PlaybackViewVisibilityAssist(getActivity(), view, storageListener, this, mPresenter);
        videoViewAssist = new PlaybackVideoViewAssist(getActivity(), view, mPresenter, devId);
        recyclerViewAssist = new PlaybackRecyclerViewAssist(getActivity(), view, mPresenter, this);
        recyclerViewAssist.initAdapter(devId);

        dayChangeAssist = new PlaybackDayChangeAssist(getActivity(), view, devId);
        timeLineAssist = new PlaybackTimeLineAssist(getActivity(), view, devId, mPresenter.isSupportAov(), new OnBarMoveListener(this));
        // When the presenter reports the camera is not initialised the activity is finished; this
        // method does not return, so the rest of the setup still runs.
        if (!mPresenter.isCameraInit()) {
            getActivity().finish();
        }
        AbsCameraDoorLockService service = (AbsCameraDoorLockService) MicroServiceManager.getInstance().findService(AbsCameraDoorLockService.class.getName());
        if(service!=null){
            service.onInit(devId);
        }

        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (getActivity().getIntent().hasExtra("rotate")) {
                rotateAngle = BundleUtils.getInt(bundle, "rotate", 0);
            } else {
                rotateAngle = BundleUtils.getInt(bundle, "rotateZ", 0);
            }
            defaultShowTabs = BundleUtils.getBoolean(bundle, "defaultShowTabs", false);
            if (getActivity().getIntent().hasExtra("time")) {
                startPlayTime = BundleUtils.getInt(bundle, "time", 0);
            } else {
                startPlayTime = BundleUtils.getInt(bundle, "extra_playback_start_time", 0);
            }
            destroyCameraOnExit = BundleUtils.getBoolean(bundle, "destroyCamera", false);
            if (getActivity().getIntent().hasExtra("isLowPowerDevice")) {
                lowPowerDevice = BundleUtils.getBoolean(bundle, "isLowPowerDevice", false);
            } else {
                lowPowerDevice = BundleUtils.getBoolean(bundle, "extra_low_power_device", false);
            }

            mPresenter.setLowPowerDevice(lowPowerDevice);
            L.e(logTag, "initView,rotateZ=" + rotateAngle + ",defaultShowTabs=" + defaultShowTabs
                    + ",startPlaytime=" + startPlayTime + ",destroyCamera=" + destroyCameraOnExit
                    + ",isLowPowerDevice=" + lowPowerDevice);
        }
        // Tapping the video without watch permission only updates the control bar. With
        // permission, the presenter toggles play state and reports the new status to the lambda
        // below.
        videoViewAssist.initVideoView(mPresenter.getSdkProvider(), rotateAngle, new PlaybackVideoViewAssist.VideoViewClick() {
            @Override
            public void onClick() {
                if (!mPresenter.hasWatchPermission()) {
                    viewVisibilityAssist.updateControlBar(false, false, true);
                    return;
                }
                mPresenter.videoViewClick(isPortrait(), bean -> {
                    L.e(logTag, "videoViewClick: " + bean +
                            ",isPortrait=" +
                            isPortrait() +
                            ",playStatus=" + mPresenter.getPlayStatus() +
                            ",quickPlayConfig=" + mPresenter.getQuickPlayConfig());
                    viewVisibilityAssist.setPlayState(bean.getStatus() == VideoPlayStatus.PlayStatus.PLAY);
                    speedAssist.dismiss();
                    // A pause forces the control bar visible with the second argument false; any
                    // other status toggles the bar's visibility with the second argument true.
                    if (bean.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                        viewVisibilityAssist.showControlBar(true, false);
                    } else {
                        viewVisibilityAssist.showControlBar(!viewVisibilityAssist.isControlBarShowing(), true);
                    }
                });
            }
        }, new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float maxScale, float scale) {
                updateScaleFactor(scale);
            }
        });
        // Views are looked up after the assists exist because initControlViews and the scale
        // callback below call into them.
        loadingView = view.findViewById(R.id.y);
        chronometerLayout = view.findViewById(R.id.H);
        photoLayout = view.findViewById(R.id.C);
        networkTipLayout = view.findViewById(R.id.z);
        RXClickUtils.bindClick(photoLayout.getPhotoBtn(), this);
        videoController = view.findViewById(R.id.l);
        cloudVideoOpera = view.findViewById(R.id.n);
        initControlViews();
        scaleButton = view.findViewById(R.id.E);
        // A scale-button press shows the control bar and applies the factor to the video view;
        // pinch zoom flows the other way, through onZoomFree into updateScaleFactor.
        ScaleButtonView.ClickCallback clickCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float scaleFactor) {
                viewVisibilityAssist.updateControlBar(true, true, false);
                videoViewAssist.setScale(scaleFactor);
            }
        };
        scaleButton.setClickCallback(clickCallback);

        loadingContainer = view.findViewById(R.id.p1);

        // Pickup support is read per device id and passed to the visibility assist once at setup.
        viewVisibilityAssist.setSupportPickup(mPresenter.isSupportPickup(devId));
    }

    /**
     * Same precedence as showErrorState: reconnecting, then busy, then the requested state. When
     * showRetry is false no button is bound. State 3 binds ua, which rxOnClick maps to retryPlay;
     * state 0 binds Eb; other states bind nothing.
     */
    private void setLoadingState(int state, String msg, boolean showRetry) {
        if (mPresenter.isReconnect()) {
            showReconnecting();
        } else if (mPresenter.isInBusy()) {
            showBusyError();
        } else {
            loadingView.setState(state, msg);
            if (!showRetry) {
                return;
            }
            if (state == 3) {
                RXClickUtils.bindClick(loadingView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
            } else if (state == 0) {
                RXClickUtils.bindClick(loadingView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.Eb), this);
            }
        }
    }


    /**
     * Disabling also dismisses the speed popup so it is not left open over disabled controls.
     */
    private void setPlaybackControlsEnabled(boolean enable) {
        viewVisibilityAssist.setPlayControlEnabled(enable);
        if (!enable) {
            speedAssist.dismiss();
        }
    }

    /**
     * Runs only when write-storage permission is granted; the snapshot is stored in the device's
     * snapshot directory with the rotation derived from rotateAngle, and the result comes back
     * through onSnapShootResult.
     */
    private void takeSnapshot() {
        if (PermissionUtils.requestPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String dir = IPCCameraUtils.getSnapshotPath(devId);
            mPresenter.snapshot(getActivity(), RotateUtil.getRotation(rotateAngle, devId), dir);
        }
    }

    /**
     * Reads the day the day-change assist now points at, after moveToNextDay or moveToPreviousDay,
     * and reuses chooseCalendarDate for the actual switch.
     */
    private void switchSelectedDay() {
        DayChangeAssistBase.TimeFormat selectTime = dayChangeAssist.getTimeFormat();
        L.e(logTag, "switchSelectDay, selectTime=" + selectTime);
        chooseCalendarDate(selectTime.year, selectTime.month, selectTime.day);
    }

    /**
     * Keeps the day bar and the time line on the same day; the "yyyy-MM-dd" string is parsed in
     * the device's time zone, not the phone's.
     */
    private void setSelectedDay(String selectDay) {
        dayChangeAssist.selectDay(selectDay);
        timeLineAssist.setSelectDayTime(CameraTimeUtil.parseTime(selectDay, "yyyy-MM-dd", CameraTimeUtil.getTimeZoneId(devId)));
    }

    /**
     * Static and holding the fragment through a WeakReference, so the time bar does not keep a
     * destroyed fragment reachable; each callback returns when the reference is cleared.
     */
    public static class OnBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {
        private WeakReference<PlaybackFragment> fragmentRef;

        public OnBarMoveListener(PlaybackFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {

        }

        @Override
        public void onBarMoveFinish(long startTime, long endTime, long playTime, long type, boolean isEvent, int isAov) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            // All three values at -1 only re-enables data queries on the bar, without pausing or
            // seeking.
            if (-1 == startTime && -1 == endTime && -1 == playTime) {
                fragmentRef.get().timeLineAssist.getTimebarView().setCanQueryData();
                return;
            }
            // Seeking waits for the recording check. If recording continues (onContinue) the bar
            // is only re-enabled; if it stops (onStop) the control bar is updated, the bar's range
            // is copied into a TimePieceBean with each long narrowed to int, the presenter seeks
            // to it, and the "draw" timing event restarts.
            fragmentRef.get().runAfterPlaybackPause(new RecordCallback() {
                @Override
                public void onContinue() {
                    fragmentRef.get().timeLineAssist.getTimebarView().setCanQueryData();
                }

                @Override
                public void onStop() {
                    fragmentRef.get().viewVisibilityAssist.updateControlBar(false, false, true);
                    TimePieceBean server = new TimePieceBean();
                    server.setStartTime((int) startTime);
                    server.setPlayTime((int) playTime);
                    server.setEndTime((int) endTime);
                    server.setType(type);
                    server.setEvent(isEvent);
                    server.setVideoType(isAov);
                    fragmentRef.get().mPresenter.seekPlayVideo(server);
                    fragmentRef.get().timeLineAssist.getTimebarView().setCanQueryData();

                    fragmentRef.get().removePreviewOutflowEvents();
                    if (fragmentRef.get().eventReportService != null) {
                        fragmentRef.get().eventReportService.trackEventIn(TimeTrackEventIn.create(fragmentRef.get().devId, "playback draw Preview outflow time"));
                    }
                }
            });
        }

        @Override
        public void onBarActionDown() {

        }
    }

    /**
     * True when there is no presenter yet or the custom listener allows full screen, and the menu
     * and no-SD-card assists exist, no download or delete is in progress, and the no-SD-card view
     * is hidden.
     */
    public boolean isFullScreenAvailable() {
        boolean isListPage = mPresenter == null || mPresenter.getCustomListener().isSupportFullScreen();
        return isListPage && rightMenuAssist != null && noSdCardAssist != null && !rightMenuAssist.isDownloading() && !rightMenuAssist.isDeleting() && !noSdCardAssist.isPlaybackVisible();
    }

    /**
     * Most actions that move playback or open pickers return early while the time line is in
     * download mode, so the selected range cannot change under an open download.
     */
    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction action) {
        switch (action) {
            case ACTION_PLAY_OR_PAUSE:
                if (timeLineAssist.isDownloadMode()) return;
                VideoPlayStatus.PlayStatus status = mPresenter.checkPlayStatus();
                if (status == VideoPlayStatus.PlayStatus.PLAY) {
                    viewVisibilityAssist.showControlBar(true, false);
                } else if (status == VideoPlayStatus.PlayStatus.PAUSE) {
                    viewVisibilityAssist.showControlBar(true, true);
                }
                break;
            // Fast forward and backward jump the time bar by the presenter's quick-play length;
            // the first argument is false for forward and true for backward.
            case ACTION_PLAY_FAST_FORWARD:
                viewVisibilityAssist.showControlBar(true, true);
                timeLineAssist.getTimebarView().quickJumpTime(false, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_PLAY_FAST_BACKWARD:
                viewVisibilityAssist.showControlBar(true, true);
                timeLineAssist.getTimebarView().quickJumpTime(true, mPresenter.getQuickPlayConfig().getLength());
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER:
                mPresenter.goPlaybackSet(getActivity(), devId);
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (storageListener != null) {
                    storageListener.onPortraitRequested();
                }
                break;
            // Changing day goes through the recording check, and the day moves only in onStop;
            // continuing a recording leaves the current day in place.
            case ACTION_CHANGE_DAY_NEXT:
                if (timeLineAssist.isDownloadMode()) return;
                runAfterPlaybackPause(new RecordCallback() {
                    @Override
                    public void onStop() {
                        dayChangeAssist.moveToNextDay();
                        switchSelectedDay();
                    }
                });

                break;
            case ACTION_CHANGE_DAY_PRE:
                if (timeLineAssist.isDownloadMode()) return;
                runAfterPlaybackPause(new RecordCallback() {
                    @Override
                    public void onStop() {
                        dayChangeAssist.moveToPreviousDay();
                        switchSelectedDay();
                    }
                });
                break;
            case ACTION_CALENDAR:
                if (timeLineAssist.isDownloadMode()) {
                    return;
                }
                showCalendar();
                break;
            case ACTION_RECORD:
                viewVisibilityAssist.showControlBar(true, true);
                toggleRecord();
                break;
            case ACTION_SNAPSHOT:
                if (timeLineAssist.isDownloadMode()) return;
                VideoPlayStatus.PlayStatus snapshotPlayStatus = mPresenter.getPlayStatus();
                if (snapshotPlayStatus == VideoPlayStatus.PlayStatus.PAUSE) {
                    viewVisibilityAssist.showControlBar(true, false);
                } else if (snapshotPlayStatus == VideoPlayStatus.PlayStatus.PLAY) {
                    viewVisibilityAssist.showControlBar(true, true);
                }
                takeSnapshot();
                break;
            case ACTION_PORTRAIT_FULL_SCREEN:
                if (timeLineAssist.isDownloadMode()) return;
                viewVisibilityAssist.showControlBar(true, true);
                // Outside full screen this flips tab visibility and tells the assist the tabs were
                // toggled; in full screen only the control bar is shown.
                if (!viewVisibilityAssist.isFullScreen()) {
                    viewVisibilityAssist.setShowTabs(!viewVisibilityAssist.isShowTabs());
                    viewVisibilityAssist.onTabsToggled(true);
                }
                break;
            case ACTION_FULL_SCREEN:
                if (timeLineAssist.isDownloadMode()) return;
                VideoPlayStatus.PlayStatus fullScreenPlayStatus = mPresenter.getPlayStatus();
                if (fullScreenPlayStatus == VideoPlayStatus.PlayStatus.PAUSE) {
                    viewVisibilityAssist.showControlBar(true, false);
                } else if (fullScreenPlayStatus == VideoPlayStatus.PlayStatus.PLAY) {
                    viewVisibilityAssist.showControlBar(true, true);
                }
                if (storageListener != null) {
                    storageListener.requestLandscape();
                }
                break;
            case ACTION_MUTE:
                viewVisibilityAssist.showControlBar(true, true);
                mPresenter.switchMute();
                break;
            case ACTION_SPEED_PLAY:
                viewVisibilityAssist.showControlBar(true, true);
                // The same action opens the speed popup for the current orientation or closes it
                // if it is already showing.
                if (speedAssist.isShowing()) {
                    speedAssist.dismiss();
                } else {
                    speedAssist.show(portrait);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the calendar after the recording check. The date listener is re-set on each opening
     * and the calendar starts at the year and month of the day bar; the month's usable days arrive
     * later through onPlayBackCalendarDataFromMonth.
     */
    public void showCalendar() {
        runAfterPlaybackPause(new RecordCallback() {
            @Override
            public void onStop() {
                calenderAssist.setCalenderListener((year, month, dayOfMonth) ->
                        PlaybackFragment.this.chooseCalendarDate(year, month, dayOfMonth));
                DayChangeAssistBase.TimeFormat selectTime = dayChangeAssist.getTimeFormat();
                calenderAssist.setYearAndMonth(selectTime);

                L.e(logTag, "calendarManagerShow, selectTime=" + selectTime);
                mPresenter.getPlayBackCalendarDataFromMonth(true, selectTime.year, selectTime.month);
            }
        });
    }

    /**
     * Wraps a callback with dialogAssist.checkRecording. On onContinue the time bar state is reset
     * before the caller's onContinue; onStop is forwarded unchanged. A null callback is allowed
     * and only the reset happens.
     */
    public void runAfterPlaybackPause(RecordCallback callback) {
        dialogAssist.checkRecording(new RecordCallback() {
            @Override
            public void onContinue() {
                timeLineAssist.resetBarState();
                if (callback != null) {
                    callback.onContinue();
                }
            }

            @Override
            public void onStop() {

                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    /**
     * Reports the return to the page only after a prior onPause has set lastLeaveTime, and only
     * for non-virtual devices. Two reports are sent: an entry log through the event report service
     * and an SDK stat event with the time away in whole seconds, e.g. 125400 ms gives cost_time
     * 125. Any exception during reporting is printed and swallowed.
     */
    public void reportLeaveCameraPage() {
        if (lastLeaveTime > 0) {
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> reportMap = new HashMap<>();
                    reportMap.put("devId", deviceBean.devId);
                    reportMap.put("productId", deviceBean.getProductBean() == null ? ""
                            : deviceBean.getProductBean().getId());
                    reportMap.put("pageType", "cloudPlayback");
                    reportMap.put("entry", "backToPanel");
                    reportMap.put("isMultiPrview", false);
                    AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager.getInstance().findService(AbsCameraEventReportService.class.getName());
                    if (service != null) {
                        service.sendEntryReportLog(reportMap);
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    long costMillis = System.currentTimeMillis() - lastLeaveTime;
                    map.put("devId", deviceBean.devId);
                    map.put("productId", deviceBean.getProductBean() != null ?
                            deviceBean.getProductBean().getId() : "");
                    map.put("cost_time", costMillis / 1000);
                    ThingOSDevice.getThingSDKStat().event("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", map);
                    L.e(logTag, "onResume leaveCameraPageLastTime：" + map.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // The timestamp is refreshed on every call and set again in onPause, so each resume
        // measures the time since the page was left.
        lastLeaveTime = System.currentTimeMillis();
    }

    /**
     * Shows the no-SD-card playback view and hides the operation views; the controls are not
     * changed here.
     */
    public void showNoSdCard() {
        noSdCardAssist.setPlaybackVisible(true);
        viewVisibilityAssist.setOperateViewVisible(false);

    }

    /**
     * Shows loading state 4 with the given text and no retry button, then disables all controls
     * and hides the operation views.
     */
    public void showEmptyError(int errorId) {
        noSdCardAssist.setPlaybackVisible(false);
        setLoadingState(4, getString(errorId), false);
        setAllControllerEnabled(false);
        viewVisibilityAssist.setOperateViewVisible(false);

    }

    /**
     * Writes the busy text into loadingView directly rather than through showErrorState or
     * setLoadingState, which themselves call this method when the presenter is busy.
     */
    public void showBusyError() {
        noSdCardAssist.setPlaybackVisible(false);
        loadingView.setErrorState(getString(R.string.g1), getString(R.string.C0));
        RXClickUtils.bindClick(loadingView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
        setAllControllerEnabled(false);
        viewVisibilityAssist.setOperateViewVisible(false);
    }

    public void showErrorWithTitle(int title) {
        noSdCardAssist.setPlaybackVisible(false);
        showErrorState(getString(title), getString(R.string.E0));
        setAllControllerEnabled(false);
        viewVisibilityAssist.setOperateViewVisible(false);
    }

    /**
     * An errorMsg of 0 gives an empty subtitle instead of a resource lookup.
     */
    public void showErrorWithSubtitle(int msg, int errorMsg) {
        showErrorMessage(getString(msg), errorMsg == 0 ? "" : getString(errorMsg));
    }

    /**
     * Unlike the other error paths, this one hides playback through hidePlayback instead of
     * setPlaybackVisible(false).
     */
    public void showErrorMessage(String msg, String errorMsg) {
        noSdCardAssist.hidePlayback();
        showErrorState(msg, errorMsg);
        setAllControllerEnabled(false);
        viewVisibilityAssist.setOperateViewVisible(false);
    }

    /**
     * Lets the host drive an orientation change without a real configuration change; the
     * Configuration carries only the orientation, which is all applyConfiguration reads besides
     * passing it to the time line.
     */
    public void simulateConfigurationChanged(boolean land) {
        L.e(logTag, "fakeConfigurationChanged,landscape=" + land);
        Configuration configuration = new Configuration();
        configuration.orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        applyConfiguration(configuration);
    }

    /**
     * Builds the playback panel micro-service with DefaultIPlayBackPanelMicroServiceImpl set as
     * its default implementation; initPresenter asks it for the presenter.
     */
    public IPlayBackPanelMicroService createPlaybackMicroService() {
        return MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class);
    }

    /**
     * After the recording check stops, download mode is left if it is active, and in that case the
     * caller's onStop is not invoked.
     */
    public void runAfterRecordStop(RecordCallback callback) {
        dialogAssist.checkRecording(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();

                if (timeLineAssist.isDownloadMode()) {
                    setDownloadMode(false);
                } else if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    /**
     * Unlike setAllControllerEnabled, this ignores control permission and touches only the E0
     * child, the playback controls and the controller and other-control states; recording uses it
     * to lock the rest of the UI.
     */
    public void setOtherControlsEnabled(boolean enable) {
        L.e(logTag, "otherControllerBtnEnableLiveState,isEnable=" + enable);
        videoController.setChildEnabled(enable, R.id.E0);
        setPlaybackControlsEnabled(enable);
        viewVisibilityAssist.setControllerEnabled(enable);
        viewVisibilityAssist.setOtherControlEnabled(enable);
    }

    /**
     * Queries format progress after the delay; the presenter is checked at run time because the
     * fragment may be torn down before the post fires. onSdcardFormatPercent decides whether to
     * schedule again.
     */
    public void scheduleSdFormatQuery(long delayed) {
        handlerUtil.postDelayed(1025, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    L.e(logTag, "querySdCardFormatPercent");
                    mPresenter.requestSDFormatPercent();
                }
            }
        }, delayed);
    }

    /**
     * Download and delete menu entries follow the flag directly, without the control-permission
     * check used by setAllControllerEnabled.
     */
    public void setRecordControlsEnabled(boolean enable) {
        rightMenuAssist.setEnableDelete(enable);
        rightMenuAssist.setEnableDownload(enable);
    }


    /**
     * Called when the stream plays: sets loading state 2 and enables controls. The network type
     * string is compared with "gprs", so the tip appears once on a mobile connection and not again
     * after gprsTipShown is set.
     */
    public void onStreamLoaded() {
        setLoadingState(2, null, false);
        setAllControllerEnabled(true);
        if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
            networkTipLayout.showTip();
            gprsTipShown = true;
        }
    }


    /**
     * Shows loading state 1 with the reconnect text; the controls are left as they are.
     */
    public void showReconnecting() {
        noSdCardAssist.setPlaybackVisible(false);
        loadingView.setState(1, getString(R.string.x0));
        viewVisibilityAssist.setOperateViewVisible(false);
    }


    @Override
    public void hasBuycloudStorage(boolean hasBuy) {
        L.e(logTag, "hasBuyCloudStorage=" + hasBuy);
        noSdCardAssist.setCloudBound(hasBuy);
    }

    /**
     * Hides the local loading container and, when a host listener exists, the host's loading view
     * too.
     */
    @Override
    public void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        if (storageListener != null) {
            storageListener.hideLoading();
        }
    }

    /**
     * Asks the presenter for the start day; an empty result falls back to the calendar assist's
     * current day. Controls start disabled and are enabled by onStreamLoaded once the stream
     * plays; the cloud-storage status and banner queries answer through hasBuycloudStorage and the
     * banner callbacks.
     */
    protected void initData() {

        String selectDay = mPresenter.initStartTime(startPlayTime
                , destroyCameraOnExit);
        if (TextUtils.isEmpty(selectDay)) {
            selectDay = calenderAssist.getChooseDayString2();
        }
        L.e(logTag, "initData select day=" + selectDay);
        setSelectedDay(selectDay);
        viewVisibilityAssist.setShowTabs(defaultShowTabs);
        viewVisibilityAssist.initOrientation(isPortrait(), false);
        setAllControllerEnabled(false);

        mPresenter.queryCloudStorageStatus();
        mPresenter.queryBannerInfo(devId);
    }

    /**
     * Takes the presenter for devId from the micro-service; a custom listener from the host is
     * used when present, otherwise a DefaultCustomListenerImpl for the same device.
     */
    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        IPlayBackPresenter presenter = createPlaybackMicroService()
                .getPresenterV2(devId)
                .getResult();
        L.e(logTag, "initPresenter, customListener: " + customListener);
        presenter.setCustomListener(customListener != null ? customListener : new DefaultCustomListenerImpl(devId));
        return presenter;
    }

    @Override
    public void isAOVRecord(boolean isAov) {
        L.e(logTag, "setRecordType: " + isAov);
        viewVisibilityAssist.setAovRecord(isAov);
    }

    @Override
    public boolean isActivityFinishing() {
        return getActivity().isFinishing();
    }

    @Override
    public boolean isPortrait() {
        return portrait;
    }

    /**
     * A null photo layout, which means initView has not run, makes this a no-op.
     */
    public void showPhoto(String url, String tip) {
        if (photoLayout == null) {
            return;
        }
        photoLayout.loadImage(url, tip);
    }

    /**
     * The menu opens only after the recording check stops. Download puts the time line into
     * selection mode, informs the host, shows the download operation view and enters download
     * mode, which pauses playback. Delete enters download mode and opens the confirm dialog, whose
     * canProceed leaves download mode again before the default handling.
     */
    public void showRightMenu(View view, PlaybackRightMenuAssist.DownOrDeleteVideoStatusListener listener) {
        runAfterPlaybackPause(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                rightMenuAssist.showRightMenu(view, mPresenter.hasControlPermission(),
                        mPresenter.isShareDevice(), action -> {
                            if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_SDCARD_SET) {
                                mPresenter.goPlaybackSet(getActivity(), devId);
                            } else if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                                timeLineAssist.setDownloadMode(true);
                                if (storageListener != null) {
                                    storageListener.onTimeBarSelected(true);
                                }
                                cloudVideoOpera.setVisibility(View.VISIBLE);
                                cloudVideoOpera.showDownloadView();
                                setDownloadMode(true);
                                rightMenuAssist.setDownloading(true);
                            } else if (action == PlaybackRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                                setDownloadMode(true);
                                dialogAssist.showDeleteDialog(new DialogActionListener() {
                                    @Override
                                    public boolean canProceed(Object data) {
                                        setDownloadMode(false);
                                        return super.canProceed(data);
                                    }
                                });
                                rightMenuAssist.setDeleting(true);
                            }
                        }, listener);
            }
        });
    }

    /**
     * Always resumes playback when leaving download mode; use updateDownloadMode directly to leave
     * it without resuming.
     */
    public void setDownloadMode(boolean isDownloadMode) {
        updateDownloadMode(isDownloadMode, true);
    }

    /**
     * Entering pauses playback. Leaving hides the download operation view, takes the time line out
     * of download mode only if it is in it (and tells the host), and resumes playback only when
     * needPauseOrResume is true. The downloading and deleting flags are both set to the same
     * value, and playback controls are the inverse. Example: onDeleteDataResult(true) calls this
     * with (false, false), so the mode ends without resuming.
     */
    public void updateDownloadMode(boolean isDownloadMode, boolean needPauseOrResume) {
        if (isDownloadMode) {
            mPresenter.playBackPauseOrResume(true);
        } else {
            cloudVideoOpera.setVisibility(View.GONE);
            if (timeLineAssist.isDownloadMode()) {
                timeLineAssist.setDownloadMode(false);
                if (storageListener != null) {
                    storageListener.onTimeBarSelected(false);
                }
            }
            if (needPauseOrResume) {
                mPresenter.playBackPauseOrResume(false);
            }
        }
        rightMenuAssist.setDownloading(isDownloadMode);
        rightMenuAssist.setDeleting(isDownloadMode);
        setPlaybackControlsEnabled(!isDownloadMode);
    }

    @Override
    public void noShareControl() {

    }

    /**
     * Nothing is shown while dialogAssist is null; the message is resolved from the resource id.
     */
    public void showToast(int stringResId, int duration) {
        if (dialogAssist != null) {
            dialogAssist.showToast(getActivity(), getResources().getString(stringResId), true);
        }
    }

    /**
     * Reads the host before super.onAttach, so devId, storageListener and customListener are set
     * before onCreate and initPresenter use them. A host that implements neither interface leaves
     * all of them null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        L.e(logTag, "onAttach");
        if (context instanceof IStorageListener) {
            storageListener = ((IStorageListener) context);
            customListener = storageListener.getCustomListener(false);
            devId = storageListener.getDevId();
        }
        if (context instanceof NoSDCardAssist.SdCardStatusListener) {
            sdCardStatusListener = (NoSDCardAssist.SdCardStatusListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onBannerInfoFail(CameraCloudBannerBean bean) {
        noSdCardAssist.showCloudBanner(null);
    }

    @Override
    public void onBannerInfoSuccess(CameraCloudBannerBean bean) {
        noSdCardAssist.showCloudBanner(bean);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e(logTag, "onConfigurationChanged");
        applyConfiguration(newConfig);

    }

    /**
     * The "playback Preview outflow time" timing event starts here; onPause, date choice and
     * seeking remove it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(logTag, "onCreate,devId=" + devId);
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance()
                .findService(AbsCameraEventReportService.class.getName());

        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "playback Preview outflow time"));
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.e(logTag, "onCreateView");
        return inflater.inflate(R.layout.E, container, false);
    }

    /**
     * On success download mode ends without resuming playback and the ruler is cleared. The
     * returned string is the chosen day on success and empty on failure.
     */
    @Override
    public String onDeleteDataResult(boolean isSuccess) {
        if (isSuccess) {
            updateDownloadMode(false, false);
            updateTimeRuler(null, null, 0);
        }
        dialogAssist.onDeleteResult(isSuccess);
        return isSuccess ? calenderAssist.getChooseDayString() : "";
    }

    /**
     * Assists may be null when the view was never created, so each is checked; the handler is
     * released so no delayed format query runs afterward.
     */
    @Override
    public void onDestroy() {
        L.e(logTag, "onDestroy");
        if (viewVisibilityAssist != null) {
            viewVisibilityAssist.onDestroy();
        }
        if (handlerUtil != null) {
            handlerUtil.release();
        }
        if (speedAssist != null) {
            speedAssist.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        L.e(logTag, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * A sleeping device locks the time bar and shows the sleep error; waking only unlocks the bar
     * and does not clear the error view.
     */
    @Override
    public void onDevSleepStatus(boolean sleeping) {
        setTimeLineNotTouch(sleeping);
        if (sleeping) {
            showErrorWithSubtitle(R.string.t0, R.string.F0);
        }
    }

    /**
     * Offline sets loading state 4 directly and marks the list as offline; sleep and busy reuse
     * the shared error paths. Other statuses change nothing.
     */
    @Override
    public void onDeviceOnlineStatus(CameraDevOnlineStatus status) {
        L.e(logTag, "onDeviceOnlineStatus=" + status);
        switch (status) {
            case SLEEP:
                showErrorWithSubtitle(R.string.t0, R.string.F0);
                break;
            case OFFLINE:
                loadingView.setState(4, getString(R.string.u));
                setAllControllerEnabled(false);
                recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.DEVICE_OFFLINE);
                break;
            case BUS:
                showBusyError();
                break;
            default:
                break;
        }
    }

    /**
     * A START failure with error id -1 shows no result. FINISH reports the outcome, leaves
     * download mode and sends a download-rate event with the status object as text. STOP leaves
     * download mode and closes the download dialog without a result message.
     */
    @Override
    public void onDownLoadResult(PlayBackDownLoadStatus playBackDownLoadStatus) {
        switch (playBackDownLoadStatus.getStatus()) {
            case START:
                if (playBackDownLoadStatus.isSuccess()) {
                    dialogAssist.updateDownloadProgress(0);
                } else {
                    int errorId = (int) playBackDownLoadStatus.getObject();
                    if (errorId != -1) {
                        dialogAssist.onDownloadResult(false, devId, errorId, null);
                    }
                }
                break;
            case PROGRESS:
                int percent = (int) playBackDownLoadStatus.getObject();
                dialogAssist.updateDownloadProgress(percent);
                break;
            case FINISH:
                if (playBackDownLoadStatus.isSuccess()) {
                    dialogAssist.onDownloadResult(true, devId, 0, null);
                } else {
                    int errorId = (int) playBackDownLoadStatus.getObject();
                    dialogAssist.onDownloadResult(false, devId, errorId, null);
                }

                setDownloadMode(false);
                if (eventReportService != null) {
                    eventReportService.trackEventOut(new DownloadTrackEventOut(devId, playBackDownLoadStatus.getObject().toString(), false, "video download rate"));
                }
                break;
            case STOP:
                setDownloadMode(false);
                dialogAssist.dismissDownloadDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Forwarded to the host with false as the first argument, the same value onHasWatchPermission
     * passes.
     */
    @Override
    public void onHasControlPermission(boolean hasPermission) {
        if (storageListener != null) {
            storageListener.updateControlPermission(false, hasPermission);
        }
    }

    @Override
    public void onHasWatchPermission(boolean hasPermission) {
        if (storageListener != null) {
            storageListener.updateWatchPermission(false, hasPermission);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e(logTag, "onHiddenChanged: " + hidden);
    }

    /**
     * Non-positive factors are ignored, so the scale button and video view keep their last
     * maximum.
     */
    @Override
    public void onMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0) {
            scaleButton.setMaxScaleFactor(maxScaleFactor);
            videoViewAssist.setMaxScale(maxScaleFactor);
        }
    }

    /**
     * When the first flag is false a failure toast is shown instead of updating the mute icon.
     */
    @Override
    public void onMuteStatus(boolean mute, boolean unmute) {
        if (mute) {
            viewVisibilityAssist.setMuteState(unmute);
        } else {
            showToast(R.string.v, 1);
        }
    }

    /**
     * lastLeaveTime is stamped first so reportLeaveCameraPage can measure time away on the next
     * resume. Download mode is left without resuming unless a download is running, so an active
     * download keeps its state across the pause. The timing events are removed after
     * super.onPause.
     */
    @Override
    public void onPause() {
        L.e(logTag, "onPause");
        lastLeaveTime = System.currentTimeMillis();
        videoViewAssist.onPause();
        if (!mPresenter.isDownloading()) {
            updateDownloadMode(false, false);
        }
        dialogAssist.onPause();
        mPresenter.setHidden(isHidden());
        super.onPause();
        removePreviewOutflowEvents();
    }


    /**
     * Adds the month's recorded days to the calendar; the map comes from
     * getPlayBackCalendarDataFromMonth requests made in showCalendar and the LOADING_STREAM case.
     */
    @Override
    public void onPlayBackCalendarDataFromMonth(Map<String, List<String>> dayMap) {
        L.e(logTag, "onPlayBackCalendarDataFromMonth,dayMap=" + dayMap);
        calenderAssist.addUsableDays(dayMap);
    }

    @Override
    public void onPlayBackDateList(List<PlayBackDateBean> playDates) {
        dayChangeAssist.setPlayBackDates(playDates);
    }

    @Override
    public void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed) {
        viewVisibilityAssist.setPlaySpeed(playVideoSpeed);
    }

    /**
     * Maps each presenter play status onto the loading view, controls, time ruler and event list.
     * Loading state numbers and error codes are passed through as received. Statuses not listed
     * leave the screen unchanged.
     */
    @Override
    public void onPlayVideoStatus(VideoPlayStatus videoPlayStatus) {
        L.e(logTag, "onPlayVideoStatus: " + videoPlayStatus);
        switch (videoPlayStatus.getStatus()) {
            // Playback reached the end. With a PlayBackBean, the time line moves to the current
            // piece's end time in milliseconds (seconds × 1000, so 3600 becomes 3600000) and the
            // list keeps showing the day's events.
            case OVER:
                if (videoPlayStatus.getObject() != null) {
                    PlayBackBean rd = (PlayBackBean) videoPlayStatus.getObject();
                    setLoadingState(4, R.string.G1);
                    setPlayingState(false);
                    setAllControllerEnabled(false);

                    if (rd.getCurrentTimePieceBean() != null) {
                        timeLineAssist.updateCurrentTime(rd.getCurrentTimePieceBean().getEndTime() * 1000L);
                    }

                    recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                    recyclerViewAssist.setTimeRanges(rd.getEventTimePieceBeans(), rd.getCurrentTimePieceBean(), "");

                } else {
                    setLoadingState(4, R.string.G1);

                }
                break;
            case PLAY:
                hideLoading();
                setTimeLineNotTouch(false);
                // While recording, the controls are left as they are; onRecordStatus restores them
                // when recording stops.
                if (videoPlayStatus.isSuccess()) {
                    if (!mPresenter.isRecording()) {
                        onStreamLoaded();
                        setPlayingState(true);
                    }

                    if (videoPlayStatus.getObject() != null) {
                        PlayBackBean rd = (PlayBackBean) videoPlayStatus.getObject();
                        if (rd.getCurrentTimePieceBean() != null) {
                            viewVisibilityAssist.updateViewState();
                            viewVisibilityAssist.refreshPlayControls();
                            viewVisibilityAssist.refreshPlayButton();
                        }
                        if (rd.getCurrentTimePieceBean() != null && rd.getTimePieceBeans() != null) {
                            updateTimeRuler(rd.getTimePieceBeans(), rd.getCurrentTimePieceBean(),
                                    rd.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                        recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                        recyclerViewAssist.setTimeRanges(rd.getEventTimePieceBeans(), rd.getCurrentTimePieceBean(), "");
                    }
                } else {
                    // Only a negative Integer object is kept as the error code, anything else
                    // becomes 0. Example: -3 shows the title followed by "(-3)", while 5 or a
                    // non-Integer shows the plain title.
                    int errorCode = videoPlayStatus.getObject() != null
                            && videoPlayStatus.getObject() instanceof Integer
                            && (int) videoPlayStatus.getObject() < 0 ? (int) videoPlayStatus.getObject() : 0;

                    if (errorCode < 0) {
                        showErrorMessage(getString(R.string.m1)
                                + "(" + errorCode + ")", getString(R.string.E0));
                    } else {
                        showErrorWithTitle(R.string.m1);
                    }
                }
                break;
            // No permission clears the ruler, disables both day-change buttons and shows the
            // no-permission list state.
            case NO_PERMISSION:
                hideLoading();
                showEmptyError(R.string.L0);
                updateTimeRuler(null, null, 0);
                viewVisibilityAssist.setDayChangeState(false, false);
                recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);
                break;
            case PAUSE:
                setPlayingState(false);
                break;
            // Preview updates the ruler and event list without touching the loading view or
            // controls.
            case PREVIEW_PLAY:
                if (videoPlayStatus.getObject() != null) {
                    PlayBackBean rd = (PlayBackBean) videoPlayStatus.getObject();
                    if (rd.getCurrentTimePieceBean() != null && rd.getTimePieceBeans() != null) {
                        updateTimeRuler(rd.getTimePieceBeans(), rd.getCurrentTimePieceBean(),
                                rd.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                    recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NONE);
                    recyclerViewAssist.setTimeRanges(rd.getEventTimePieceBeans(), rd.getCurrentTimePieceBean(), "");
                }
                break;
            // Once connected, speed support shows the ten-times speed state; menu support is read
            // again because it may only be known after connecting.
            case P2P_CONNECTED:
                if (mPresenter.isSupportPlaySpeed()) {
                    onPlayBackSpeed(new PlayVideoSpeed(true, PlayVideoSpeed.Speed.THING_SPEED_10TIMES));
                }
                viewVisibilityAssist.refreshPlayControls();
                viewVisibilityAssist.updateViewState();
                rightMenuAssist.setDownloadSupport(mPresenter.isSupportDownload(), mPresenter.isSupportDeleteByDay());
                break;
            // When the day's date list is still empty, the month's calendar data is requested
            // again. A Boolean false object also clears the ruler.
            case LOADING_STREAM:
                if (videoPlayStatus.isSuccess()) {
                    viewVisibilityAssist.updateControlBar(false, false, true);
                    setLoadingState(1, R.string.l1);
                    setAllControllerEnabled(false);
                    if (dayChangeAssist != null && dayChangeAssist.isDateListEmpty()) {
                        mPresenter.setSupportAov(mPresenter.isSupportAov());
                        mPresenter.getPlayBackCalendarDataFromMonth(false, calenderAssist.getCurYear(), calenderAssist.getCurMonth());
                    }
                    if (videoPlayStatus.getObject() != null && !((Boolean)videoPlayStatus.getObject())) {
                        updateTimeRuler(null, null, 0);
                    }
                }
                break;
            case CONNECTING:
                if (videoPlayStatus.isSuccess()) {
                    setLoadingState(1, R.string.x0);
                    setAllControllerEnabled(false);
                } else {
                    // The message resource is looked up by name from the absolute code, e.g. -115
                    // looks for "ipc_error_115"; a missing resource falls back to y0. Codes -115
                    // and -60000 get an empty subtitle, other codes get E0.
                    if (videoPlayStatus.getObject() != null && videoPlayStatus.getObject() instanceof Integer && (int) videoPlayStatus.getObject() < 0) {
                        int errorCode = (int) videoPlayStatus.getObject();
                        int errorMsgResId = getActivity().getResources().getIdentifier("ipc_error_" + Math.abs(errorCode), "string", getActivity().getPackageName());
                        if (errorMsgResId == 0) {
                            errorMsgResId = R.string.y0;
                        }
                        if (errorCode == -115 || errorCode == -60000) {
                            showErrorMessage(getString(errorMsgResId)
                                    + "(" + errorCode + ")", "");
                        } else {
                            showErrorMessage(getString(errorMsgResId)
                                    + "(" + errorCode + ")", getString(R.string.E0));
                        }
                    } else {
                        showErrorWithTitle(R.string.y0);
                    }
                    recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_DATA);
                }
                break;
            // No recordings for the day: the ruler is cleared and the list shows no data.
            case RECORD_EMPTY:
                hideLoading();
                showEmptyError(R.string.R0);
                updateTimeRuler(null, null, 0);
                recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NO_DATA);
                break;
            case RECORD_LOADING:
                // Only a failed record load is handled; the negative-code rule matches the PLAY
                // case, and the list shows a network error.
                if (!videoPlayStatus.isSuccess()) {
                    hideLoading();
                    int errorCode = videoPlayStatus.getObject() != null
                            && videoPlayStatus.getObject() instanceof Integer
                            && (int) videoPlayStatus.getObject() < 0 ? (int) videoPlayStatus.getObject() : 0;
                    String info = getString(R.string.z0);
                    if (errorCode < 0) {
                        info = info + "(" + errorCode + ")";
                    }
                    showErrorMessage(info, getString(R.string.E0));
                    updateTimeRuler(null, null, 0);
                    recyclerViewAssist.updateEmptyState(PlaybackRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                }
                break;
            case NO_SDCARD:
                showNoSdCard();
                break;
            // Both sub-device and other devices show the empty error first; the dialog then
            // differs. For other devices, confirming also sets loading state 4 with U0 before the
            // default confirm handling.
            case SDCARD_ERROR:
                showEmptyError(R.string.j1);
                if (mPresenter.isXvrSubDevice()) {
                    dialogAssist.showXvrSdCardErrorDialog(new DialogActionListener() {
                        @Override
                        public boolean canConfirm(Object data) {
                            return true;
                        }
                    });
                } else {
                    dialogAssist.showSdCardErrorDialog(new DialogActionListener() {
                        @Override
                        public boolean canConfirm(Object data) {
                            setLoadingState(4, R.string.U0);
                            return super.canConfirm(data);
                        }
                    });
                }
                break;
            case SDCARD_FORMAT:
                showEmptyError(R.string.k1);
                break;
            default:
                break;
        }
    }

    /**
     * First decoded frame: the control bar is shown and the event list is told data is ready.
     */
    @Override
    public void onRecVideoFirstFrame() {
        viewVisibilityAssist.showControlBar(true, true);
        recyclerViewAssist.onDataReady();
    }

    /**
     * The time line takes milliseconds while the event list scrolls by the raw seconds value; the
     * on-screen time is set only when hasTime is true, and a formatting failure is printed and
     * skipped.
     */
    @Override
    public void onRecVideoFrameInfo(boolean hasTime, long curUTCTime) {
        timeLineAssist.updateCurrentTime(curUTCTime * 1000);
        recyclerViewAssist.scrollToTime(curUTCTime);
        if (hasTime) {
            try {
                viewVisibilityAssist.setCurrentTime(CameraTimeUtil.formatTime(curUTCTime * 1000, devId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stopped: the stop-loading dialog is dismissed and the recording UI cleared; controls come
     * back unless playback ended, and a success shows the saved file as a photo preview. Start:
     * success locks the other controls; failure with a negative code only toasts, otherwise the
     * recording UI is cleared and the controls are restored.
     */
    @Override
    public void onRecordStatus(PlayBackRecordStatus recordStatus) {
        if (!recordStatus.isRecord()) {
            CameraDialogUtil.getInstance().dismissLoading();
            stopRecordingUi();
            if (recordStatus.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                setOtherControlsEnabled(true);
                setRecordControlsEnabled(true);
            }
            if (recordStatus.isSuccess()) {
                showPhoto(recordStatus.getMsg(),
                        getActivity().getResources().getString(R.string.H1));
            } else {
                showToast(R.string.w0, 1);
            }
        } else {
            if (recordStatus.isSuccess()) {
                startRecordingUi();
                setOtherControlsEnabled(false);
                setRecordControlsEnabled(false);
            } else {
                if (recordStatus.getErrCode() < 0) {
                    showToast(R.string.G0, 1);
                } else {
                    stopRecordingUi();
                    showToast(R.string.v, 1);
                    setOtherControlsEnabled(true);
                    setRecordControlsEnabled(true);
                }
            }
        }
    }

    /**
     * Assists are null-checked because onResume can run before initView. reportLeaveCameraPage
     * runs before super.onResume and resets lastLeaveTime.
     */
    @Override
    public void onResume() {
        L.e(logTag, "onResume");
        if (viewVisibilityAssist != null) {
            viewVisibilityAssist.onResume();
        }
        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        if (recyclerViewAssist != null) {
            recyclerViewAssist.refreshNoDataView();
        }
        reportLeaveCameraPage();
        super.onResume();
    }

    /**
     * A successful format command starts progress polling after one second; a failure shows the
     * message only when it is not empty.
     */
    @Override
    public void onSdcardFormat(boolean success, String msg) {
        if (success) {
            scheduleSdFormatQuery(1000);
        } else if (!TextUtils.isEmpty(msg)) {
            if (dialogAssist != null) {
                dialogAssist.showToast(getActivity(), msg, false);
            }
        }
    }

    /**
     * Polls until formatting ends. 0 to 99 updates the progress and polls again in one second; 100
     * reports success and sets loading state 4 with N1; any other value shows a failure toast. A
     * failed query retries after six seconds. Example: 40 updates the dialog to 40 and schedules
     * another query.
     */
    @Override
    public void onSdcardFormatPercent(boolean success, int percent) {
        if (success) {
            if (dialogAssist != null) {
                dialogAssist.updateFormatProgress(percent, getActivity().getString(R.string.O1), 150L);
                if (percent >= 0 && percent < 100) {
                    scheduleSdFormatQuery(1000);
                } else if (percent == 100) {
                    showToast(R.string.N1, 0);
                    setLoadingState(4, R.string.N1);
                } else {
                    showToast(R.string.v, 1);
                }
            }
        } else {
            scheduleSdFormatQuery(6000);
        }
    }

    /**
     * Switches the host to its empty fragment when the host is a CameraStoragePanelActivity;
     * otherwise only a log line is written. Exceptions are printed and swallowed.
     */
    @Override
    public void onShowEmptyPage() {
        L.e(logTag, "onShowEmptyPage: switching to empty state");
        try {
            if(getActivity() instanceof CameraStoragePanelActivity) {
                ((CameraStoragePanelActivity) getActivity()).switchToEmptyFragment();
            }else{
                L.e(logTag, "onShowEmptyPage: switching to empty state");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSnapShootResult(boolean success, String file) {
        if (success) {
            showPhoto(file, getActivity().getResources().getString(R.string.P0));
        } else {
            showToast(R.string.v, 1);
        }
    }

    /**
     * A float-window service, when registered, has its window closed each time the page starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        L.e(logTag, "onStart");
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findService(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void onSupportEventInfo(boolean display, ArrayList<PlayBackSupportEventBean> eventBeans) {

    }

    /**
     * initView must run before initData because initData calls the assists built there. The host's
     * menu state is updated afterward, with the menu treated as present only for non-shared
     * devices whose menu assist has entries.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.e(logTag, "onViewCreated");
        initView(view);
        initData();

        if (mPresenter.getCustomListener().isOSDMarkCenterPosition()) {
            viewVisibilityAssist.setOsdCenter(true);
        }
        if (storageListener != null) {
            storageListener.updatePlaybackMenuStatus(!mPresenter.isShareDevice() && rightMenuAssist.hasMenu(), mPresenter.isSupportDeleteByDay(), mPresenter.isSupportDownload());
        }
    }

    /**
     * A failed wake-up shows a toast; success shows loading state 1 with h1 and a retry binding.
     */
    @Override
    public void onWakeUpDev(boolean isAwake) {
        if (!isAwake) {
            showToast(R.string.q0, 2);
        } else {
            setLoadingState(1, R.string.h1);
        }
    }

    /**
     * Public form used by the status callbacks: hides the no-SD-card view, sets the state with
     * retry binding enabled, and hides the operation views.
     */
    public void setLoadingState(int state, int msg) {
        noSdCardAssist.setPlaybackVisible(false);
        setLoadingState(state, getString(msg), true);
        viewVisibilityAssist.setOperateViewVisible(false);
    }

    /**
     * Starts the recording timer and marks the C0 control as recording; controller actions are
     * disabled until stopRecordingUi.
     */
    public void startRecordingUi() {
        chronometerLayout.startRecordRefresh(getActivity());
        viewVisibilityAssist.setControllerEnabled(false);
        videoController.setRecording(true);
        videoController.findChildView(R.id.C0).setContentDescription("thing_ipc_playback_record_on");
    }

    /**
     * ua retries playback, u1 opens the local video and photo page with the current theme, and c6
     * opens the download dialog for the time line's selected range; cancelling that dialog leaves
     * download mode and resumes playback.
     */
    @Override
    public void rxOnClick(View v) {
        if (com.calverex.smart.ipc.camera.ui.R.id.ua == v.getId()) {
            mPresenter.retryPlay();
        } else if (com.calverex.smart.ipc.camera.ui.R.id.u1 == v.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), devId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (com.calverex.smart.ipc.camera.ui.R.id.c6 == v.getId()) {
            dialogAssist.showDownloadDialog(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new DialogActionListener() {
                @Override
                public boolean canCancel(Object data) {
                    setDownloadMode(false);
                    return super.canCancel(data);
                }
            });
        }
    }

    /**
     * The local container is shown even when the fragment is not resumed; the host's loading view
     * is shown only while resumed.
     */
    @Override
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        if (!isResumed()) {
            L.w(logTag, "showLoading, not isResumed");
            return;
        }
        if (storageListener != null) {
            storageListener.showLoading();
        }
    }

    /**
     * Reverses startRecordingUi and also hides the chronometer.
     */
    public void stopRecordingUi() {
        chronometerLayout.stopRecordRefresh();
        viewVisibilityAssist.setControllerEnabled(true);
        chronometerLayout.setVisibility(View.GONE);
        videoController.setRecording(false);
        videoController.findChildView(R.id.C0).setContentDescription("thing_ipc_playback_recode_off");
    }

    /**
     * Event-list taps use the same recording check as seeking on the time bar.
     */
    @Override
    public void onTimeRangeClick(@NonNull RecordCallback recordCallback) {
        runAfterPlaybackPause(recordCallback);
    }

    /**
     * The record control C0 is enabled only while playing and with control permission; when
     * playback starts the time bar state is also reset. The play button and view state are
     * refreshed after either branch.
     */
    public void setPlayingState(boolean isPlaying) {
        viewVisibilityAssist.setPlayState(isPlaying);
        boolean enableShare = mPresenter.hasControlPermission();

        if (isPlaying) {
            videoController.setChildEnabled(enableShare, R.id.C0);
            viewVisibilityAssist.setControllerEnabled(true);
            timeLineAssist.resetBarState();
        } else {
            videoController.setChildEnabled(false, R.id.C0);
            viewVisibilityAssist.setControllerEnabled(false);
        }
        viewVisibilityAssist.refreshPlayButton();
        viewVisibilityAssist.updateViewState();
    }

    public void updateScaleFactor(float scaleFactor) {
        scaleButton.updateCurrentScaleFactor(scaleFactor);
    }

    /**
     * A null or empty piece list counts as no recording for the visibility assist. The day-change
     * buttons are enabled with the next-day state taken from the day assist for the selected day.
     */
    public void updateTimeRuler(List<TimePieceBean> response, TimePieceBean eventPieceBean, long startTime) {
        L.e(logTag, "updateTimerRuler: " + response + " " + eventPieceBean);
        timeLineAssist.setTimePieces(response, eventPieceBean, startTime);

        boolean isEmpty = response == null || response.isEmpty();
        viewVisibilityAssist.setHasRecord(!isEmpty);
        viewVisibilityAssist.setDayChangeState(true, dayChangeAssist.isDayEnabled(dayChangeAssist.getSelectedDay()));
    }
}
