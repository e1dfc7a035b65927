/*
 * Runs the playback screen for a camera's stored recordings: a video surface, a scrollable time
 * ruler, a day strip with a month calendar, and portrait and landscape control sets. The presenter
 * created in createPresenter does the device, stream, record, download, delete and SD-card work
 * and reports back through the IPlayBackView callbacks, such as updatePlayStatus, onRecordStatus
 * and updateDownloadStatus. Those callbacks switch the loading overlay, controller buttons,
 * dialogs and the ruler to match. initView finds and wires the views, and initData then asks the
 * presenter to start playback. The shared flags animating, verticalFullScreen and the selected
 * time range tie the layout, animation and download paths together. Delayed work goes through
 * taskScheduler so that onDestroy can cancel it.
 */
package com.tuya.smart.camera.newpanel.playback;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.newpanel.playback.adapter.PlayBackDayAdapter;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.tuya.smart.camera.uiview.view.CameraPlayBackVideoController;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.ipc.panel.api.AbsCameraPlaybackService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnimRes2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.AttrRes;
import unnamed.BasePanelActivity;
import unnamed.CameraStringIds;
import unnamed.CameraViewIds;
import unnamed.CommonDialog2;
import unnamed.DeleteCheckDialog;
import unnamed.DeleteResultDialog;
import unnamed.DialogButtonCallback;
import unnamed.DialogComponent;
import unnamed.DialogLayoutRes;
import unnamed.DownloadResultDialog;
import unnamed.DownloadStartCheckDialog;
import unnamed.LayoutRes4;
import unnamed.ParamParser;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.PlayBackPresenter;
import unnamed.RecordCheckDialog;
import unnamed.SdCardFormatCheckDialog;
import unnamed.SdCardFormatProgressDialog;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.TaskScheduler;
import unnamed.TimeFormatUtils;
import unnamed.TimeZoneUtils;
import unnamed.TransferProgressDialog;
import unnamed.VideoLayoutAnimator;

/**
 * Activity that acts as the presenter's view, receives debounced clicks through rxOnClick,
 * receives controller-strip clicks through onCameraVideoControllerChildClick, and forwards fake
 * configuration changes to the presenter.
 */
public class CameraPlayBackPanelActivity extends BasePanelActivity<IPlayBackPresenter> implements IPlayBackView, RXClickUtils.IRxCallback,
        CameraPlayBackVideoController.OnChildClickListener, FakeConfigurator {

    /**
     * Log tag passed to each L.debug, L.info and L.verbose call in this class.
     */
    public String TAG = CameraPlayBackPanelActivity.class.getSimpleName();
    // 是否正在进行动画效果
    public boolean animating = false;
    /**
     * Video surface. Its videoViewCallback hands the created render object to the presenter, and
     * onResume hands it over again through createdView().
     */
    public ThingCameraView cameraView;
    //时间轴
    public PlayBackTimebarView timebarView;
    //日期列表
    public RecyclerView dayRecyclerView;
    /**
     * Month calendar popup built in initCalendar. Its chosen-day strings drive both the ruler date
     * (the ...2 variant) and the record queries (the plain variant).
     */
    public CalendarManager calendarManager;
    /**
     * Horizontal day strip adapter. A tap on an item selects that day in calendarManager and
     * queries its records, in the same way as a calendar choice.
     */
    public PlayBackDayAdapter dayAdapter;
    //回放视频区域
    public RelativeLayout videoLayout;
    //播放按钮
    public ImageView playImage;
    /**
     * Landscape play/pause button. It is enabled, disabled and dimmed together with the landscape
     * operate layout.
     */
    public ImageView fullPlayImage;
    //静音按钮
    public ImageView muteImage;
    //标题
    public TextView titleText;
    //日期
    public ImageView calendarImage;
    //按钮操作区域
    public LinearLayout playbackOperaLayout;
    //控制按钮区域
    public CameraPlayBackVideoController videoController;
    /**
     * Panel shown only by setPlaybackNoSdcardVisibility(true). It switches its icon and texts
     * depending on whether the device is an NVR sub-device.
     */
    public LinearLayout noSdcardLayout;
    /**
     * Overlay that shows the loading, state and error views. Its error and wake-up child views are
     * bound to rxOnClick so that a tap can retry or wake the device.
     */
    public LoadingImageView loadingImageView;
    /**
     * Recording timer. startRecordRefresh starts it, and stopRecordRefresh and any disabling call
     * to allControllerBtnEnableState stop it.
     */
    public ChronometerLayout recordLayout;
    /**
     * Landscape snapshot thumbnail. showPhoto posts a task under key 2096 that hides it after 3000
     * ms, and startSnapshot and startVideoSnapshot cancel that key before they replay the flicker
     * animation.
     */
    public FlickerImageView snapshotImage;
    /**
     * Portrait thumbnail area used by showPhoto. Its photo button is bound to rxOnClick.
     */
    public PhotoLayout photoLayout;

    /**
     * Tip shown by showCameraPlaybackUI when the connection type reports "gprs".
     */
    public MobileNetworkTipLayout mobileNetworkTipLayout;

    /**
     * Set after the mobile-network tip has been shown once, so that later successful plays in the
     * same activity do not show it again.
     */
    public boolean gprsTipShown;
    /**
     * Read from the "destroyCamera" extra and passed through to presenter.initPlayback.
     */
    public boolean destroyCamera;
    /**
     * On-screen time label. showVideoOsd shows it with the formatted playback time, and every
     * loading or error path hides it.
     */
    public TextView osdText;
    //全屏
    public CameraFullScreenOperateLayout fullScreenOperateLayout;
    /**
     * Landscape top bar. Only its back button is wired, and its mute and clarity children are
     * hidden in initCameraFulltoolBar.
     */
    public CameraFullToolBar fullToolBar;
    // timebar时间区间段提示
    public LinearLayout timelineTipLayout;
    // 0.5 1.0 1.5 2.0 视频播放速度
    public TextView speedText;
    /**
     * Landscape twin of speedText. updatePlaySpeed keeps both labels the same, and both fire
     * presenter.switchPlaySpeed.
     */
    public TextView fullScreenSpeedText;
    /**
     * Date row above the ruler. In vertical full screen the ruler container is laid out BELOW it,
     * and landscape hides it.
     */
    public RelativeLayout timeLayout;
    /**
     * Holder of the ruler. resetTimerBarView resizes it, or its parent when only the parent sits
     * in a RelativeLayout.
     */
    public FrameLayout timebarContainer;
    /**
     * Zoom buttons for the portrait and landscape layouts. They share one callback that sets an
     * exact zoom, and both are refreshed from pinch zoom through updateScaleButtonText.
     */
    public ScaleButtonView scaleButton;
    public ScaleButtonView fullScaleButton;

    /**
     * Playback start time taken from the "time" map entry or the "extra_playback_start_time"
     * extra, with 0 when absent. It is only passed on to presenter.initPlayback.
     */
    public int startTime = 0;

    /**
     * Range picked by dragging the ruler's selection area. It is passed to presenter.startDownload
     * and is reset to 0 whenever select mode ends.
     */
    public long selectedStartTime;
    public long selectedEndTime;
    /**
     * Flipped on every tap of the video. Each tap first applies the current value to cameraView
     * and then inverts it, so successive taps alternate true and false.
     */
    public boolean autoRotation = true;
    /**
     * Rotation applied to the render view in onCreated. It comes from the "rotate" map entry or
     * the "rotateZ" extra.
     */
    public int rotateAngle = 0;
    // 任务处理调度器，管理所有异步延时任务
    public TaskScheduler taskScheduler = new TaskScheduler();
    /**
     * Bar holding the download action. It is shown when download selection starts and hidden
     * whenever select mode ends.
     */
    public CameraCloudVideoOpera cloudVideoOpera;

    /**
     * These four heights are in dp and always pass through DensityUtil.dip2px before use.
     * updateVideoLayout uses them to size the vertical full-screen video, and resetTimerBarView
     * uses timebarHeight for the normal ruler.
     */
    public final int portraitTopHeight = 134;
    public final int timebarHeight = 46;
    public final int toolbarHeight = 52;
    public final int bottomBarHeight = 44;
    /**
     * Animates the video height for vertical full-screen switches. Its isAnimating() check makes
     * the toggle ignore taps while a switch is still running.
     */
    public VideoLayoutAnimator layoutAnimator = new VideoLayoutAnimator();
    /**
     * True while the video is shrunk so that the ruler fills the rest of the screen. initData
     * seeds it from defaultShowTabs, and the vertical full-screen button toggles it.
     */
    public boolean verticalFullScreen = false;
    /**
     * Read from the "defaultShowTabs" map entry. It is used only to seed verticalFullScreen in
     * initData.
     */
    public boolean defaultShowTabs;

    /**
     * A null or empty map only sets the calendar's query flag to true. Otherwise the flag is
     * cleared and the listed days are added as days that have records.
     */
    @Override
    public void showRecordDates(Map<String, List<String>> datas) {
        if (datas == null || datas.size() == 0) {
            calendarManager.setQuery(true);
            return;
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(datas);
    }

    /**
     * For a photo result the message string is used as the image path for showPhoto, with the
     * saved-screenshot tip. Any other result shows a generic failure toast with the error icon.
     */
    @Override
    public void showErrorMsg(boolean isPhoto, String errorMsg) {
        if (isPhoto) {
            String tip = context.getResources().getString(CameraStringIds.ipc_screenshot_saved_tips_android);
            showPhoto(errorMsg, tip);
        } else {
            showToast(CameraStringIds.fail, 1);
        }
    }

    /**
     * Maps each presenter play status to overlay, control and ruler changes. Statuses not listed
     * fall through and change nothing.
     */
    @Override
    public void updatePlayStatus(VideoPlayStatus playStatus) {
        switch (playStatus.getStatus()) {
            case PLAY:
                // Any PLAY report removes the overlay and unlocks ruler touches before success is
                // checked, so a failed play still leaves the ruler draggable.
                hideLoading();
                controlTimeBar(false);
                if (playStatus.isSuccess()) {
                    // While recording, the full UI refresh is skipped, because
                    // showCameraPlaybackUI enables every controller button, including the ones
                    // onRecordStatus disabled for the recording.
                    if (!presenter.isRecording()) {
                        showCameraPlaybackUI();
                        updatePlayUIStatus(true);
                    }
                    // The ruler is refreshed only when both the current piece and the piece list
                    // are present. The start time argument is taken from the current piece.
                    if (playStatus.getObject() != null) {
                        PlayBackBean playBackBean = (PlayBackBean) playStatus.getObject();
                        if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                            updateTimeRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(), playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                        }
                    }
                } else {
                    errorCameraPlaybackUI(CameraStringIds.ipc_status_stream_failed);
                }
                break;
            // Preview play changes only the ruler. It leaves the overlay and buttons as they were.
            case PREVIEW_PLAY:
                if (playStatus.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) playStatus.getObject();
                    if (playBackBean.getCurrentTimePieceBean() != null && playBackBean.getTimePieceBeans() != null) {
                        updateTimeRuler(playBackBean.getTimePieceBeans(), playBackBean.getCurrentTimePieceBean(),
                                playBackBean.getCurrentTimePieceBean().getStartTimeInMillisecond());
                    }
                }
                break;
            case PAUSE:
                updatePlayUIStatus(false);
                break;
            // End of video: shows the end message, switches to the paused look and disables the
            // play and snapshot controls and the landscape switch. When a piece is known, the
            // ruler is parked at that piece's end.
            case OVER:
                if (playStatus.getObject() != null) {
                    PlayBackBean playBackBean = (PlayBackBean) playStatus.getObject();
                    showVideoLoading(4, CameraStringIds.ipc_video_end);
                    updatePlayUIStatus(false);
                    otherControllerBtnEableLiveState(false);
                    if (videoController != null) {
                        videoController.setHFullScreenEnable(false);
                    }
                    if (playBackBean.getCurrentTimePieceBean() != null) {
                        // End times are in seconds, so they are scaled to milliseconds for the
                        // ruler; for example an end time of 3600 becomes 3600000.
                        setCurrentTimeInMillisecond(playBackBean.getCurrentTimePieceBean().getEndTime() * 1000L);
                    }
                } else {
                    showVideoLoading(4, CameraStringIds.ipc_video_end);
                }

                break;
            case SDCARD_FORMAT:
                errorBySdcardCameraPlaybackUI(CameraStringIds.ipc_status_sdcard_format);
                break;
            // A successful connecting report shows progress and disables all controls. A failed
            // one shows the connect-failure error with a retry action.
            case CONNECTING:
                if (playStatus.isSuccess()) {
                    showVideoLoading(1, CameraStringIds.ipc_errmsg_stream_connect);
                    allControllerBtnEnableState(false);
                } else {
                    errorCameraPlaybackUI(CameraStringIds.ipc_errmsg_stream_connectfail);
                }
                break;
            case LOADING_STREAM:
                if (playStatus.isSuccess()) {
                    showVideoLoading(1, CameraStringIds.ipc_status_stream);
                    allControllerBtnEnableState(false);
                    // While the day strip is still empty, the current calendar month is fetched
                    // with the query flag false, so the strip fills as the stream starts loading.
                    if (dayAdapter != null && dayAdapter.isDateListEmpty()) {
                        presenter.queryRecordDaysByMonth(false, calendarManager.getCurYear(), calendarManager.getCurMonth());
                    }
                    if (playStatus.getObject() != null) {
                        // For this status the payload is a Boolean. When it is false the ruler is
                        // cleared.
                        boolean hasProgress = (boolean) playStatus.getObject();
                        if (!hasProgress) {
                            updateTimeRuler(null, null, 0);
                        }
                    }
                }
                break;
            // A success flag here means the dedicated no-card panel is shown. Otherwise an SD-card
            // status message is shown and the user is offered formatting.
            case NO_SDCARD:
                if (playStatus.isSuccess()) {
                    errorByNoSdcardCameraPlaybackUI();
                } else {
                    errorBySdcardCameraPlaybackUI(CameraStringIds.ipc_status_nosdcard);
                    showFormatSDCardDialog();
                }

                break;
            // Only a failed record load reacts. It shows a load-failure error with a retry label
            // and empties the ruler.
            case RECORD_LOADING:
                if (!playStatus.isSuccess()) {
                    hideLoading();
                    errorCameraPlaybackUI(CameraStringIds.ipc_errormsg_data_load_failed, CameraStringIds.ipc_panel_monitor_retry);
                    updateTimeRuler(null, null, 0);
                }
                break;
            case RECORD_EMPTY:
                hideLoading();
                errorBySdcardCameraPlaybackUI(CameraStringIds.ipc_playback_no_records_today);
                updateTimeRuler(null, null, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is built for the device id that the base activity holds. All later presenter
     * calls in this class go to this instance.
     */
    @Override
    public IBasePresenter createPresenter() {
        return new PlayBackPresenter(devId);
    }

    /**
     * The day list is replaced in full and the whole strip is redrawn.
     */
    @Override
    public void updateDaysList(List<PlayBackDateBean> pbDateBeans) {
        dayAdapter.updateData(pbDateBeans);
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * False means waking the device is not permitted and shows an alert toast. True shows the
     * awake progress state through the overlay.
     */
    @Override
    public void showLoading(boolean isSuccess) {
        if (!isSuccess) {
            showToast(CameraStringIds.ipc_errmsg_awaken_without_permission, 2);
        } else {
            showVideoLoading(1, CameraStringIds.ipc_status_awake);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes4.activity_camera_playback_panel_layout;
    }

    /**
     * Reads launch options, finds and binds the views and wires the listeners. initData later
     * relies on calendarManager, dayAdapter and videoController created here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // finish() only asks the activity to close, so the setup below still runs for an
        // unavailable device.
        if (!presenter.isDeviceAvailable()) {
            finish();
        }
        // The playback service is looked up by class name and told about this device only if it is
        // registered.
        AbsCameraPlaybackService service = (AbsCameraPlaybackService) MicroServiceManager.getInstance()
                .findService(AbsCameraPlaybackService.class.getName());
        if (service != null) {
            service.playVideo(devId);
        }
        if (getIntent() != null) {
            // A map passed as "readableMap" takes priority. Each key present is parsed with the
            // current field value as the fallback.
            HashMap readableMap = (HashMap) getIntent().getSerializableExtra("readableMap");
            if (readableMap != null) {
                try {
                    L.debug(TAG, "initView: readableMap=" + readableMap.toString());
                    if (readableMap.containsKey("rotate")) {
                        rotateAngle = ParamParser.parseInt(readableMap.get("rotate"), rotateAngle);
                    }
                    if (readableMap.containsKey("time")) {
                        startTime = ParamParser.parseInt(readableMap.get("time"), startTime);
                    }
                    if (readableMap.containsKey("defaultShowTabs")) {
                        defaultShowTabs = ParamParser.parseBoolean(readableMap.get("defaultShowTabs"), defaultShowTabs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without the map, the rotation and start time come from plain int extras that
                // default to 0.
                rotateAngle = getIntent().getIntExtra("rotateZ", 0);
                startTime = getIntent().getIntExtra("extra_playback_start_time", 0);
            }
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
        }
        initToolbar();
        initCalendar();
        initDayList();
        playImage = (ImageView) findViewById(CameraViewIds.iv_play);
        timeLayout = (RelativeLayout) findViewById(CameraViewIds.rl_time);
        noSdcardLayout = (LinearLayout) findViewById(CameraViewIds.playback_no_sdcard);
        calendarImage = (ImageView) findViewById(CameraViewIds.iv_play_calendar);
        RXClickUtils.bindRxClick(calendarImage, this);
        initCameraFulltoolBar();
        loadingImageView = findViewById(CameraViewIds.camera_loading_img);
        videoLayout = findViewById(CameraViewIds.rl_video);
        recordLayout = findViewById(CameraViewIds.camera_record_ly);
        snapshotImage = findViewById(CameraViewIds.camera_iv_photo);
        photoLayout = findViewById(CameraViewIds.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(CameraViewIds.camera_network_layout);
        RXClickUtils.bindRxClick(photoLayout.getPhotoBtn(), this);
        muteImage = (ImageView) findViewById(CameraViewIds.iv_camera_mute);
        RXClickUtils.bindRxClick(muteImage, this);
        speedText = (TextView) findViewById(CameraViewIds.tv_camera_speed);
        // The speed label is shown only when the presenter reports speed support. Its landscape
        // twin is shown or hidden by screenToolBarShow and exitFullScreen.
        speedText.setVisibility(presenter.isSupportPlaySpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.bindRxClick(speedText, this);
        fullScreenSpeedText = (TextView) findViewById(CameraViewIds.tv_camera_speed_full_screen);
        RXClickUtils.bindRxClick(fullScreenSpeedText, this);
        playbackOperaLayout = (LinearLayout) findViewById(CameraViewIds.camera_playback_opera_rl);
        cameraView = (ThingCameraView) findViewById(CameraViewIds.camera_playback_video_view);
        // The callback is set before createVideoView, so the creation event, which hands the
        // render object to the presenter, has a receiver.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getSdkProvider());
        // Pinch zoom on the video is mirrored into both scale buttons, so their labels follow
        // gestures as well as button taps.
        cameraView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float oldZoom, float newZoom) {
                updateScaleButtonText(newZoom);
            }
        });
        osdText = findViewById(CameraViewIds.tv_camera_video_osd);
        timebarView = (PlayBackTimebarView) findViewById(CameraViewIds.ctv_playback);
        timebarView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        // The bar listener holds this activity only weakly. A drag that finishes goes through
        // confirmRecordingThen before a new piece is played.
        timebarView.setOnBarMoveListener(new ActivityBarMoveListener(this));
        timebarView.setTimeZone(TimeZoneUtils.getTimeZone(this, devId));
        // While the selection area is dragged, its bounds are copied into the fields that
        // showDownloadConfirm later passes to startDownload.
        timebarView.setOnSelectedTimeListener(new PlayBackTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                selectedStartTime = startTime;
                selectedEndTime = endTime;
            }
        });
        videoController = (CameraPlayBackVideoController) findViewById(CameraViewIds.camera_cloud_controller);
        cloudVideoOpera = (CameraCloudVideoOpera) findViewById(CameraViewIds.camera_cloud_opera);
        initController();
        showTimelineTip();
        timebarContainer = findViewById(CameraViewIds.fl_timebar_view);
        fullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(CameraViewIds.camera_full_screen_ol);
        initCameraFullOperate();
        fullPlayImage = findViewById(CameraViewIds.iv_camera_full_play);
        RXClickUtils.bindRxClick(fullPlayImage, this);
        scaleButton = findViewById(CameraViewIds.camera_playback_scale_button);
        fullScaleButton = findViewById(CameraViewIds.camera_playback_scale_button_full);
        // Both zoom buttons share this callback, and it sets the exact zoom on the video view. The
        // view's zoom listener then pushes the new value back into both buttons.
        ScaleButtonView.ClickCallback scaleCallback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float newScale) {
                cameraView.setExactScaleFactor(newScale);
            }
        };
        scaleButton.setClickCallback(scaleCallback);
        fullScaleButton.setClickCallback(scaleCallback);
    }

    /**
     * The presenter reports seconds. They are converted to milliseconds for the ruler, so 90
     * becomes 90000. The OSD text is formatted in the device's time zone, and formatting errors
     * are logged and skipped.
     */
    @Override
    public void updateProgress(boolean showOsd, long time) {
        time = time * 1000L;
        setCurrentTimeInMillisecond(time);
        if (showOsd) {
            try {
                showVideoOsd(TimeZoneUtils.formatTime(time, TimeFormatUtils.getTimePattern(context), context, devId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null speed, an unsuccessful report or a missing speed changes nothing. Any speed outside
     * the three listed cases shows the 1.0X label.
     */
    @Override
    public void updatePlaySpeed(PlayVideoSpeed playVideoSpeed) {
        if (playVideoSpeed != null && playVideoSpeed.isSuccess() && playVideoSpeed.getSpeed() != null) {
            int fastTimes = CameraStringIds.camera_playback_speed_10X;
            switch (playVideoSpeed.getSpeed()) {
                case THING_SPEED_05TIMES:
                    fastTimes = CameraStringIds.camera_playback_speed_05X;
                    break;
                case THING_SPEED_15TIMES:
                    fastTimes = CameraStringIds.camera_playback_speed_15X;
                    break;
                case THING_SPEED_20TIMES:
                    fastTimes = CameraStringIds.camera_playback_speed_20X;
                    break;
                default:
                    break;
            }
            speedText.setText(getString(fastTimes));
            fullScreenSpeedText.setText(getString(fastTimes));
        }
    }

    @Override
    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    /**
     * Handles both the end and the start of a local recording and keeps the timer, the record
     * button state and the other controls in step.
     */
    @Override
    public void onRecordStatus(PlayBackRecordStatus recordStatus) {
        if (!recordStatus.isRecord()) {
            stopRecordRefresh();
            // When recording ended because the video ended, the play, snapshot, delete and
            // download controls stay disabled, matching the OVER handling in updatePlayStatus.
            if (recordStatus.getStatus() != VideoPlayStatus.PlayStatus.OVER) {
                otherControllerBtnEableLiveState(true);
                setDeleteAndDownloadEnabled(true);
            }
            if (recordStatus.isSuccess()) {
                String tip = recordStatus.getMsg();
                // On success the landscape flicker animation runs toward the record button, and
                // the saved file path from the message is shown with the video-saved tip.
                startVideoSnapshot();
                String tip1 = context.getResources().getString(CameraStringIds.ipc_video_saved_tips_android);
                showPhoto(tip, tip1);
            } else {
                showToast(CameraStringIds.ipc_errmsg_record_failed, 1);
            }
        } else {
            //开始录制
            if (recordStatus.isSuccess()) {
                startRecordRefresh();
                otherControllerBtnEableLiveState(false);
                setDeleteAndDownloadEnabled(false);
            } else {
                // A negative error code only shows the parameter-change toast. The timer and the
                // disabled controls are left as they are. Other codes stop the timer and re-enable
                // the controls.
                if (recordStatus.getErrCode() < 0) {
                    showToast(CameraStringIds.ipc_para_change_rec_break, 1);
                } else {
                    stopRecordRefresh();
                    showToast(CameraStringIds.fail, 1);
                    otherControllerBtnEableLiveState(true);
                    setDeleteAndDownloadEnabled(true);
                }
            }
        }
    }

    /**
     * Busy shows the busy error with retry. Offline shows the offline state and disables all
     * controls. Sleep shows the sleep error with an open-camera action. Other states change
     * nothing.
     */
    @Override
    public void updateOnlineStatus(CameraDevOnlineStatus onlineStatus) {
        switch (onlineStatus) {
            case BUS:
                errorCameraInBusy();
                break;
            case OFFLINE:
                loadingImageView.setState(4,
                        getString(CameraStringIds.equipment_offline));
                allControllerBtnEnableState(false);
                break;
            case SLEEP:
                errorCameraPlaybackUI(CameraStringIds.ipc_errmsg_device_sleep_tip, CameraStringIds.ipc_panel_open_camera);
                break;
            default:
                break;
        }
    }

    /**
     * A successful load starts polling the SD-card format progress after 1000 ms. A failure shows
     * the message only when it is non-empty.
     */
    @Override
    public void onLoadResult(boolean success, String msg) {
        if (success) {
            queryFormatPercentDelayed(1000);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(context, msg);
        }
    }

    /**
     * Maps dialog keys to dialog classes. Each actionHoldHelper.getAction lookup in this class
     * uses one of these exact strings, and a lookup that returns null makes the caller skip the
     * dialog, or, in confirmRecordingThen, stop recording directly.
     */
    @Override
    public void registerDialogs(Map<String, Class<? extends DialogComponent>> dialogs) {
        dialogs.put("PlayBackDownLoadCheckStart",
                DownloadStartCheckDialog.class);
        dialogs.put("PlayBackDownLoadResult",
                DownloadResultDialog.class);
        dialogs.put("PlayBackRecordCheck", RecordCheckDialog.class);
        dialogs.put("PlayBackDeleteCheck",
                DeleteCheckDialog.class);
        dialogs.put("PlayBackDeleteResult",
                DeleteResultDialog.class);
        dialogs.put("PlayBackDeleteOrDownLoadProgress",
                TransferProgressDialog.class);
        dialogs.put("SdCardFormatCheck",
                SdCardFormatCheckDialog.class);
        dialogs.put("SdCardFormatProgress",
                SdCardFormatProgressDialog.class);
    }

    public void hideSnapshotImage() {
        snapshotImage.setVisibility(View.GONE);
    }

    /**
     * Turns download start, progress, finish and stop reports into the progress and result dialogs
     * and the selection state.
     */
    @Override
    public void updateDownloadStatus(PlayBackDownLoadStatus downLoadStatus) {
        switch (downLoadStatus.getStatus()) {
            case START:
                if (downLoadStatus.isSuccess()) {
                    showDownloadStart();
                } else {
                    // On a failed start the payload is an int error code. -1 shows nothing, -20002
                    // picks the video-not-found message, and any other code picks the network
                    // message.
                    int errorCode = (int) downLoadStatus.getObject();
                    if (errorCode != -1) {
                        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDownLoadResult");
                        if (commonDialog != null) {
                            commonDialog.show(
                                    context,
                                    context.getString(CameraStringIds.ipc_cloud_download_failed),
                                    errorCode == -20002 ? context.getString(CameraStringIds.ipc_errmsg_cdf_cant_found_video)
                                            : context.getString(CameraStringIds.ipc_errmsg_cdf_network),
                                    context.getString(CameraStringIds.ipc_confirm_sure),
                                    "",
                                    new DialogButtonCallback() {

                                    });
                        }
                    }
                }
                break;
            case PROGRESS:
                // Progress reports carry an int percent that goes straight to the progress dialog
                // text.
                int progress = (int) downLoadStatus.getObject();
                showDownloadProgress(progress);
                break;
            case FINISH:
                // The progress dialog is closed before either result dialog opens. Confirming the
                // success dialog opens the local video and photo gallery for this device.
                dismissProgress();
                if (downLoadStatus.isSuccess()) {
                    CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDownLoadResult");
                    if (commonDialog != null) {
                        commonDialog.show(
                                context,
                                context.getString(CameraStringIds.ipc_cloud_download_complete),
                                context.getString(CameraStringIds.ipc_cloud_download_complete_body),
                                context.getString(CameraStringIds.ipc_cloud_download_check_now),
                                context.getString(CameraStringIds.cancel),
                                new DialogButtonCallback() {
                                    @Override
                                    public boolean onConfirm(Object tag) {
                                        UrlRouterUtils.gotoLocalVideoPhoto(context, devId,
                                                CameraUIThemeUtils.getCurrentThemeId());
                                        return super.onConfirm(tag);
                                    }

                                });
                    }
                    // Select mode is left only after a successful download. After a failure the
                    // selection stays up.
                    showTimeBarSelectView(false);
                } else {
                    int errorCode = (int) downLoadStatus.getObject();
                    CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDownLoadResult");
                    if (commonDialog != null) {
                        commonDialog.show(
                                context,
                                context.getString(CameraStringIds.ipc_cloud_download_failed),
                                errorCode == -20002 ? context.getString(CameraStringIds.ipc_errmsg_cdf_cant_found_video)
                                        : context.getString(CameraStringIds.ipc_errmsg_cdf_network),
                                context.getString(CameraStringIds.ipc_confirm_sure),
                                "",
                                new DialogButtonCallback() {

                                });
                    }
                }
                break;
            // A stopped download clears select mode and closes the progress dialog.
            case STOP:
                showTimeBarSelectView(false);
                dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Enables or disables the play, snapshot, record, delete and download buttons, plus the
     * landscape set. The portrait operation row and the mute button become visible only when
     * enabling in portrait, and any other call hides them.
     */
    public void allControllerBtnEnableState(boolean enableState) {
        if (enableState && presenter.isPortrait()) {
            playbackOperaLayout.setVisibility(View.VISIBLE);
            muteImage.setVisibility(View.VISIBLE);
            videoController.setHFullScreenEnable(true);
        } else {
            playbackOperaLayout.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            videoController.setHFullScreenEnable(false);
        }
        // Delete and download are switched here as well, and setDeleteAndDownloadEnabled also
        // switches them during recording.
        videoController.setChildEnabled(enableState, CameraViewIds.iv_cloud_snapshot, CameraViewIds.iv_cloud_play, CameraViewIds.iv_cloud_record, CameraViewIds.iv_cloud_delete, CameraViewIds.iv_cloud_download);
        // 控制全屏显示的
        fullScreenOperateLayout.allControllerEnableByPlayState(enableState);
        fullPlayImage.setEnabled(enableState);
        fullPlayImage.setAlpha(enableState ? 1.0f : 0.5f);
        fullScreenSpeedText.setEnabled(enableState);
        fullScreenSpeedText.setAlpha(!enableState ? 0.5f : 1.0f);
        // Disabling also stops the recording timer, so an error during a recording does not leave
        // it counting.
        if (!enableState) {
            recordLayout.stopRecordRefresh();
        }
        fullScaleButton.setEnabled(enableState);
    }

    /**
     * Passing true blocks touches on the ruler and false allows them. PLAY reports always pass
     * false, and setFullScreen passes its own flag.
     */
    public void controlTimeBar(boolean tag) {
        if (timebarView != null) {
            timebarView.setNotTouch(tag);
        }
    }

    /**
     * Closes the shared progress dialog used by both delete and download, if it is registered.
     */
    public void dismissProgress() {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteOrDownLoadProgress");
        if (commonDialog != null) {
            commonDialog.dismiss(context);
        }
    }

    /**
     * Shows the no-card panel, disables the calendar and hides the OSD. Unlike the other error
     * paths, it leaves the overlay and controller buttons as they were.
     */
    public void errorByNoSdcardCameraPlaybackUI() {
        setPlaybackNoSdcardVisibility(true);
        calendarImage.setEnabled(false);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Used for SD-card status messages. It passes state 4 with reconnect false to showState, so no
     * retry binding happens, and it disables all controls.
     */
    public void errorBySdcardCameraPlaybackUI(int title) {
        setPlaybackNoSdcardVisibility(false);
        calendarImage.setEnabled(true);
        showState(4, getString(title), false);
        allControllerBtnEnableState(false);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the busy error with a retry label and binds the error view to rxOnClick, where it
     * triggers presenter.retryConnect.
     */
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        loadingImageView.setErrorState(getString(CameraStringIds.ipc_state_busy),
                getString(CameraStringIds.ipc_p2p_connect_retry));
        RXClickUtils.bindRxClick(loadingImageView.getChildView(CameraViewIds.tv_error), CameraPlayBackPanelActivity.this);
        allControllerBtnEnableState(false);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Single-argument form: keeps the calendar enabled and always uses the monitor-retry label as
     * the error action text.
     */
    public void errorCameraPlaybackUI(int title) {
        setPlaybackNoSdcardVisibility(false);
        calendarImage.setEnabled(true);
        showErrorState(getString(title),
                getString(CameraStringIds.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the icon to full opacity and cancels any pending fade. The pause icon then fades out
     * after 2000 ms, while the play icon stays shown.
     */
    public void showPlayIcon(boolean playIsVisibility) {
        if (playImage != null) {
            playImage.setAlpha(1f);
            playImage.removeCallbacks(hideMuteIconRunnable);
            if (playIsVisibility) {
                playImage.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                playImage.setImageResource(R.drawable.camera_cloud_storage_pause);
                playImage.postDelayed(hideMuteIconRunnable, 2000);
            }
        }
    }

    /**
     * Forwards fake configuration changes to the presenter unchanged.
     */
    @Override
    public void fakeConfigurationChanged(boolean isFakeConfiguration) {
        presenter.fakeConfigurationChanged(isFakeConfiguration);
    }

    /**
     * Switches to the landscape arrangement: hides the portrait controls and the action bar, lays
     * the video out through updateVideoLayout(false, false) and toggles the landscape overlay.
     */
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(CameraViewIds.action_bar_layout) != null) {
            findViewById(CameraViewIds.action_bar_layout).setVisibility(View.GONE);
        }
        updateVideoLayout(false, false);
        // The visibility changes run only when these views exist. calendarImage, timeLayout and
        // playImage are not part of the check.
        if (videoController != null && playbackOperaLayout != null && muteImage != null
                && timebarContainer != null) {
            playbackOperaLayout.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            calendarImage.setVisibility(View.GONE);
            videoController.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            playImage.setVisibility(View.GONE);
            // The overlay is flipped to the opposite of its current visibility, in the same way as
            // a landscape tap on the video.
            screenToolBarShow(!isScreenOperatorVisible());
        }
    }

    @Override
    public String getPageName() {
        return getString(CameraStringIds.pps_flashback);
    }

    /**
     * Starts playback through the presenter and sets the initial day, the vertical full-screen
     * state and the layout. The controls start disabled until a PLAY success re-enables them.
     */
    @Override
    public void initData() {
        // initPlayback returns a day string. When it is empty, the calendar's currently chosen day
        // is shown instead.
        String time = presenter.initPlayback(startTime, destroyCamera);
        updateDayText(TextUtils.isEmpty(time) ? calendarManager.getChooseDayString2() : time);
        verticalFullScreen = defaultShowTabs;
        videoController.setVFullScreenClicked(verticalFullScreen);
        updateVideoLayout(presenter.isPortrait(), false);
        allControllerBtnEnableState(false);
    }

    /**
     * Gives the status bar a fixed dark color and uses the white back icon.
     * setPlaybackNoSdcardVisibility later switches the back icon and title colors by theme.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
        titleText = (TextView) findViewById(CameraViewIds.tb_title_view);
        titleText.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
    }

    /**
     * The landscape operate layout's visibility stands for the whole landscape overlay when
     * deciding whether to show or hide it.
     */
    public boolean isScreenOperatorVisible() {
        return fullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Back first leaves time-selection mode, if the ruler is showing a selection area, and only a
     * second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (timebarView != null && timebarView.isSelectTimeArea()) {
            showTimeBarSelectView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The ruler is told the new orientation before the presenter handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (timebarView != null) {
            timebarView.setChangeOrientation(true, newConfig.orientation);
        }
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Stops the looping tip animation and cancels all scheduled tasks, such as format polling and
     * thumbnail hiding, so they do not run on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (timelineTipLayout != null) {
            timelineTipLayout.clearAnimation();
        }
        if (null != taskScheduler) {
            taskScheduler.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Pauses rendering and closes every dialog. Selection and the progress dialog survive only
     * while a download is in progress.
     */
    @Override
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }

        if (presenter.isDownloading()) {
            // 下载的时候不隐藏
        } else {
            // Passing false as the second argument leaves the presenter's select mode untouched
            // while hiding the selection UI.
            showTimeBarSelectView(false, false);
            dismissProgress();
        }

        if (actionHoldHelper != null) {
            actionHoldHelper.dismissAll();
        }
        super.onPause();
    }

    /**
     * The presenter gets the current render view before the camera view resumes, so the stream has
     * a target when rendering restarts.
     */
    @Override
    public void onResume() {
        if (cameraView != null) {
            presenter.generateMonitor(cameraView.createdView());
            cameraView.onResume();
        }
        super.onResume();
    }

    /**
     * Any floating camera window is closed when this screen becomes visible, if that service is
     * registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService absCameraFloatWindowService =
                (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                        .findService(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.dismissFloatWindow();
        }
    }

    /**
     * Used while recording: switches only the play and snapshot buttons and the landscape
     * controls, and also dims or undims the mute button to 0.5 or 1.0.
     */
    public void otherControllerBtnEableLiveState(boolean enableState) {
        videoController.setChildEnabled(enableState, CameraViewIds.iv_cloud_play, CameraViewIds.iv_cloud_snapshot);
        // 控制全屏显示的
        fullScreenOperateLayout.otherControllerEnableByRecordState(enableState);
        fullPlayImage.setEnabled(enableState);
        fullScaleButton.setEnabled(enableState);
        fullScreenSpeedText.setEnabled(enableState);
        fullScreenSpeedText.setAlpha(enableState ? 1.0f : 0.5f);
        muteImage.setEnabled(enableState);
        muteImage.setAlpha(!enableState ? 0.5f : 1.0f);
    }

    /**
     * Month queries from calendar navigation pass true as the first flag. The LOADING_STREAM path
     * uses false.
     */
    public void queryRecordsByMonth(int year, int month) {
        presenter.queryRecordDaysByMonth(true, year, month);
    }

    // 简单处理动画播放和取消重叠效果
    public void playAni(final View view, int animRes, final int visibility) {
        // The animation is loaded each call. On its end the view takes the requested visibility,
        // except that the portrait ruler always stays visible.
        Animation animation = AnimationUtils.loadAnimation(this, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The start callback runs only once the animation starts drawing, so several
                // playAni calls in the same pass all start before this flag is set.
                animating = true;

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (view.getId() == CameraViewIds.ctv_playback && presenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                animating = false;
            }
        });

        // A request made while another animation is running is dropped, not queued, so that hide
        // and show animations do not overlap.
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Schedules a format-progress request under task key 1025. Each answer arrives in
     * onSdCardState, which schedules the next poll, so polling continues until the format finishes
     * or fails.
     */
    public void queryFormatPercentDelayed(long delayTime) {
        taskScheduler.postDelayed(1025, new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    L.debug(TAG, "querySdCardFormatPercent");
                    presenter.requestSDFormatPercent();
                }

            }
        }, delayTime);
    }

    /**
     * Recording starts only if the storage permission is already granted. Otherwise the permission
     * request is started and nothing is recorded.
     */
    public void startRecordWithPermission() {
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringIds.pps_open_storage)) {
            presenter.startRecord(this);
        }
    }

    /**
     * Resizes the ruler area. Full-screen layouts stretch it under the date row, and the normal
     * layout pins it to the bottom at timebarHeight.
     */
    public void resetTimerBarView(boolean isFullScreen) {
        // The params are applied to whichever of the container or its parent has RelativeLayout
        // params, checking the container first.
        ViewGroup viewGroup = (ViewGroup) timebarContainer.getParent();
        ViewGroup target = null;
        if (timebarContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            target = timebarContainer;
        } else if (viewGroup.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            target = viewGroup;
        }

        if (isFullScreen) {
            // The height is overridden below where a fixed size is
            // needed.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // In vertical full screen the ruler keeps MATCH_PARENT height between the date row and
            // the bottom, so it fills the space that the shrunken video leaves.
            if (verticalFullScreen) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, CameraViewIds.rl_time);
            } else {
                // Otherwise the height is fixed at 200 dp below the date row, and the bottom
                // anchor is removed.
                params.height = DensityUtil.dip2px(200.0f);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, CameraViewIds.rl_time);
            }
            target.setLayoutParams(params);
        } else {
            // The normal layout removes the BELOW rule and anchors to the bottom at timebarHeight,
            // 46 dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 0);
            params.height = DensityUtil.dip2px(timebarHeight);
            target.setLayoutParams(params);
        }
    }

    /**
     * Routes debounced clicks by view id. Ids that are not listed do nothing.
     */
    @Override
    public void rxOnClick(View view) {
        // The portrait mute button and the landscape talk button both toggle mute.
        // updateRecordState then updates both icons.
        if (CameraViewIds.iv_camera_mute == view.getId()
                || CameraViewIds.camera_full_talk_btn == view.getId()) {
            {
                presenter.toggleMute();

            }

        } else if (CameraViewIds.camera_toolbar_back == view.getId()) {
            {
                switchToPortrait();
            }

        } else if (CameraViewIds.iv_camera_full_play == view.getId()) {
            {
                presenter.playOrPause();

            }

        } else if (CameraViewIds.camera_full_record_btn == view.getId()) {
            {
                startRecordWithPermission();

            }

        } else if (CameraViewIds.iv_play_calendar == view.getId()) {
            {
                onCalendarClick();

            }

        } else if (CameraViewIds.camera_full_snapshot_btn == view.getId()) {
            startSnapshot();

        } else if (CameraViewIds.tv_error == view.getId()) {
            {
                // Reached from the busy or error view in the loading overlay.
                presenter.retryConnect();

            }

        } else if (CameraViewIds.camera_tv_goto_photos == view.getId() || CameraViewIds.camera_iv_photo == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, devId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (CameraViewIds.ll_cloud_download == view.getId()) {
            showDownloadConfirm();
        } else if (CameraViewIds.tv_camera_speed == view.getId() || CameraViewIds.tv_camera_speed_full_screen == view.getId()) {
            presenter.switchPlaySpeed();
        }
    }

    /**
     * Sets the video height and the ruler layout. The true branch, used by exitFullScreen, applies
     * the vertical full-screen sizing, and the false branch, used by fullScreen, just applies the
     * base params.
     */
    public void updateVideoLayout(boolean isFullScreen, boolean isVFullScreen) {
        if (videoLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isFullScreen);
        if (isFullScreen) {
            timebarView.setHFullScreen(true);
            if (verticalFullScreen) {
                // The reserved bottom space is the sum of the top, bottom-bar and toolbar heights,
                // capped at a quarter of the screen; when the sum exceeds that quarter, a variant
                // that uses half of portraitTopHeight (134/2 = 67 dp) is used. Example: a 690 px
                // sum on a 2400 px screen exceeds 600, so a 489 px limit gives a 1911 px tall
                // video.
                int bottomHeight = DensityUtil.dip2px(portraitTopHeight) + DensityUtil.dip2px(bottomBarHeight) + DensityUtil.dip2px(toolbarHeight);
                int videoMaxHeight = getScreenHeight() / 4;
                int bottomLayoutHeightLimit = DensityUtil.dip2px(portraitTopHeight / 2) + DensityUtil.dip2px(bottomBarHeight) + DensityUtil.dip2px(toolbarHeight);
                int minHeight = Math.min(bottomHeight > videoMaxHeight ? bottomLayoutHeightLimit : bottomHeight, videoMaxHeight);
                params.height = getScreenHeight() - minHeight;
            }
            // A vertical full-screen click animates the height over 150 ms. Other calls set the
            // params at once and reset the ruler immediately.
            if (isVFullScreen) {
                int oldHeight = videoLayout.getLayoutParams().height;
                layoutAnimator.animateHeight(videoLayout, params, oldHeight, params.height, new AnimatorListenerAdapter() {

                    // When entering vertical full screen, the ruler is resized after the video has
                    // shrunk. When leaving, it is resized as the video starts growing, so the two
                    // never cover each other mid-animation.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (verticalFullScreen) {
                            resetTimerBarView(isFullScreen);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!verticalFullScreen) {
                            resetTimerBarView(isFullScreen);
                        }
                    }
                }, 150L);
            } else {
                videoLayout.setLayoutParams(params);
                resetTimerBarView(isFullScreen);
            }
        } else {
            // The false branch forces a relayout of the camera view after the params change so
            // that the render surface picks up the new size.
            timebarView.setHFullScreen(false);
            videoLayout.setLayoutParams(params);
            cameraView.requestLayout();
            resetTimerBarView(isFullScreen);
        }
        // The scale button appears only in the true branch and only if supported. The false branch
        // hides it and the timeline tip.
        if (isFullScreen) {
            if (presenter.isSupportScaleButton()) {
                scaleButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (timelineTipLayout != null) {
                timelineTipLayout.setVisibility(View.GONE);
            }
            scaleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole landscape overlay with slide animations. The speed and scale
     * controls are animated only when the presenter supports them.
     */
    public void screenToolBarShow(boolean isShow) {
        L.debug(TAG, "screenToolBarShow: " + isShow);
        if (isShow) {
            playAni(fullToolBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(fullPlayImage, AnimRes2.camera_push_left_in, View.VISIBLE);
            playAni(fullScreenOperateLayout, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
            if (presenter.isSupportPlaySpeed()) {
                playAni(fullScreenSpeedText, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(timebarView, AnimRes2.camera_c_push_up_in, View.VISIBLE);
            if (presenter.isSupportScaleButton()) {
                playAni(fullScaleButton, AnimRes2.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(fullPlayImage, AnimRes2.camera_push_left_out, View.GONE);
            playAni(fullScreenOperateLayout, AnimRes2.camera_newui_push_down_out, View.GONE);
            if (presenter.isSupportPlaySpeed()) {
                playAni(fullScreenSpeedText, AnimRes2.camera_newui_push_down_out, View.GONE);
            }
            playAni(timebarView, AnimRes2.camera_push_down_out, View.GONE);
            if (presenter.isSupportScaleButton()) {
                playAni(fullScaleButton, AnimRes2.camera_push_left_out, View.GONE);
            }
        }
    }

    /**
     * Expects milliseconds. Callers scale the presenter's second values by 1000 first.
     */
    public void setCurrentTimeInMillisecond(long currentTime) {
        timebarView.setCurrentTimeInMillisecond(currentTime);
    }

    /**
     * Delete and download are switched together. Recording disables them, and the end of a
     * recording re-enables them.
     */
    public void setDeleteAndDownloadEnabled(boolean enable) {
        videoController.setChildEnabled(enable, CameraViewIds.iv_cloud_delete, CameraViewIds.iv_cloud_download);
    }

    /**
     * Shows or hides the no-card panel. While the panel shows under the old camera theme, the
     * toolbar turns white with dark text and icon, and every other case restores the transparent
     * bar with white text.
     */
    public void setPlaybackNoSdcardVisibility(boolean isVisibility) {
        noSdcardLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (isVisibility) {
            ImageView ivIcon = noSdcardLayout.findViewById(CameraViewIds.iv_icon);
            TextView tvTitle = noSdcardLayout.findViewById(CameraViewIds.tv_title);
            TextView tvContent = noSdcardLayout.findViewById(CameraViewIds.tv_content);
            // NVR sub-devices get storage wording and an icon that differ from those used for a
            // plain SD card.
            boolean isNvr = DeviceInfoUtils.isNvrSubDevice(presenter.getDeviceId());
            if (isNvr) {
                ivIcon.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_playback_no_sdcard_nvr).resourceId);
                tvTitle.setText(getString(CameraStringIds.nvr_storage_page_none));
                tvContent.setText(getString(CameraStringIds.nvr_storage_page_none_help_tip));
            } else {
                ivIcon.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_playback_no_sdcard).resourceId);
                tvTitle.setText(getString(CameraStringIds.ipc_sdcard_page_none));
                tvContent.setText(getString(CameraStringIds.ipc_sdcard_page_none_help_tip));
            }
        }
        if (isVisibility && CameraUIThemeUtils.getCurrentThemeResId() == DialogLayoutRes.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.WHITE);
            }
            titleText.setTextColor(Color.BLACK);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            if (mToolBar != null) {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
            titleText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Clears the overlay by passing state 2 and enables all controls. It is also where the
     * one-time mobile network tip is shown.
     */
    public void showCameraPlaybackUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            mobileNetworkTipLayout.show();
            gprsTipShown = true;
        }
    }

    /**
     * Shows the connecting state. showState and showErrorState use it in place of their own
     * message whenever the presenter reports it is still connecting.
     */
    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        calendarImage.setEnabled(true);
        loadingImageView.setState(1,
                getString(CameraStringIds.ipc_errmsg_stream_connect));
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Progress under 100 uses the formatted percent string, and 100 or more shows the completion
     * text. If formatting throws, plain text is used, for example 42 becomes "42%".
     */
    public void showDownloadProgress(int progress) {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteOrDownLoadProgress");
        if (commonDialog != null) {
            String progressStr;
            try {
                progressStr = progress < 100 ? String.format(getString(CameraStringIds.ipc_cloud_download_precent), progress)
                        : getString(CameraStringIds.ipc_cloud_download_complete);
            } catch (Exception ex) {
                progressStr = progress + "%";
            }
            commonDialog.setProgressText(progress, progressStr);
        }
    }

    /**
     * Opens the progress dialog for a download. Cancelling it asks the presenter to cancel the
     * download.
     */
    public void showDownloadStart() {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteOrDownLoadProgress");
        if (commonDialog != null) {
            commonDialog.show(context, 1, new DialogButtonCallback() {
                @Override
                public boolean onCancel(Object tag) {
                    presenter.cancelDownload();
                    return super.onCancel(tag);
                }

            });
        }
    }

    /**
     * Connecting and busy states take priority over the requested error, so a connection in
     * progress is never shown as a failure. Only the plain error path binds the retry view.
     */
    public final void showErrorState(String title, String errorMessage) {
        if (presenter.isConnecting()) {
            showConnecting();
        } else if (presenter.isBusy()) {
            errorCameraInBusy();
        } else {
            loadingImageView.setErrorState(title, errorMessage);
            RXClickUtils.bindRxClick(loadingImageView.getChildView(CameraViewIds.tv_error), CameraPlayBackPanelActivity.this);
        }
    }

    /**
     * Confirming formats the card and shows the formatting message right away. Progress then
     * arrives through onLoadResult and onSdCardState.
     */
    public void showFormatSDCardDialog() {
        CommonDialog2 commonDialog =
                actionHoldHelper.getAction("SdCardFormatCheck");
        if (commonDialog != null) {
            commonDialog.show(
                    CameraPlayBackPanelActivity.this,
                    getResources().getString(CameraStringIds.ipc_sdcard_state_abnormal_tip),
                    new DialogButtonCallback() {
                        @Override
                        public boolean onConfirm(Object tag) {
                            presenter.formatSDCard();
                            showVideoLoading(4, CameraStringIds.ipc_sdcard_format);
                            return super.onConfirm(tag);
                        }

                    });

        }
    }

    /**
     * Portrait shows the result in the photo layout. Landscape shows the thumbnail, hides it after
     * 3000 ms under key 2096, and makes it open the gallery on tap.
     */
    public void showPhoto(String localPath, String newMsg) {
        if (presenter.isPortrait()) {
            photoLayout.loadImage(localPath, newMsg);
        } else {
            snapshotImage.loadImage(localPath);
            taskScheduler.postDelayed(2096, new Runnable() {
                @Override
                public void run() {
                    hideSnapshotImage();
                }
            }, 3000);
            RXClickUtils.bindRxClick(snapshotImage, CameraPlayBackPanelActivity.this);
        }
    }

    /**
     * Reuses the progress dialog at a fixed 100 with the given text, for example during day
     * deletion.
     */
    public void showProgress(String tip) {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteOrDownLoadProgress");
        if (commonDialog != null) {
            commonDialog.show(context, 0, null);
            commonDialog.setProgressText(100, tip);
        }
    }

    /**
     * Connecting and busy override the requested state. With reconnect set, state 3 binds the
     * error view and state 0 binds the wake-up view, and other states bind nothing.
     */
    public final void showState(int cameraStateError, String msg, boolean reconnect) {
        if (presenter.isConnecting()) {
            showConnecting();
        } else if (presenter.isBusy()) {
            errorCameraInBusy();
        } else {
            loadingImageView.setState(cameraStateError, msg);
            if (reconnect) {
                if (cameraStateError == 3) {
                    RXClickUtils.bindRxClick(loadingImageView.getChildView(CameraViewIds.tv_error), CameraPlayBackPanelActivity.this);
                } else if (cameraStateError == 0) {
                    RXClickUtils.bindRxClick(loadingImageView.getChildView(CameraViewIds.tv_wake_up), CameraPlayBackPanelActivity.this);
                }
            }
        }
    }

    /**
     * Leaving select mode through this overload also resets the presenter's select mode.
     */
    public void showTimeBarSelectView(boolean isSelectMode) {
        showTimeBarSelectView(isSelectMode, true);
    }

    /**
     * Type 0 uses the success icon and type 1 the error icon. Any other value, such as the 2
     * passed by showLoading, uses the alert icon.
     */
    public void showToast(int msg, int type) {
        int icon;
        if (type == 0) {
            icon = R.drawable.camera_success_tip;
        } else if (type == 1) {
            icon = R.drawable.camera_error_tip;
        } else {
            icon = R.drawable.camera_alert_tip;
        }
        ToastUtil.showTipToast(this, msg, icon);
    }

    /**
     * Always asks showState to bind retry views. They are bound only for states 3 and 0, so the
     * common calls with 1 and 4 bind nothing.
     */
    public void showVideoLoading(int loadingStatus, int msg) {
        setPlaybackNoSdcardVisibility(false);
        calendarImage.setEnabled(true);
        showState(loadingStatus, getString(msg), true);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Places and sizes the OSD by orientation: 10 sp text and a 10 dp left margin in portrait, 14
     * sp and 64 dp in landscape, with a 10 dp top margin in both.
     */
    public void showVideoOsd(String msg) {
        if (osdText != null) {
            osdText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) osdText.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(10.0f);
            if (presenter.isPortrait()) {
                osdText.setTextSize(10.0f);
                params.leftMargin = DensityUtil.dip2px(10.0f);
            } else {
                osdText.setTextSize(14.0f);
                params.leftMargin = DensityUtil.dip2px(64.0f);
            }
            osdText.setLayoutParams(params);
            osdText.setText(msg);
        }
    }

    /**
     * Starts the recording timer and puts both control sets into the recording state. Mute is
     * disabled for the duration.
     */
    public void startRecordRefresh() {
        recordLayout.startRecordRefresh(CameraPlayBackPanelActivity.this);
        muteImage.setEnabled(false);
        fullScreenOperateLayout.recordState(true);
        videoController.recordState(true);
        videoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
    }

    /**
     * A snapshot needs storage permission. Landscape cancels the pending thumbnail hide first, so
     * a new thumbnail is not cut short by the previous 3-second timer.
     */
    public void startSnapshot() {
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringIds.pps_open_storage)) {
            if (presenter.isPortrait()) {
                snapshotImage.alphaAnimation();
            } else {
                taskScheduler.cancel(2096);
                View relativeLayout = findViewById(CameraViewIds.rl_camera_panel);
                // The flicker animation shrinks the panel to the 0.17 and 0.2 factors and moves it
                // toward the landscape snapshot button, using offsets worked out from the two
                // views.
                int[] translation = calculateTranslationForSnapshotAnimation(relativeLayout,
                        0.17F,
                        0.2F,
                        findViewById(CameraViewIds.camera_full_snapshot_btn));
                snapshotImage.setFlickerAnimation(0.17F,
                        0.2F, translation[0], translation[1], 1000L, true);
            }
            presenter.snapshot(this);
        }
    }

    /**
     * Runs the same flicker animation as startSnapshot but aims it at the record button. Portrait
     * does nothing here, and the result is shown through showPhoto.
     */
    public void startVideoSnapshot() {
        if (!presenter.isPortrait()) {
            taskScheduler.cancel(2096);
            View relativeLayout = findViewById(CameraViewIds.rl_camera_panel);
            int[] translation = calculateTranslationForSnapshotAnimation(relativeLayout,
                    0.17F,
                    0.2F,
                    findViewById(CameraViewIds.camera_full_record_btn));
            snapshotImage.setFlickerAnimation(0.17F,
                    0.2F, translation[0], translation[1], 1000L, true);
        }
    }

    /**
     * Undoes startRecordRefresh and also hides the timer layout.
     */
    public void stopRecordRefresh() {
        recordLayout.stopRecordRefresh();
        muteImage.setEnabled(true);
        recordLayout.setVisibility(View.GONE);
        fullScreenOperateLayout.recordState(false);
        videoController.recordState(false);
        videoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_recode_off");
    }

    /**
     * Shows the delete result with only a confirm button. The message is null when deletion
     * failed.
     */
    public void showDeleteResultDialog(String title, String msg) {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteResult");
        if (commonDialog != null) {
            commonDialog.show(
                    context,
                    title,
                    msg,
                    context.getString(CameraStringIds.ipc_confirm_sure),
                    "",
                    new DialogButtonCallback() {

                    });

        }

    }

    /**
     * Flashes the ruler hint once at start-up and then hides it.
     */
    public void showTimelineTip() {
        timelineTipLayout = findViewById(CameraViewIds.timeline_tip);
        timelineTipLayout.clearAnimation();
        timelineTipLayout.setVisibility(View.VISIBLE);
        // The animation fades from full to 0.2 opacity over 1500 ms and repeats 4 times in
        // reverse, so it runs 5 times (7500 ms) and ends faded, after which the listener hides the
        // layout.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0.2f);
        fadeOut.setDuration(1500);
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.REVERSE);
        fadeOut.setRepeatCount(4);
        timelineTipLayout.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTipLayout.setVisibility(View.GONE);
                timelineTipLayout.clearAnimation();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Selects the day in the strip and points the ruler at that date. The date is parsed with the
     * app's date pattern in the device's time zone.
     */
    public void updateDayText(String day) {
        dayAdapter.setSelectedDay(day);
        String format = TimeFormatUtils.getDatePattern();
        timebarView.setCurrentTimeConfig(TimeFormatUtils.parseTime(
                day, format, TimeZoneUtils.getTimeZone(this, devId)));
    }

    /**
     * Updates the play/pause icons in the centre, the controller and the landscape layout. Playing
     * also enables record and mute, and pausing disables them.
     */
    public void updatePlayUIStatus(boolean isPlay) {
        // 底部竖排和横屏下的播放按钮应该有相反的操作
        if (isPlay) {
            showPlayIcon(false);
        } else {
            showPlayIcon(true);
        }

        // 底部竖排工具条的设置
        if (isPlay) {
            ImageView iv = (ImageView) videoController.getChildView(CameraViewIds.iv_cloud_play);
            iv.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_new_play).resourceId);
            iv.setContentDescription("tuya_ipc_playback_play");
            videoController.setChildEnabled(true, CameraViewIds.iv_cloud_record);
            //横屏播放按钮
            fullPlayImage.setImageResource(R.drawable.camera_full_screen_new_play);
            muteImage.setEnabled(true);
            muteImage.setAlpha(1.0f);
            // Stopping new-data queries when playback resumes pairs with confirmRecordingThen,
            // which does the same when a recording continues.
            timebarView.setQueryNewVideoData(false);
        } else {
            ImageView iv = (ImageView) videoController.getChildView(CameraViewIds.iv_cloud_play);
            iv.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_new_pause).resourceId);
            iv.setContentDescription("tuya_ipc_playback_pause");
            videoController.setChildEnabled(false, CameraViewIds.iv_cloud_record);
            //横屏播放按钮
            fullPlayImage.setImageResource(R.drawable.camera_full_screen_new_pause);
            muteImage.setEnabled(false);
            muteImage.setAlpha(0.5f);
        }

        // 横屏工具条 拍照按钮还是enabel 的
        fullScreenOperateLayout.allControllerEnableByPlayState(isPlay);
        fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_snapshot_btn).setEnabled(true);
        fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_snapshot_btn).setAlpha(1.0f);

    }

    /**
     * Keeps both scale buttons showing the same zoom, whether the zoom came from a pinch or a
     * button.
     */
    public void updateScaleButtonText(float newZoom) {
        scaleButton.updateCurrentScaleFactor(newZoom);
        fullScaleButton.updateCurrentScaleFactor(newZoom);
    }

    /**
     * While the card is formatting: a percent from 0 to 99 updates the dialog and polls again in
     * 1000 ms, 100 closes it with success toasts, and any other value closes it with failure. When
     * not formatting, it polls again after 6000 ms.
     */
    @Override
    public void onSdCardState(boolean isSdcardState, int precent) {
        if (isSdcardState) {
            CommonDialog2 commonDialog = actionHoldHelper.getAction(
                    "SdCardFormatProgress");
            if (commonDialog != null) {
                commonDialog.show(
                        context, context.getString(CameraStringIds.pps_formate_sd));
                // For example, 40 shows 40 and schedules another poll, 100 ends the polling, and
                // -1 ends it with the failure toast.
                if (precent >= 0 && precent < 100) {
                    commonDialog.setProgress(precent, 150);
                    queryFormatPercentDelayed(1000);
                } else if (precent == 100) {
                    commonDialog.setProgress(precent, 150);
                    commonDialog.close();
                    showToast(CameraStringIds.pps_format_succeed, 0);
                    showVideoLoading(4, CameraStringIds.pps_format_succeed);
                } else {
                    commonDialog.close();
                    showToast(CameraStringIds.fail, 1);
                }
            }
        } else {
            queryFormatPercentDelayed(6000);
        }
    }

    /**
     * Asks before downloading the selected range. Cancelling also leaves select mode.
     */
    public void showDownloadConfirm() {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDownLoadCheckStart");
        if (commonDialog != null) {
            commonDialog.show(
                    context,
                    context.getString(CameraStringIds.ipc_cloud_download_start),
                    context.getString(CameraStringIds.ipc_cloud_download_start_body),
                    context.getString(CameraStringIds.Confirm),
                    context.getString(CameraStringIds.cancel),
                    new DialogButtonCallback() {
                        @Override
                        public boolean onCancel(Object tag) {
                            showTimeBarSelectView(false);
                            return super.onCancel(tag);
                        }

                        @Override
                        public boolean onConfirm(Object tag) {
                            // Without storage permission the confirm only starts the permission
                            // request, and the download does not start.
                            if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringIds.pps_open_storage)) {
                                showDownloadProgress(0);
                                presenter.startDownload(selectedStartTime, selectedEndTime);
                            }
                            return super.onConfirm(tag);
                        }

                    });
        }
    }

    /**
     * Only the piece list and the current piece go to the ruler. Callers pass nulls when there are
     * no records to show.
     */
    public void updateTimeRuler(List<TimePieceBean> timePieceBeans, TimePieceBean playingTimePieceBean, long firPlayTime) {
        L.verbose(TAG, "updateTimerRuler: " + timePieceBeans + " " + playingTimePieceBean);
        timebarView.setRecordDataExistTimeClipsList(timePieceBeans, playingTimePieceBean);
    }

    /**
     * True locks ruler touches and shows the sleep error with an open-camera action. False only
     * unlocks the ruler.
     */
    @Override
    public void setFullScreen(boolean enableState) {
        controlTimeBar(enableState);
        if (enableState) {
            errorCameraPlaybackUI(CameraStringIds.ipc_errmsg_device_sleep_tip, CameraStringIds.ipc_panel_open_camera);
        }
    }

    /**
     * Closes the progress dialog and shows the delete result. On success it also clears the ruler
     * and selection and returns the chosen day for the presenter, and on failure it returns "".
     */
    @Override
    public String getRecordTip(boolean deleteSuccess) {
        dismissProgress();
        String title = null, tip = null;
        if (deleteSuccess) {
            {
                showTimeBarSelectView(false, false);
                updateTimeRuler(null, null, 0);
                title = context.getString(CameraStringIds.ipc_cloud_delete_success);
                tip = context.getString(CameraStringIds.ipc_cloud_delete_complete_message);
            }

        } else {
            {
                title = context.getString(CameraStringIds.ipc_cloud_delete_failure);
            }
        }
        showDeleteResultDialog(title, tip);
        if (deleteSuccess) {
            return calendarManager.getChooseDayString();
        } else {
            return "";
        }

    }

    /**
     * Runs callBack.onStop to proceed or onContinue to keep the current state. If a recording is
     * running, the dialog lets the user stop it first.
     */
    public void confirmRecordingThen(RecordCallback callBack) {
        final CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackRecordCheck");
        if (commonDialog != null) {
            // The recording flag is passed to the dialog first, along with the texts.
            commonDialog.show(
                    presenter.isRecording(),
                    context,
                    context.getString(CameraStringIds.point_out),
                    context.getString(CameraStringIds.pps_video_shift_tip),
                    context.getString(CameraStringIds.Confirm),
                    context.getString(CameraStringIds.cancel),
                    "",
                    new DialogButtonCallback() {
                        // Cancelling while recording keeps the recording and skips the action.
                        // Cancelling with no recording lets the action go ahead.
                        @Override
                        public boolean onCancel(Object tag) {
                            if (presenter.isRecording()) {
                                timebarView.setQueryNewVideoData(false);
                                callBack.onContinue();
                            } else {
                                callBack.onStop();
                            }
                            return super.onCancel(tag);
                        }

                        // Confirming stops any recording and then proceeds.
                        @Override
                        public boolean onConfirm(Object tag) {
                            presenter.stopRecord(true);
                            callBack.onStop();
                            return super.onConfirm(tag);
                        }

                        // Dismissing without choosing keeps the current state.
                        @Override
                        public boolean onDismiss(Object tag) {
                            callBack.onContinue();
                            return super.onDismiss(tag);
                        }

                    });
        } else {
            presenter.stopRecord(true);
            callBack.onStop();
        }
    }

    /**
     * Only positive values are applied, so 0 or a negative report leaves the current zoom limits
     * in place.
     */
    @Override
    public void updateScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0) {
            scaleButton.setMaxScaleFactor(maxScaleFactor);
            fullScaleButton.setMaxScaleFactor(maxScaleFactor);
            cameraView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    /**
     * Day queries from the strip, the calendar and the Today button all pass true as the second
     * argument.
     */
    public void queryRecordsByDay(String day) {
        presenter.queryRecordsByDay(day, true);
    }

    /**
     * Asks before deleting the day's records. Confirming starts deletion and shows the progress
     * dialog, whose result comes back through getRecordTip.
     */
    public void showDeleteConfirm() {
        CommonDialog2 commonDialog = actionHoldHelper.getAction("PlayBackDeleteCheck");
        if (commonDialog != null) {
            commonDialog.show(
                    context,
                    context.getString(CameraStringIds.ipc_cloud_delete_comfirm),
                    context.getString(CameraStringIds.ipc_cloud_delete_comfirm_today),
                    context.getString(CameraStringIds.ipc_cloud_delete),
                    context.getString(CameraStringIds.cancel),
                    new DialogButtonCallback() {

                        @Override
                        public boolean onConfirm(Object tag) {
                            presenter.deleteRecordsOfDay();
                            showProgress(context.getString(CameraStringIds.ipc_cloud_delete));
                            return super.onConfirm(tag);
                        }

                        // The callback also hides the selection when the dialog is dismissed.
                        @Override
                        public boolean onDismiss(Object tag) {
                            // 取消之后隐藏bar
                            showTimeBarSelectView(false);
                            return super.onDismiss(tag);
                        }

                    });

        }
    }

    /**
     * Builds the calendar in the device's time zone, starting on the current day, and connects its
     * choices to the day text and record queries.
     */
    public void initCalendar() {
        calendarManager = new CalendarManager(context, getScreenWidth());
        calendarManager.setTimeZone(TimeZoneUtils.getTimeZone(context, devId));
        calendarManager.resetSelectCurrentDay();
        calendarManager
                .setOnChooseListener(new Calendar.OnChooseListener() {
                    @Override
                    public void onSingleChoose(int year, int month, int day, boolean itsOverdue,
                                               int supportOperate, int holiday) {
                        L.info(TAG,
                                "onSingleChoose year:" + year + " month"
                                        + month + " day " + day
                                        + " overdue " + itsOverdue);
                        // A day is taken when it is not overdue or when supportOperate is 0. For
                        // example, an overdue day with supportOperate 1 is ignored, while one with
                        // 0 is selected and also closes the calendar.
                        boolean isDismiss = (supportOperate == 0);
                        boolean isSelectAnyway = !itsOverdue || isDismiss;
                        if (isSelectAnyway) {
                            {
                                calendarManager.setCurrentSelectedDay(year, month, day);
                                updateDayText(calendarManager.getChooseDayString2());
                                queryRecordsByDay(calendarManager.getChooseDayString());
                                if (isDismiss) {
                                    calendarManager.dismiss();
                                }
                            }
                        }
                    }
                });

        calendarManager
                .setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
                    @Override
                    public void cancel() {

                    }

                    // Today is selected through the same day-text and day-query path as a tapped
                    // day.
                    @Override
                    public void onTodayClick() {
                        calendarManager.setQuery(true);
                        updateDayText(calendarManager.getTodayString2());
                        queryRecordsByDay(calendarManager.getTodayString());
                    }

                    // Changing month sets the query flag and fetches that month's record days,
                    // which arrive through showRecordDates.
                    @Override
                    public void onPreMonthClick(int y, int m) {
                        calendarManager.setQuery(true);
                        queryRecordsByMonth(y, m);
                    }

                    @Override
                    public void onNextMonthClick(int y, int m) {
                        calendarManager.setQuery(true);
                        queryRecordsByMonth(y, m);
                    }
                });

    }

    /**
     * A true flag calls exitFullScreen(false) and a false flag calls fullScreen(). Both thumbnails
     * are hidden either way.
     */
    @Override
    public void updateMuteState(boolean isMute) {
        if (isMute) {
            exitFullScreen(false);
        } else {
            fullScreen();
        }
        if (photoLayout != null) {
            photoLayout.setVisibility(View.GONE);
        }
        if (snapshotImage != null) {
            snapshotImage.setVisibility(View.GONE);
        }
    }

    /**
     * The strip scrolls horizontally. Tapping an item parses the bean's year, month and day
     * strings as ints to move the calendar selection.
     */
    public void initDayList() {
        dayRecyclerView = (RecyclerView) findViewById(CameraViewIds.rv_day_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(linearLayoutManager);
        dayRecyclerView.setContentDescription("tuya_ipc_playback_date");
        dayAdapter = new PlayBackDayAdapter(this,
                new PlayBackDayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(PlayBackDateBean pbDate) {
                        {
                            calendarManager.setCurrentSelectedDay(
                                    Integer.parseInt(pbDate.getYear()), Integer.parseInt(pbDate.getMonth()),
                                    Integer.parseInt(pbDate.getDay()));
                            updateDayText(calendarManager.getChooseDayString2());
                            queryRecordsByDay(calendarManager.getChooseDayString());
                        }
                    }
                });
        dayRecyclerView.setAdapter(dayAdapter);
    }

    /**
     * On success both mute icons are set from the isMute flag. On failure a failure toast is shown
     * and the icons stay as they were.
     */
    @Override
    public void updateRecordState(boolean success, boolean isMute) {
        if (success) {
            ImageView iv = (ImageView) fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_talk_btn);
            if (!isMute) {
                muteImage.setImageResource(R.drawable.camera_unmute);
                iv.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_unmute).resourceId);
            } else {
                muteImage.setImageResource(R.drawable.camera_mute);
                iv.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_mute).resourceId);
            }
        } else {
            showToast(CameraStringIds.fail, 1);
        }
    }

    /**
     * Restores the portrait arrangement by showing the portrait controls and hiding the landscape
     * ones. The true argument animates a vertical full-screen change.
     */
    public void exitFullScreen(boolean isVFullScreenClicked) {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (findViewById(CameraViewIds.action_bar_layout) != null) {
            findViewById(CameraViewIds.action_bar_layout).setVisibility(View.VISIBLE);
        }
        // This goes through the true branch of updateVideoLayout, which applies the vertical
        // full-screen sizing when that mode is on.
        updateVideoLayout(true, isVFullScreenClicked);
        if (videoController != null && fullScreenOperateLayout != null && playbackOperaLayout != null && muteImage != null
                && fullPlayImage != null && fullToolBar != null && timebarContainer != null) {
            videoController.setVisibility(View.VISIBLE);
            fullScreenOperateLayout.setVisibility(View.GONE);
            fullScreenSpeedText.setVisibility(View.GONE);
            playbackOperaLayout.setVisibility(View.VISIBLE);
            muteImage.setVisibility(View.VISIBLE);
            calendarImage.setVisibility(View.VISIBLE);
            fullPlayImage.setVisibility(View.GONE);
            // When paused, the centre play icon is shown again, because fullScreen hid it.
            if (presenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                playImage.setVisibility(View.VISIBLE);
                showPlayIcon(true);
            }
            fullToolBar.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            fullScaleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The calendar opens only while the device is online. A running recording must first be
     * stopped or cancelled through confirmRecordingThen.
     */
    public void onCalendarClick() {
        if (!presenter.inOnline()) {
            return;
        }
        confirmRecordingThen(new RecordCallback() {
            @Override
            public void onContinue() {
            }

            @Override
            public void onStop() {
                presenter.queryRecordDaysByMonth(
                        true,
                        calendarManager.getCurYear(),
                        calendarManager.getCurMonth());
            }
        });

    }

    /**
     * Binds the landscape snapshot, record and talk buttons to rxOnClick and themes the talk
     * button.
     */
    public void initCameraFullOperate() {
        RXClickUtils.bindRxClick(fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_snapshot_btn), this);
        RXClickUtils.bindRxClick(fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_record_btn), this);
        ImageView iv = (ImageView) fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_talk_btn);
        iv.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_operate_bg).resourceId);
        iv.setImageResource(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_mute).resourceId);
        RXClickUtils.bindRxClick(fullScreenOperateLayout.getChildView(CameraViewIds.camera_full_talk_btn), this);
    }

    /**
     * Only the back button is active in the landscape top bar. It returns to portrait.
     */
    public void initCameraFulltoolBar() {
        fullToolBar = findViewById(CameraViewIds.camera_full_screen_too_bar);
        RXClickUtils.bindRxClick(fullToolBar.getChildView(CameraViewIds.camera_toolbar_back), this);
        fullToolBar.getChildView(CameraViewIds.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(CameraViewIds.camera_full_clarity).setVisibility(View.GONE);
    }

    /**
     * Hides download and delete when the presenter lacks support, then routes controller clicks to
     * onCameraVideoControllerChildClick.
     */
    public void initController() {
        if (!presenter.isSupportDownload()) {
            videoController.setChildGone(CameraViewIds.iv_cloud_download);
        }
        if (!presenter.isSupportDeleteByDay()) {
            videoController.setChildGone(CameraViewIds.iv_cloud_delete);
        }
        videoController.setOnChildClickListener(this);
        videoController.getChildView(CameraViewIds.iv_cloud_play).setContentDescription("tuya_ipc_playback_play");
        videoController.getChildView(CameraViewIds.iv_cloud_snapshot).setContentDescription("tuya_ipc_playback_snap");
        videoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
        RXClickUtils.bindRxClick(cloudVideoOpera.getChildView(CameraViewIds.ll_cloud_download), this);
    }

    /**
     * Routes controller-strip clicks. Delete and download first enter time-selection mode, which
     * disables the speed, calendar and landscape switches.
     */
    @Override
    public void onCameraVideoControllerChildClick(int childResId) {
        if (childResId == CameraViewIds.iv_cloud_play) {
            {
                presenter.playOrPause();
            }

        } else if (childResId == CameraViewIds.iv_cloud_snapshot) {
            startSnapshot();
        } else if (childResId == CameraViewIds.iv_cloud_record) {
            {
                // Same permission gate as startRecordWithPermission.
                if (PermissionUtils.requestPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringIds.pps_open_storage)){
                    presenter.startRecord(this);

            }}

        } else if (childResId == CameraViewIds.iv_cloud_delete) {
            {
                showTimeBarSelectView(true);
                showDeleteConfirm();
            }

        } else if (childResId == CameraViewIds.iv_cloud_download) {
            {
                // Download selection shows the ruler's selection area with a range set to 10 and
                // 600 before the download bar appears.
                timebarView.showSelectTimeArea(true);
                timebarView.setSelectTimeAreaRange(10, 600);
                cloudVideoOpera.setVisibility(View.VISIBLE);
                cloudVideoOpera.showDownloadView();
                showTimeBarSelectView(true);
            }

        } else if (childResId == CameraViewIds.iv_full_screen) {
            switchToLandscape();
        } else if (childResId == CameraViewIds.iv_vertical_full_screen) {
            // Taps are ignored while a height animation is still running, so the flag and the
            // layout cannot get out of step.
            if (!layoutAnimator.isAnimating()) {
                verticalFullScreen = !verticalFullScreen;
                videoController.setVFullScreenClicked(verticalFullScreen);
                exitFullScreen(true);
            }
        }
    }

    /**
     * Enters or leaves time-selection mode. dateEnable false keeps the presenter's select mode
     * when leaving, for example during onPause and after a successful delete.
     */
    public void showTimeBarSelectView(boolean isSelectMode, boolean dateEnable) {
        if (isSelectMode) {
            if (presenter.isPortrait()) {
                playImage.setVisibility(View.VISIBLE);
            }
            presenter.setSelectMode(true);
        } else {
            cloudVideoOpera.setVisibility(View.GONE);
            selectedStartTime = 0;
            selectedEndTime = 0;
            timebarView.showSelectTimeArea(false);
            // Leaving select mode clears the download range and the bar, and the presenter is told
            // only when dateEnable is true.
            if (dateEnable) {
                presenter.setSelectMode(false);
            }
        }
        // In select mode the landscape switch, speed labels and calendar are disabled and dimmed
        // to 0.5.
        videoController.setHFullScreenEnable(!isSelectMode);
        speedText.setEnabled(!isSelectMode);
        speedText.setAlpha(!isSelectMode ? 1.0f : 0.5f);
        fullScreenSpeedText.setEnabled(!isSelectMode);
        fullScreenSpeedText.setAlpha(!isSelectMode ? 1.0f : 0.5f);
        calendarImage.setEnabled(!isSelectMode);
        calendarImage.setAlpha(isSelectMode ? 0.5f : 1.0f);
    }

    /**
     * Two-argument form: disables the calendar and uses the given action text, such as retry or
     * open camera.
     */
    public void errorCameraPlaybackUI(int title, int retryText) {
        setPlaybackNoSdcardVisibility(false);
        calendarImage.setEnabled(false);
        showErrorState(getString(title), getString(retryText));
        allControllerBtnEnableState(false);
        if (osdText != null) {
            osdText.setVisibility(View.GONE);
        }
    }

    /**
     * Static listener that holds the activity weakly, so the ruler cannot keep a closed screen
     * alive. Each callback does nothing once the activity is gone.
     */
    public static class ActivityBarMoveListener implements PlayBackTimebarView.OnBarMoveListener {
        public WeakReference<CameraPlayBackPanelActivity> activityRef;

        public ActivityBarMoveListener(CameraPlayBackPanelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * A drag finish of -1, -1, -1 only re-allows ruler queries. Otherwise the chosen piece is
         * played once any recording has been handled.
         */
        @Override
        public void onBarMoveFinish(final long startTime, final long endTime, final long playTime, final long type, final boolean event, final int isAov) {

            if (activityRef != null && activityRef.get() != null) {
                if (-1 == startTime && -1 == endTime && -1 == playTime) {
                    activityRef.get().timebarView.setCanQueryData();
                    return;
                }

                activityRef.get().confirmRecordingThen(new RecordCallback() {

                    @Override
                    public void onContinue() {
                        activityRef.get().timebarView.setCanQueryData();
                    }

                    @Override
                    public void onStop() {
                        // The long times are narrowed to int for the piece, the presenter plays
                        // it, and ruler queries are re-allowed.
                        TimePieceBean timepieceBean = new TimePieceBean();
                        timepieceBean.setStartTime((int) startTime);
                        timepieceBean.setPlayTime((int) playTime);
                        timepieceBean.setEndTime((int) endTime);
                        timepieceBean.setType(type);
                        timepieceBean.setEvent(event);
                        activityRef.get().presenter.playTimePiece(timepieceBean);
                        activityRef.get().timebarView.setCanQueryData();
                    }

                });
            }
        }

        @Override
        public void onBarMove(long currentStartTime, long currentCenterTime, long currentStopTime) {

        }

        @Override
        public void onBarActionDown() {

        }
    }

    /**
     * Handles render-view creation and taps on the video.
     */
    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            presenter.generateMonitor(o);
            // On creation the presenter receives the render object, and the view gets the device
            // template, default modes and the launch rotation.
            cameraView.setEapilViewTemple(devId, 4);
            cameraView.setEapilViewMode(0);
            cameraView.setEapilRenderType(0);
            cameraView.setRotateAngle(rotateAngle);
        }

        @Override
        public void videoViewClick() {
            // Each tap flips auto-rotation, even during recording, since the recording check comes
            // afterwards.
            cameraView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            // While recording, taps neither pause nor toggle the landscape overlay.
            if (presenter.isRecording()) {
                return;
            }
            // Portrait taps pause or resume only when the video is playing or paused. Landscape
            // taps toggle the overlay.
            if (presenter.isPortrait()) {
                if (presenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY
                        || presenter.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                    playImage.setVisibility(View.VISIBLE);
                    presenter.playOrPause();
                }
            } else {
                screenToolBarShow(!isScreenOperatorVisible());
            }
        }
    };
    /**
     * Fades the centre play icon from its current alpha to 0 over 300 ms and removes it from
     * layout when it reaches 0. showPlayIcon schedules it and cancels it.
     */
    public final Runnable hideMuteIconRunnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimator animator =
                    ValueAnimator.ofFloat(playImage.getAlpha(), 0f).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    playImage.setAlpha(value);
                    if (value == 0) {
                        playImage.setVisibility(View.GONE);
                    }
                }
            });
            animator.start();
        }
    };
}
