/*
 * Runs the cloud-storage playback screen for one device. onCreate inflates the layout, builds a
 * CameraCloudPresenter from mDevId, and wires every view; from then on the activity serves as the
 * presenter's view through the ICameraCloudView callbacks. User input comes in through
 * RXClickUtils bindings into rxOnClick, the controller child listener, the day and time-range
 * adapters, and the time bar's move and selection listeners. Most of these forward to the
 * presenter, often only after checkRecordingAction calls back onStop. The presenter then drives
 * the lists, time bar, loading, progress and orientation layouts. initPresenter must run before
 * initView, and destroy is guarded so presenter.onDestroy runs at most once.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.cloud.panel.adapter.CloudDayListAdapter;
import com.tuya.smart.ipc.cloud.panel.adapter.TimeRangeListAdapter;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AnimRes2;
import com.calverex.smart.api.MicroContext;
import unnamed.AttrRes;
import unnamed.CameraCloudPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringRes5;
import unnamed.ThemeRes;
import com.calverex.smart.camera.utils.CameraTimeUtil;

public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView, RXClickUtils.IRxCallback, CameraCloudStorageVideoController.OnChildClickListener {

    /**
     * Created in initPresenter and dereferenced without null checks almost everywhere, including
     * inside initView, so it must exist before any view is wired or any callback arrives.
     */
    public CameraCloudPresenter presenter;
    public TextView cloudTipView;//顶部的云存储错误提示
    public DecryptImageView previewImage;//云存储裁片概览
    public TextView bubbleText;//云存储裁片概览时间
    /**
     * Kept as a field so showQualityLevel can pass the same listener again when it swaps the back
     * icon between the white and dark drawables.
     */
    public View.OnClickListener toolbarClickListener;

    public ImageView muteButton;//voice
    public RelativeLayout operaLayout;//日历、声音、倍数布局
    public TextView speedButton;//倍数
    public ImageView playButton;

    //timebar 操作条
    public CloudTimebarView timeBar;
    public FrameLayout timeBarContainer;
    /**
     * Shared by every playAni call. It is set when an animation starts and cleared when one ends,
     * and while it is set playAni starts no new animation on any view.
     */
    public boolean animating = false;
    public ImageView calendarButton;

    public LinearLayout emptyContentLayout;
    public TextView emptyContentText;
    public Button storageOperaButton;

    public TextView noTimeRangeText;
    public RecyclerView dayListView;
    public RecyclerView recordListView;
    public CloudDayListAdapter dayAdapter;
    public TimeRangeListAdapter recordAdapter;

    public CloudProgressView progressView;//下载缓冲
    public FlickerImageView flickerImage;//截录像
    public PhotoLayout photoLayout;//截图
    public MobileNetworkTipLayout networkTipLayout;//移动网络提示
    /**
     * Set after the mobile-network tip has been shown once, so showNoCloudData shows it at most
     * once per activity instance.
     */
    public boolean mobileTipShown;

    public LoadingImageView loadingImage;

    public ChronometerLayout recordLayout;

    /**
     * Flipped on each video view click after its current value is passed to the camera view, so
     * the first click passes true, the second false, and so on.
     */
    public boolean autoRotation = true;

    public RelativeLayout videoLayout;
    public ThingCameraView cameraView;

    public CameraCloudStorageVideoController storageController;
    public CameraCloudVideoOpera videoOpera;//删除

    public TextView titleView;
    public ImageView fullPlayButton;
    public CameraFullScreenOperateLayout fullOperateLayout;
    public CameraFullToolBar fullToolBar;

    /**
     * Written by the time bar's onDragging callback and read by the download and delete clicks in
     * rxOnClick. showTimeBarSelectView resets both ends to 0 when the selection is closed.
     */
    public long selectStartTime;
    public long selectEndTime;
    /**
     * Start position read from the intent. An extra of 0 and an absent extra both reach the
     * presenter as -1.
     */
    public int initialPosition;

    /**
     * Holds the most recent delete-choice dialog so onPause can dismiss it if it is still showing.
     */
    public Dialog dialog;

    /**
     * Makes destroy idempotent. It can be reached from both onPause (while finishing) and
     * onDestroy, and the presenter must be torn down only once.
     */
    public boolean destroyed = false;

    /**
     * Reads the start position after the presenter exists, because the value is pushed into it
     * straight away.
     */
    public final void initPresenter() {
        presenter = new CameraCloudPresenter(this, mDevId, this);
        initialPosition = getIntent().getIntExtra("extra_position", -1);
        if (initialPosition == 0) {
            initialPosition = -1;
        }
        presenter.setStartPosition(initialPosition);
    }

    /**
     * The fullscreen window flag is touched only when operateWindowFullScreenFlag() is true.
     * fullScreen and portraitScreen use the same check, so the flag is added and cleared as a
     * pair.
     */
    @Override
    public void initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除全屏
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        //设置状态栏颜色为黑色
        StatusBarCompat.setStatusBarColor(this, 0xFF000000);
        titleView = findViewById(IdRes2.tb_title_view);
        titleView.setText(getPageName());
        // Back clicks notify the presenter first, then go through this activity's own
        // onBackPressed. When a time selection is open, that closes the selection instead of
        // leaving the screen.
        toolbarClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onBackClick();
                onBackPressed();
            }
        };
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, toolbarClickListener);
    }

    public final void initView() {
        // The warning tip is clickable. rxOnClick routes it to presenter.gotoHybridCloudActivity,
        // the same target as the empty-state button.
        RXClickUtils.bindRxClick(cloudTipView = findViewById(IdRes2.camera_cloud_over_warning), this);
        noTimeRangeText = findViewById(IdRes2.tv_camera_cloud_no_time_range);

        operaLayout = findViewById(IdRes2.camera_cloud_opera_rl);
        muteButton = findViewById(IdRes2.iv_camera_cloud_mute);
        RXClickUtils.bindRxClick(muteButton, this);
        speedButton = (TextView) findViewById(IdRes2.tv_cloud_speed_play);
        // The speed button starts hidden, and setSpeedText(1) gives it the default 1 X label.
        // Every value other than 3 shows that label.
        speedButton.setVisibility(View.GONE);
        RXClickUtils.bindRxClick(speedButton, this);
        setSpeedText(1);
        operaLayout.setVisibility(View.GONE);

        dayListView = findViewById(IdRes2.rv_day_list);
        initDayList();
        calendarButton = findViewById(IdRes2.iv_cloud_calendar);
        RXClickUtils.bindRxClick(calendarButton, this);

        recordListView = findViewById(IdRes2.rv_cloud_record_list);
        initRecordList();
        timeBarContainer = findViewById(IdRes2.camera_cloud_time_fl);
        timeBar = findViewById(IdRes2.camera_cloud_time_bar);
        initTimeBar();
        previewImage = findViewById(IdRes2.iv_cloud_play_preview);
        bubbleText = findViewById(IdRes2.tv_cloud_play_bubble);

        flickerImage = findViewById(IdRes2.camera_iv_photo);
        photoLayout = findViewById(IdRes2.camera_photo_layout);

        networkTipLayout = findViewById(IdRes2.camera_network_layout);
        loadingImage = findViewById(IdRes2.camera_cloud_loading_img);
        videoLayout = findViewById(IdRes2.cloud_video_layout);

        recordLayout = findViewById(IdRes2.camera_record_ly);

        cameraView = findViewById(IdRes2.camera_cloud_video_view);
        // The callback is attached before createVideoView so that onCreated can reach the
        // presenter with the created view.
        cameraView.setViewCallback(videoViewCallback);
        int sdkProvider = presenter.getSdkProvider();
        // provider 1 creates the video view of provider 2
        if (sdkProvider == 1) {
            sdkProvider = 2;
        }
        cameraView.createVideoView(sdkProvider);

        playButton = findViewById(IdRes2.iv_cloud_play);
        playButton.setContentDescription("tuya_ipc_cloud_play");
        RXClickUtils.bindRxClick(playButton, this);

        storageController = findViewById(IdRes2.camera_cloud_controller);
        videoOpera = findViewById(IdRes2.camera_cloud_opera);
        initController();

        fullToolBar = findViewById(IdRes2.camera_full_screen_tool_bar);
        initFullToolbar();
        fullOperateLayout = findViewById(IdRes2.camera_full_screen_ol);
        initCameraFullOperate();
        fullPlayButton = findViewById(IdRes2.iv_camera_full_play);
        RXClickUtils.bindRxClick(fullPlayButton, this);
        initEmptyViews();
        // Sizes the video area for portrait at start-up. It must come after flickerImage and
        // loadingImage are looked up, because requestVideoLayout sets their layout params too.
        requestVideoLayout(true);
    }



    /**
     * In the full-screen tool bar only the back child is bound to rxOnClick, where it switches
     * back to portrait. The other two children are hidden.
     */
    public final void initFullToolbar() {
        //back
        RXClickUtils.bindRxClick(fullToolBar.getChildView(R.id.t1), this);
        //mute
        fullToolBar.getChildView(R.id.m0).setVisibility(View.GONE);
        //clarity
        fullToolBar.getChildView(R.id.l0).setVisibility(View.GONE);
    }


    public final void initDayList() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayListView.setLayoutManager(ms);
        dayListView.setContentDescription("tuya_ipc_cloud_date");
        // The click listener reaches the activity only through a WeakReference. See
        // DayItemClickListener.
        dayAdapter = new CloudDayListAdapter(this, new DayItemClickListener(this));
        dayListView.setAdapter(dayAdapter);
    }

    public final void initEmptyViews() {
        emptyContentLayout = (LinearLayout) findViewById(IdRes2.empty_content_ll);
        emptyContentText = (TextView) findViewById(IdRes2.empty_content);
        storageOperaButton = (Button) findViewById(IdRes2.storage_opera_btn);
        RXClickUtils.bindRxClick(storageOperaButton, this);
    }

    /**
     * Enabled controls get alpha 1 and disabled ones 0.5. The calendar button only has its alpha
     * changed here, not its enabled state. Disabling also stops the recording timer refresh, and
     * enabling does not restart it.
     */
    @Override
    public void allControllerBtnEnableState(boolean enable) {
        muteButton.setEnabled(enable);
        speedButton.setEnabled(enable);
        if (enable) {
            muteButton.setAlpha(1f);
            speedButton.setAlpha(1f);
        } else {
            muteButton.setAlpha(0.5f);
            speedButton.setAlpha(0.5f);
        }
        // These five controller children are toggled as one group. setRecordingIndicator uses the
        // same list minus one id, and hideTimeBar/showNoCloudData toggle only that one id.
        storageController.setChildEnabled(enable, R.id.F4, R.id.C4,
                R.id.E4, R.id.A4, R.id.B4);

        fullOperateLayout.allControllerEnableByPlayState(enable);
        fullPlayButton.setEnabled(enable);
        fullPlayButton.setAlpha(enable ? 1f : 0.5f);

        if (!enable) {
            recordLayout.stopRecordRefresh();
        }
        calendarButton.setAlpha(enable ? 1f : 0.5f);
    }

    public final void initTimeBar() {
        // The time bar gets the device's own time zone, so its scale follows device time rather
        // than phone time.
        timeBar.initData();
        timeBar.setUnitMode(ThingTimelineUnitMode.Mode_600);
        timeBar.setTimeZone(CameraTimeUtil.getDeviceTimeZone(mDevId));
        timeBar.setOnBarMoveListener(barMoveListener);
        // The drag listener only records the selected range. Nothing is played or queried until a
        // download or delete click reads selectStartTime and selectEndTime.
        timeBar.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long selectStartTimeInMillisecond, long selectEndTimeInMillisecond) {
                selectStartTime = selectStartTimeInMillisecond;
                selectEndTime = selectEndTimeInMillisecond;
            }
        });
    }

    /**
     * Leaves the time bar's visibility alone. It disables mute, speed and one controller child,
     * shows the pause icon on the full-screen play button, and disables the full-screen operate
     * controls.
     */
    @Override
    public void hideTimeBar() {
        playButton.setContentDescription("tuya_ipc_cloud_pause");
        muteButton.setEnabled(false);
        muteButton.setAlpha(0.5f);
        speedButton.setEnabled(false);
        speedButton.setAlpha(0.5f);

        storageController.setChildEnabled(false, R.id.E4);

        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_pause);
        fullOperateLayout.allControllerEnableByPlayState(false);
    }

    /**
     * Mirror of hideTimeBar that re-enables the same controls and shows the play icon. It also
     * clears the time bar's query flag and, the first time the connection type reads gprs, shows
     * the mobile-network tip.
     */
    @Override
    public void showNoCloudData() {
        playButton.setContentDescription("tuya_ipc_cloud_play");

        muteButton.setEnabled(true);
        muteButton.setAlpha(1f);
        speedButton.setEnabled(true);
        speedButton.setAlpha(1f);

        storageController.setChildEnabled(true, R.id.E4);
        timeBar.setQueryNewVideoData(false);

        fullPlayButton.setImageResource(R.drawable.camera_full_screen_new_play);
        fullOperateLayout.allControllerEnableByPlayState(true);

        if (!mobileTipShown && "gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            networkTipLayout.show();
            mobileTipShown = true;
        }
    }

    public final void initRecordList() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recordListView.setLayoutManager(ms);
        recordAdapter = new TimeRangeListAdapter(this, mDevId, timeRangeClickListener);
        recordListView.setAdapter(recordAdapter);
    }

    /**
     * The day start is scaled by 1000 before it reaches the time bar, so 86400 becomes 86400000.
     */
    @Override
    public void updateSelectedDay(CloudDayBean cloudDayBean) {
        if (null != timeBar) {
            timeBar.setCurrentTimeConfig(cloudDayBean.getCurrentStartDayTime() * 1000L);
        }
    }

    @Override
    public void showTimeBarNoData() {
        dayAdapter.updateData(presenter.getCloudDays());
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list goes through hideVideoLoading, which shows the no-data text and hides
     * the record list.
     */
    @Override
    public void updateTimeRanges(List<TimeRangeBean> list, String decryptKey) {//区间更新
        if (list == null || list.size() == 0) {
            hideVideoLoading();
        } else {
            noTimeRangeText.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);

            int selectedIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                // A range is selected when the play time equals its start or lies strictly inside
                // it, so the end is exclusive. For a range of 100–200, play times 100 and 150
                // select it and 200 does not. If several ranges match, all of them are marked and
                // the last one is scrolled to. If none match, the list scrolls to index 0.
                if (presenter.getPlayTime() == list.get(i).getStartTime() || (presenter.getPlayTime() > list.get(i).getStartTime() && presenter.getPlayTime() < list.get(i).getEndTime())) {
                    list.get(i).setStatus(TimeRangeBean.STATUS.SELECT);
                    selectedIndex = i;
                } else {
                    list.get(i).setStatus(TimeRangeBean.STATUS.UN_SELECT);
                }
            }
            recordAdapter.updateTimeRanges(list, decryptKey);
            recordAdapter.notifyDataSetChanged();
            recordListView.scrollToPosition(selectedIndex);
        }
    }

    @Override
    public void hideVideoLoading() {
        noTimeRangeText.setVisibility(View.VISIBLE);
        noTimeRangeText.setText(StringRes5.ipc_motion_detected_no_data);
        recordListView.setVisibility(View.GONE);
    }

    /**
     * Clicks are ignored while a time-area selection is open. Otherwise the presenter decides
     * through checkRecordingAction, and only its onStop path plays the range.
     */
    public final TimeRangeListAdapter.OnItemClickListener timeRangeClickListener = new TimeRangeListAdapter.OnItemClickListener() {
        @Override
        public void onClick(final TimeRangeBean bean, final int position) {
            if (null != timeBar && timeBar.isSelectTimeArea()) {
                return;
            }
            presenter.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    //do nothing
                }

                @Override
                public void onStop() {
                    presenter.playTimeRange(bean);

                    // Marks only the clicked position in the presenter's own list.
                    // setFullScreen(false) then shows the pause icon and, in portrait, schedules
                    // the play button to fade out.
                    List<TimeRangeBean> list = presenter.getTimeRangeList();

                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setStatus(TimeRangeBean.STATUS.SELECT);
                        } else {
                            list.get(i).setStatus(TimeRangeBean.STATUS.UN_SELECT);
                        }
                    }

                    recordAdapter.updateTimeRanges(list, presenter.getSelectedDate());
                    recordAdapter.notifyDataSetChanged();
                    setFullScreen(false);
                }
            });
        }
    };

    /**
     * Static, and holds only a WeakReference, so the adapter that keeps this listener does not
     * keep the activity strongly reachable. A cleared reference makes the click a no-op.
     */
    public static class DayItemClickListener implements CloudDayListAdapter.OnItemClickListener {

        public WeakReference<CameraCloudActivity> activityRef;

        public DayItemClickListener(CameraCloudActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onItemClick(final CloudDayBean day) {
            if (activityRef != null && activityRef.get() != null) {
                CameraCloudActivity activity = activityRef.get();
                // As with the time-range list, day clicks are ignored while a selection area is
                // open, and the day changes only on the onStop path of checkRecordingAction.
                if (null != activity.timeBar && activity.timeBar.isSelectTimeArea()) {
                    return;
                }
                activityRef.get().presenter.checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onContinue() {
                        //do nothing
                    }

                    @Override
                    public void onStop() {
                        activityRef.get().presenter.selectDay(day);
                    }
                });
            }
        }
    }

    /**
     * Coordinates control enabling with dragging the time bar. The field d holds the pending
     * one-second timer started when the scale hides, and any new move cancels it so that a late
     * timer cannot re-enable controls mid-drag.
     */
    public CloudTimebarView.OnBarMoveListener barMoveListener = new CloudTimebarView.OnBarMoveListener() {

        @Override
        public void onBarActionDown() {
        }

        Disposable d;

        @Override
        public void onBarMove(long currentTime, long screenStartTime, long screenEndTime) {
            // Cancel before changing states, so that a move right after a hide is not overridden
            // one second later.
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
            // While recording, only the non-record controls are disabled, which keeps the record
            // control usable. Otherwise every control is disabled during the drag.
            if (presenter.isRecording()) {
                setRecordingIndicator(false);
            } else {
                allControllerBtnEnableState(false);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBarMoveFinish(final long screenStartTime, final long screenEndTime, final long currentTime) {
            if (null != previewImage && null != bubbleText) {
                bubbleText.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
            }
            //刻度隐藏
            if (-1 == screenStartTime && -1 == screenEndTime && -1 == currentTime) {
                // The three -1 values signal the hide case. One second later, controls are
                // restored from the play state at that moment: state 4 enables and then applies
                // hideTimeBar, state 3 enables, and any other state disables. Query permission is
                // then handed back to the time bar.
                d = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (presenter.isRecording()) {
                            setRecordingIndicator(false);
                        } else {
                            if (presenter.getPlayState() == 4) {
                                allControllerBtnEnableState(true);
                                hideTimeBar();
                            } else if (presenter.getPlayState() == 3) {
                                allControllerBtnEnableState(true);
                            } else {
                                allControllerBtnEnableState(false);
                            }
                        }
                        timeBar.setCanQueryData();
                    }
                });
            } else {//刻度滑动停止
                // The recording flag is captured before checkRecordingAction, because that call
                // may stop the recording before onStop runs and the earlier value decides which
                // controls to restore.
                final boolean isRecording = presenter.isRecording();
                presenter.checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onContinue() {
                        timeBar.setCanQueryData();
                    }

                    @Override
                    public void onStop() {

                        if (isRecording) {
                            setRecordingIndicator(true);
                        } else {
                            allControllerBtnEnableState(true);
                        }
                        TimePieceBean timePieceBean = new TimePieceBean();
                        // The (int) casts keep only the low 32 bits of each long, so these times
                        // must fit in an int to reach the presenter unchanged.
                        timePieceBean.setStartTime((int) screenStartTime);
                        timePieceBean.setPlayTime((int) currentTime);
                        timePieceBean.setEndTime((int) screenEndTime);
                        presenter.playTimePiece(timePieceBean);
                        // Both callback paths hand query permission back to the time bar, so a
                        // drag never leaves it blocked.
                        timeBar.setCanQueryData();
                    }
                });
            }
        }
    };

    @Override
    public void showPlayState(int position) {
        if (dayListView != null)
            dayListView.scrollToPosition(position);
    }

    /**
     * Toggles everything except the record control and the calendar's enabled state, which lets a
     * recording be stopped while other actions are locked.
     */
    @Override
    public void setRecordingIndicator(boolean isEnable) {
        storageController.setChildEnabled(isEnable, R.id.C4, R.id.F4, R.id.A4,
                R.id.B4);
        muteButton.setEnabled(isEnable);
        speedButton.setEnabled(isEnable);
        fullPlayButton.setEnabled(isEnable);
        if (isEnable) {
            fullPlayButton.setAlpha(1f);
            muteButton.setAlpha(1f);
            speedButton.setAlpha(1f);
        } else {
            fullPlayButton.setAlpha(0.5f);
            muteButton.setAlpha(0.5f);
            speedButton.setAlpha(0.5f);
        }

        fullOperateLayout.otherControllerEnableByRecordState(isEnable);
        calendarButton.setAlpha(isEnable ? 1f : 0.5f);
    }

    @Override
    public void clearTimeViewPieceData() {
        timeBar.setQueryNewVideoData(false);
    }


    @Override
    public void showPhoto(String path, String isNewPhoto) {
        // Portrait shows the shot in photoLayout. Landscape shows it in the flicker image and asks
        // the presenter to dismiss it after 3000 ms. Either view, once bound, opens the local
        // photo gallery from rxOnClick.
        if (presenter.isPortrait()) {
            photoLayout.loadImage(path, isNewPhoto);
            RXClickUtils.bindRxClick(photoLayout.getPhotoBtn(), this);
        } else {
            flickerImage.loadImage(path);
            presenter.dismissPhotoDelayed(3000);
            RXClickUtils.bindRxClick(flickerImage, this);
        }
    }

    /**
     * Reuses the existing progress dialog or creates one. Cancelling tells the presenter to stop
     * the download and tears the dialog down.
     */
    @Override
    public void showDownloadStart() {
        if (null == progressView) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(true);
        progressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.cancelDownload();
                progressView.onDestroy();
            }
        });
        progressView.showDialog();
    }

    /**
     * Updates are dropped when no dialog exists. Below 100 the formatted percentage string is
     * shown, and at 100 or more the completion text. If formatting throws, a plain value such as
     * 42% is used instead.
     */
    @Override
    public void showDownloadProgress(int progress) {
        if (null != progressView) {
            String progressText;
            try {
                if (progress < 100) {
                    progressText = String.format(getString(StringRes5.ipc_cloud_download_precent), progress);
                } else {
                    progressText = getString(StringRes5.ipc_cloud_download_complete);
                }
            } catch (Exception ex) {
                progressText = progress + "%";
            }
            progressView.setProgressWithAnimation(progress, progressText);
        }
    }

    @Override
    public void hideDownloadProgress() {
        flickerImage.setVisibility(View.GONE);
    }

    /**
     * The field is nulled after destruction so the next show call builds a fresh dialog.
     */
    @Override
    public void dismissProgress() {
        if (null != progressView) {
            progressView.onDestroy();
            progressView = null;
        }
    }

    /**
     * Used for non-cancellable messages, so the bar is shown full at 100 with the given text.
     */
    @Override
    public void showProgress(String msg) {
        if (null == progressView) {
            progressView = new CloudProgressView(this);
        }
        progressView.isShowCancel(false);
        progressView.setProgressWithAnimation(100, msg);
        progressView.showDialog();
    }

    /**
     * Closing through this overload always resumes playback. rxOnClick's retry path uses the
     * two-argument form to avoid resuming.
     */
    @Override
    public void showTimeBarSelectView(boolean display) {
        showTimeBarSelectView(display, true);
    }

    /**
     * Opens the time-area selection with the range limits 10 and 600, shows the download or delete
     * panel, and then pauses playback and disables the other controls through
     * showTimeBarSelectView(true).
     */
    public final void showSelectAreaView(boolean isDownload) {
        timeBar.showSelectTimeArea(true);
        timeBar.setSelectTimeAreaRange(10, 600);//已知拖动范围
        videoOpera.setVisibility(View.VISIBLE);
        if (isDownload) {
            videoOpera.showDownloadView();
        } else {
            videoOpera.showDeleteView();
        }
        showTimeBarSelectView(true);
    }

    /**
     * Playback is paused before the dialog appears. Choosing index 0 opens the selection area in
     * delete mode, and any other index deletes the whole day. Both cancel paths close the
     * selection and resume.
     */
    public final void showDeleteDialog() {
        presenter.pausePlay();

        String[] items = {getString(StringRes5.ipc_cloud_storage_delete_snippet), getString(StringRes5.ipc_cloud_storage_delete_all)};
        dialog = FamilyDialogUtils.showSingleChooseDefault(this, "", getString(StringRes5.ipc_cloud_storage_delete_choose), items,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        if (index == 0) {
                            showSelectAreaView(false);
                        } else {
                            presenter.deleteToday();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        showTimeBarSelectView(false);
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showTimeBarSelectView(false);
            }
        });
    }

    /**
     * Each controller child id maps to one action: landscape switch, snapshot, record, delete
     * dialog, or download selection. The last two also disable the other children while their flow
     * is open.
     */
    @Override
    public void onCameraVideoControllerChildClick(View child) {
        int childId = child.getId();
        if (childId == R.id.C4) {
            switchToLandscape();
        } else if (childId == R.id.F4) {
            presenter.snapshotClick();
        } else if (childId == R.id.E4) {
            presenter.handleRecordClick();
        } else if (childId == R.id.A4) {
            showDeleteDialog();
            storageController.setChildEnabled(false, R.id.C4, R.id.F4, R.id.B4);
        } else if (childId == R.id.B4) {
            showSelectAreaView(true);
            storageController.setChildEnabled(false, R.id.C4, R.id.F4, R.id.A4);
        }

    }

    /**
     * An open time-area selection consumes the back press and closes with resume; only without one
     * does the activity handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (null != timeBar && timeBar.isSelectTimeArea()) {
            showTimeBarSelectView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: the layout must exist before views are found, and initPresenter must run
     * before initToolbar and initView because both use the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_newui_camera_cloud);
        initPresenter();
        initToolbar();
        initView();
    }

    /**
     * The time bar is told about the new orientation before the presenter reacts to the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != timeBar) {
            timeBar.setChangeOrientation(true, newConfig.orientation);
        }
        presenter.onConfigurationChanged(newConfig);
    }


    /**
     * Any open dialog is dismissed so it does not outlive the window. When finishing, destroy runs
     * here rather than waiting for onDestroy; otherwise playback is only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();

        if (isFinishing()) {
            destroy();
        } else {
            presenter.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The created video view is passed to the presenter on every resume as well as in
        // onCreated.
        presenter.generateMonitor(cameraView.createdView());
        presenter.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // If the floating camera window service is registered, its window is closed while this
        // screen is visible.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findService(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.dismissFloatWindow();
        }
    }

    @Override
    public void onDestroy() {
        // destroy runs before super.onDestroy. If onPause already ran it, this call returns at
        // once.
        destroy();
        super.onDestroy();
    }

    /**
     * Fades the portrait play button from its current alpha to 0 over 300 ms and hides it once
     * alpha reaches 0. setFullScreen posts it with a 2000 ms delay, and removeCallbacks there
     * cancels only a pending post, not an animator that is already running.
     */
    public final Runnable hp = new Runnable() {
        @Override
        public void run() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(playButton.getAlpha(), 0).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    playButton.setAlpha(alpha);
                    if (alpha == 0) {
                        playButton.setVisibility(View.GONE);
                    }
                }
            });
            valueAnimator.start();
        }
    };

    /**
     * Returns at once after the first call, so presenter.onDestroy runs at most once.
     */
    @Override
    public final void destroy() {
        if (destroyed) {
            return;
        }

        if (null != presenter) {
            presenter.onDestroy();
        }

        destroyed = true;
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return fullOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Single click entry point for every view bound through RXClickUtils; it dispatches on view
     * id.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void rxOnClick(View v) {

        if (IdRes2.iv_camera_cloud_mute == v.getId() || R.id.t0 == v.getId()) {
            presenter.setMuteValue();
        } else if (IdRes2.tv_cloud_speed_play == v.getId()) {
            toggleSpeed();
        } else if (R.id.t1 == v.getId()) {
            switchToPortrait();
        } else if (R.id.s0 == v.getId()) {
            presenter.snapshotClick();
        } else if (R.id.p0 == v.getId()) {
            presenter.handleRecordClick();
        } else if (IdRes2.iv_camera_full_play == v.getId()) {
            presenter.togglePlay();

        } else if (IdRes2.iv_cloud_play == v.getId()) {
            // The play icon is picked from the state before toggling: state 3 passes true and
            // shows the play drawable, while any other state shows pause and schedules the fade.
            setFullScreen(presenter.getPlayState() == 3);
            presenter.togglePlay();

        } else if (IdRes2.tv_error == v.getId()) {
            // Retry closes any open selection with the resume flag false, so playback restarts
            // only through retry itself.
            presenter.retry();
            //关闭选择
            showTimeBarSelectView(false, false);
        } else if (IdRes2.camera_tv_goto_photos == v.getId() || IdRes2.camera_iv_photo == v.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (IdRes2.camera_cloud_over_warning == v.getId()) {
            presenter.gotoHybridCloudActivity();

        } else if (IdRes2.storage_opera_btn == v.getId()) {
            presenter.gotoHybridCloudActivity();

        } else if (R.id.a6 == v.getId()) {//全部删除
            presenter.deleteToday();

        } else if (R.id.Z5 == v.getId()) {//删除框
        } else if (R.id.c6 == v.getId()) {//下载框

            // Uses the range last reported by onDragging. If the user never dragged, both values
            // are still 0.
            presenter.downloadSelect(selectStartTime, selectEndTime);

        } else if (R.id.Y5 == v.getId()) {//删除框

            presenter.deleteSelect(selectStartTime, selectEndTime);

        } else if (IdRes2.iv_cloud_calendar == v.getId()) {
            presenter.showCalendar(this, getScreenWidth());
        }
    }


    /**
     * 视频展示模式切换
     */
    public final AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {

        // Passes the created view to the presenter, then configures it with template 4, mode 0 and
        // render type 0.
        @Override
        public void onCreated(Object o) {
            presenter.generateMonitor(o);
            cameraView.setEapilViewTemple(mDevId, 4);
            cameraView.setEapilViewMode(0);
            cameraView.setEapilRenderType(0);
        }

        @Override
        public void videoViewClick() {
            // The current flag is applied before it is flipped, so view state and field alternate
            // on each click.
            cameraView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            presenter.videoViewClick();
        }
    };

    /**
     * Turns on the recording state in both the portrait controller and the full-screen layout, and
     * starts the visible recording timer.
     */
    @Override
    public void startRecordRefresh() {
        storageController.recordState(true);
        storageController.getChildView(R.id.E4).setContentDescription("tuya_ipc_cloud_record_on");
        recordLayout.startRecordRefresh(this);
        recordLayout.setVisibility(View.VISIBLE);

        fullOperateLayout.recordState(true);
    }

    /**
     * Reverses startRecordRefresh in the same places and hides the timer layout.
     */
    @Override
    public void stopRecordRefresh() {
        storageController.getChildView(R.id.E4).setContentDescription("tuya_ipc_cloud_record_off");
        recordLayout.stopRecordRefresh();
        recordLayout.setVisibility(View.GONE);

        storageController.recordState(false);

        fullOperateLayout.recordState(false);

    }

    /**
     * Only landscape animates. Any pending photo dismissal is cancelled, and the flicker starts
     * from a position computed relative to the snapshot button with the same 0.17 and 0.2 factors
     * that are passed to the animation.
     */
    @Override
    public void startSnapshot() {
        if (!presenter.isPortrait()) {
            presenter.dismissPhotoHandle();
            int[] flickerStartLocation = calculateTranslationForSnapshotAnimation(findViewById(IdRes2.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.s0));
            flickerImage.setFlickerAnimation(0.17f, 0.2f, flickerStartLocation[0], flickerStartLocation[1], 1000L, true);
        }
    }

    /**
     * Same as startSnapshot, except the animation starts from the record button's position.
     */
    @Override
    public void startVideoSnapshot() {
        if (!presenter.isPortrait()) {
            presenter.dismissPhotoHandle();
            int[] flickerStartLocation = calculateTranslationForSnapshotAnimation(findViewById(IdRes2.rl_camera_panel), 0.17f, 0.2f, findViewById(R.id.p0));
            flickerImage.setFlickerAnimation(0.17f, 0.2f, flickerStartLocation[0], flickerStartLocation[1], 1000L, true);
        }
    }

    /**
     * State 0 shows the unmuted icons, and any other value shows muted. The full-screen voice
     * button takes its icons from theme attributes, while the portrait button uses fixed
     * drawables.
     */
    @Override
    public void muteView(int muteState) {
        ImageView voice = (ImageView) fullOperateLayout.getChildView(R.id.t0);
        if (muteState == 0) {
            muteButton.setImageResource(R.drawable.camera_unmute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_on");
            voice.setImageResource(ThemeUtils.getTypedValueByAttribute(this, (AttrRes.camera_unmute)).resourceId);
        } else {
            muteButton.setImageResource(R.drawable.camera_mute);
            muteButton.setContentDescription("tuya_ipc_cloud_speaker_off");
            voice.setImageResource(ThemeUtils.getTypedValueByAttribute(this, (AttrRes.camera_mute)).resourceId);
        }
    }

    /**
     * Only value 3 gets the highlighted 2 X label and background. Every other value, including 1,
     * falls back to 1 X.
     */
    @Override
    public void setSpeedText(int playSpeedValue) {
        if (3 == playSpeedValue) {
            speedButton.setText("2 X");
            speedButton.setTextColor(Color.parseColor("#FFC400"));
            speedButton.setBackgroundResource(R.drawable.camera_cloud_storage_speed_play_bg2);
        } else {
            speedButton.setText("1 X");
            speedButton.setTextColor(Color.parseColor("#FFFFFF"));
            speedButton.setBackgroundResource(R.drawable.camera_cloud_storage_speed_play_bg);
        }
    }

    public final void toggleSpeed() {
        presenter.changePlaySpeed();
    }

    /**
     * Result 0 shows the success icon, 1 the error icon, and anything else the alert icon. Gravity
     * 48 equals Gravity.TOP, and the toast is offset 102 dp down.
     */
    @Override
    public void showToast(int resId, int result) {

        ToastUtil.showTipToast(CameraCloudActivity.this, resId,
                result == 0 ? R.drawable.camera_success_tip : result == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip
                , 0, 48, 0, DensityUtil.dip2px(102));
    }

    /**
     * Replaces the clips drawn on the ruler and moves the cursor. updateCurrentTime moves only the
     * cursor.
     */
    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceList, long currentTimeStamp) {
        timeBar.setRecordDataExistTimeClipsList(timePieceList);
        timeBar.setCurrentTimeInMillisecond(currentTimeStamp);
    }

    @Override
    public void updateCurrentTime(long currentTimeStamp) {
        timeBar.setCurrentTimeInMillisecond(currentTimeStamp);
    }

    /**
     * The second argument is resolved with getString, so callers pass a string resource id. Status
     * 3 shows an error with a retry label bound to rxOnClick and returns with the opera layout
     * still hidden. Status 2 in portrait reveals it again.
     */
    @Override
    public void showVideoLoading(int status, int progress) {
        operaLayout.setVisibility(View.GONE);

        if (status == 3) {
            loadingImage.setErrorState(getString(progress), getString(StringRes5.ipc_panel_monitor_retry));
            RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
            return;
        }

        loadingImage.setState(status, getString(progress));

        if (status == 2 && presenter.isPortrait()) {
            operaLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return getString(StringRes5.ipc_cloudstorage_title);
    }


    /**
     * 切换横竖屏
     *
     * @param isPortrait: true portrait, false landscape
     */

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        // Both branches hide the photo and flicker views, so a shot shown in one orientation does
        // not linger in the other.
        if (isPortrait) {
            portraitScreen();
        } else {
            fullScreen();
        }
        photoLayout.setVisibility(View.GONE);
        flickerImage.setVisibility(View.GONE);
    }

    /**
     * Controls only the portrait play button, which is hidden in landscape. Passing true shows the
     * play drawable and leaves it visible. Passing false shows pause and fades it out 2 s later
     * through hp. Any earlier fade still pending is cancelled first.
     */
    @Override
    public void setFullScreen(boolean isShowPause) {
        if (playButton == null) {
            return;
        }

        if (presenter.isPortrait()) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setAlpha(1);
            playButton.removeCallbacks(hp);
            if (isShowPause) {
                playButton.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                playButton.setImageResource(R.drawable.camera_cloud_storage_pause);
                playButton.postDelayed(hp, 2000);
            }
        } else {
            playButton.setVisibility(View.GONE);
        }
    }

    public final void fullScreen() {
        // The root content child stops fitting system windows so video can extend under the status
        // bar.
        View child = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        child.setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        findViewById(IdRes2.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout(false);
        operaLayout.setVisibility(View.GONE);
        dayListView.setVisibility(View.GONE);
        recordListView.setVisibility(View.GONE);
        storageController.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        // Pins the time bar container to the bottom at 46 dp. BELOW with 0 removes the portrait
        // rule that placed it under the day list.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) timeBarContainer.getLayoutParams();
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp.addRule(RelativeLayout.BELOW, 0);
        rp.height = DensityUtil.dip2px(46);
        timeBarContainer.setLayoutParams(rp);
        presenter.showFullScreen();
    }

    /**
     * Restores the portrait widgets that fullScreen hid, hides the full-screen tool bar, operate
     * layout and play button, and shows the portrait play button only in play state 4.
     */
    public void portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        findViewById(IdRes2.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout(true);
        operaLayout.setVisibility(View.VISIBLE);
        dayListView.setVisibility(View.VISIBLE);
        recordListView.setVisibility(View.VISIBLE);
        storageController.setVisibility(View.VISIBLE);
        if (presenter.getPlayState() == 4) {
            playButton.setVisibility(View.VISIBLE);
        }
        fullToolBar.setVisibility(View.GONE);
        fullOperateLayout.setVisibility(View.GONE);
        fullPlayButton.setVisibility(View.GONE);

        // A fresh 70 dp LayoutParams places the time bar container below the day list.
        // ALIGN_PARENT_BOTTOM with 0 drops the landscape rule.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(70));
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        rp.addRule(RelativeLayout.BELOW, IdRes2.rl_day_list);
        timeBarContainer.setLayoutParams(rp);
    }

    /**
     * One LayoutParams instance is applied to the video, flicker and loading views, so all three
     * share the same size. Before initView finds the video layout, the call does nothing.
     */
    public final void requestVideoLayout(boolean isPortrait) {
        if (videoLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isPortrait);

        videoLayout.setLayoutParams(params);
        flickerImage.setLayoutParams(params);
        loadingImage.setLayoutParams(params);
        videoLayout.requestLayout();
    }

    /**
     * Portrait height is the 16:9 height plus a fixed extra in dp. For a width of 1080 px, 1080 *
     * 9 / 16 = 607 with integer division, and dip2px(108) is added to that. Landscape fills the
     * parent.
     */
    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        RelativeLayout.LayoutParams params;
        if (isPortrait) {
            int width = getScreenWidth();
            params = new RelativeLayout.LayoutParams(0, 0);
            params.width = width;
            // 16:9 video plus the time layout height
            params.height = width * 9 / 16 + DensityUtil.dip2px(108);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    public final void initCameraFullOperate() {

        //snapshot
        RXClickUtils.bindRxClick(fullOperateLayout.getChildView(R.id.s0), this);
        //record
        RXClickUtils.bindRxClick(fullOperateLayout.getChildView(R.id.p0), this);
        //talk
        ImageView mute = (ImageView) fullOperateLayout.getChildView(R.id.t0);
        // The full-screen voice button starts with the themed background and the mute icon.
        // muteView swaps its icon later.
        TypedValue operateBg = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_operate_bg);
        mute.setBackgroundResource(operateBg.resourceId);
        TypedValue unmute = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_mute);
        mute.setImageResource(unmute.resourceId);
        RXClickUtils.bindRxClick(mute, this);

    }

    /**
     * Controller children report through onCameraVideoControllerChildClick, while the four
     * selection-panel children go through rxOnClick.
     */
    public final void initController() {
        storageController.setOnChildClickListener(this);
        storageController.getChildView(R.id.F4).setContentDescription("tuya_ipc_cloud_snap");
        storageController.getChildView(R.id.E4).setContentDescription("tuya_ipc_cloud_record");
        ImageView fullScreenBtn = (ImageView) storageController.getChildView(R.id.C4);

        RXClickUtils.bindRxClick(videoOpera.getChildView(R.id.a6), this);
        RXClickUtils.bindRxClick(videoOpera.getChildView(R.id.c6), this);
        RXClickUtils.bindRxClick(videoOpera.getChildView(R.id.Y5), this);
        RXClickUtils.bindRxClick(videoOpera.getChildView(R.id.Z5), this);
    }

    /**
     * A new animation and listener are created on each call even when nothing starts. When the
     * animation ends, the time bar is forced visible in portrait whatever visibility was
     * requested; other views take the given visibility.
     */
    public final void playAni(final View view, int animRes, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == IdRes2.camera_cloud_time_bar && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Shows or hides the four full-screen overlays together, each with its own slide animation.
     */
    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            playAni(fullToolBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(fullPlayButton, AnimRes2.camera_push_left_in, View.VISIBLE);
            playAni(fullOperateLayout, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
            playAni(timeBar, AnimRes2.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(fullToolBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(fullPlayButton, AnimRes2.camera_push_left_out, View.GONE);
            playAni(fullOperateLayout, AnimRes2.camera_newui_push_down_out, View.GONE);
            playAni(timeBar, AnimRes2.camera_push_down_out, View.GONE);
        }
    }


    /**
     * Moves the time bar to the chosen day and hides the record list until updateTimeRanges brings
     * it back.
     */
    @Override
    public void highlightDay(CloudDayBean calendar) {
        updateSelectedDay(calendar);
        recordListView.setVisibility(View.GONE);
    }


    /**
     * Each code decides whether the empty-content panel, its text and its action button appear.
     * Code 10004 instead shows the top tip and asks the presenter to dismiss it later, and 10006
     * only shows a network toast.
     */
    @Override
    public void showQualityLevel(int code) {
        switch (code) {
            case 10001:
                emptyContentLayout.setVisibility(View.VISIBLE);
                emptyContentText.setText(StringRes5.ipc_cloudstorage_status_off);
                storageOperaButton.setText(StringRes5.ipc_cloud_subscribe_now);
                storageOperaButton.setVisibility(View.VISIBLE);
                break;
            case 10002:
                emptyContentLayout.setVisibility(View.VISIBLE);
                emptyContentText.setText(StringRes5.ipc_cloudstorage_noDataTips);
                storageOperaButton.setVisibility(View.GONE);
                break;
            case 10004://往期套餐问题,直接隐藏
                emptyContentLayout.setVisibility(View.GONE);
                cloudTipView.setVisibility(View.VISIBLE);
                presenter.dismissDelayedExpiredCloudTip();
                break;
            case 10005:
                emptyContentLayout.setVisibility(View.VISIBLE);
                emptyContentText.setText(StringRes5.ipc_live_page_cstorage_expired);
                storageOperaButton.setText(StringRes5.ipc_cstorage_button_renew);
                storageOperaButton.setVisibility(View.VISIBLE);
                break;
            case 10006:
                emptyContentLayout.setVisibility(View.GONE);
                ToastUtil.showToast(this, StringRes5.network_error);
                break;
            case 0:
                emptyContentLayout.setVisibility(View.VISIBLE);
                emptyContentText.setText(StringRes5.ipc_cloudstorage_noDataTips);
                storageOperaButton.setVisibility(View.GONE);
                break;
            default:
                emptyContentLayout.setVisibility(View.GONE);
        }
        // The toolbar styling follows the panel: a visible panel under the old camera theme gets
        // the dark back icon, a white bar and a black title, and every other case gets the white
        // icon, a transparent bar and a white title.
        if (emptyContentLayout.getVisibility() == View.VISIBLE && CameraUIThemeUtils.getCurrentThemeResId() == ThemeRes.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, toolbarClickListener);
            if (null != mToolBar) {
                mToolBar.setBackgroundColor(Color.WHITE);
            }
            titleView.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, toolbarClickListener);
            if (null != mToolBar) {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
            titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * A volume of 0 maps to the muted state 1, and any positive volume maps to the unmuted state
     * 0.
     */
    @Override
    public void showVolume(int percent) {
        // Any volume above 0 shows the speaker on.
        muteView(percent > 0 ? 0 : 1);
    }

    /**
     * Shows load failure through status 3 with its retry label, hides the play button and disables
     * all controls.
     */
    @Override
    public void showPlayError() {
        showVideoLoading(3, StringRes5.ipc_errormsg_data_load_failed);
        playButton.setVisibility(View.GONE);
        allControllerBtnEnableState(false);
    }

    @Override
    public void setPlayProgress(int progress) {
        showVideoLoading(4, progress);
        playButton.setVisibility(View.GONE);
        allControllerBtnEnableState(false);
    }

    /**
     * Opening pauses playback. Closing hides the opera panel, zeroes the selected range and
     * removes the selection area, and resumes only when isC is true. In both cases the controller
     * children and the calendar button are enabled exactly when the selection is closed.
     */
    @Override
    public void showTimeBarSelectView(boolean display, boolean isC) {
        if (display) {
            presenter.pausePlay();
        } else {
            videoOpera.setVisibility(View.GONE);
            selectStartTime = 0;
            selectEndTime = 0;
            timeBar.showSelectTimeArea(false);
            if (isC) {
                presenter.resumePlay();
            }
        }
        storageController.setChildEnabled(!display, R.id.C4, R.id.F4, R.id.A4, R.id.B4);
        calendarButton.setEnabled(!display);
        calendarButton.setAlpha(display ? 0.5f : 1f);
    }

    /**
     * Called to hide the top warning tip once it has been shown.
     */
    @Override
    public void disMissCloudTip() {
        cloudTipView.setVisibility(View.GONE);
    }
}
