/*
 * Runs a camera's control screen, switching between live monitoring and playback of recorded
 * video. It acts as the view for CameraPanelPresenter. Clicks, scroll gestures, calendar picks,
 * timeline drags and permission results are passed to the presenter, and the presenter calls back
 * through the ICameraPanelView methods to show, hide and resize widgets. Play mode 0 means live
 * monitoring and 1 means playback; many methods read the mode and the full-screen flag back from
 * the presenter before deciding which controls to show. Setup in onCreate builds the presenter
 * first and the views only after checkCameraInit passes, and teardown goes through destory, which
 * a flag limits to one run.
 */
package com.tuya.smart.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tutk.IOTC.MonitorClickListener;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.presenter.CameraPanelPresenter;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.view.ICameraPanelView;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.widget.ControlBoardLayout;
import com.tuya.smart.camera.uiview.view.PTZControlView;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.tuya.smart.camera.uiview.loading.LoadingTextView;
import com.tuya.smart.camera.widget.loading.LoadingView1;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.utils.DialogUtil;
import com.tuya.tutk.listener.MonitorGestureListener;
import com.calverex.tutk.view.TutkMoniterVideoView;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

import unnamed.FirmwareUpgradeProgressView;
import unnamed.StatusBarHelper;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import unnamed.ScreenUtils;

/**
 * Field initializers create listeners that call mPresenter before it is assigned, so they are only
 * safe to trigger after initPresenter has run in onCreate.
 */
public class CameraPanelActivity extends BaseCameraActivity implements ICameraPanelView {


    private static final String TAG = "CameraPanel";
    /**
     * Title width passed to setTitleLayoutWidth in playback mode, where the title shows day
     * arrows; live mode passes 0 instead.
     */
    private static final int TITLE_WIDTH = 150;
    /**
     * Scroll distance, summed over onScroll calls, that must be passed on either axis before one
     * pan command is sent to the camera.
     */
    private static final int SCROLL_DISTANCE = 50;
    private static final int MILLIS_IN_SECOND = 1000;
    /**
     * Width of the wireless-wake label background, in dp, converted with DensityUtil.dip2px before
     * use.
     */
    private static final int BACKGROUND_WIDTH = 146;
    /**
     * Height of the same wake label background, in dp.
     */
    private static final int BACKGROUND_HEIGHT = 40;
    /**
     * The video area is kept at 16:9: height = width * 9 / 16 with integer division, so a 1080 px
     * wide screen gives 9720 / 16 = 607 px.
     */
    private static final int ASPECT_RATIO_DENO = 16;
    private static final int ASPECT_RATIO_ELEMENT = 9;

    /**
     * Request code matched in onRequestPermissionsResult to show the storage-denied toast.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    /**
     * Request code for the RECORD_AUDIO request made before talkback; onRequestPermissionsResult
     * uses it to pick the recording-denied toast.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    /**
     * Last pan direction sent to startCameraMove, written both by the scroll gesture handler and
     * by the PTZ dialog arrows.
     */
    CameraPanelPresenter.CameraDirection currentDirection;
    private CameraPanelPresenter mPresenter;


    //ui
    private TutkMoniterVideoView mVideoView;
    private ToolBarTitleView mTBtitleView;

    private RelativeLayout mRlcontroller;
    private ImageView mIvFullScreen;
    private TextView mTvWifiSignal;
    private ControlBoardLayout mControlBoardLayout;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    // 横竖屏布局修改
    private LayoutParams mCameraDirectLayoutParams = null;
    /**
     * Operate-layout params for playback mode, built once in shift2PlayBackMode with extra height;
     * screenViewShift reapplies them on return to portrait.
     */
    private LayoutParams mCameraBackLayoutParams = null;
    private FrameLayout mFlShiftBar;
    private RelativeLayout mMonitorVideoLayout;
    private TextView mTvResolution;

    /**
     * Guard for destory, which both onPause (when finishing) and onDestroy call, so presenter
     * teardown runs only once.
     */
    private boolean isDestoryed = false;


    /**
     * Lifting a finger on the loading view counts as a video tap; all touches are consumed.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the finger-up event counts as a tap. Returning true for every event keeps
            // touches on the loading overlay from reaching the video view below it.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mPresenter.videoViewClick();
            }
            return true;
        }
    };

    private CalendarManager mCalendarManager;

    /**
     * Month arrows in the calendar mark a query as pending and ask the presenter for that month's
     * days; updateCalender clears the flag when the data comes back.
     */
    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onPreMonthClick(int preYear, int preMonth) {
            mCalendarManager.setQuery(true);
            // The last argument tells the presenter which way the user moved: true for the
            // previous month, false for the next.
            mPresenter.updateCache(preYear, preMonth, true);
        }

        @Override
        public void onNextMonthClick(int nextYear, int nextMonth) {
            mCalendarManager.setQuery(true);
            mPresenter.updateCache(nextYear, nextMonth, false);
        }

        @Override
        public void cancel() {
            setBtDataStatus(1);
        }
    };
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
            Log.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            // Days flagged as overdue are ignored. Any other day is passed to the presenter, and
            // the title is replaced with the text the presenter builds for that date.
            if (!overdue) {
                mPresenter.chooseCalenderData(year, month, day);
                mTBtitleView.setTitleView(mPresenter.setPlaybackTitleViewByCalander(year, month, day));
            }
        }
    };
    private TextView mTvRulerTime;
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    //监听滑动条的拖动状态

    private OldTimebarView.OnBarMoveListener mOnRulerMoveListenr = new OldTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long screenLeftTime, long screenRightTime, long currentTime) {
            // A current time of -1 means there is no time to show, so the floating label is hidden
            // instead of being filled.
            if (currentTime != -1) {
                mTvRulerTime.setVisibility(View.VISIBLE);
                String timeValue = CameraUtils.timeFormat(currentTime);
                mTvRulerTime.setText(timeValue);
            } else {
                mTvRulerTime.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
            // The bar reports long times, but TimePieceBean takes ints, so each value must fit in
            // an int; larger values would wrap when cast.
            TimePieceBean timePieceBean = new TimePieceBean();
            timePieceBean.setStartTime((int) startTime);
            timePieceBean.setPlayTime((int) currentTime);
            timePieceBean.setEndTime((int) endTime);
            mPresenter.backVideoSeek2(timePieceBean);
            mTvRulerTime.setVisibility(View.GONE);
            // Drag end hands the seek to the presenter and restarts the delayed hiding of the
            // controls, which onBarActionDown cancelled when the drag began.
            mPresenter.hideOperateAction();

        }

        @Override
        public void onBarActionDown() {
            // Cancels the pending auto-hide so the controls stay on screen while the timeline is
            // being dragged.
            mPresenter.removeHideOperateAction();
        }
    };
    private ImageView mIvCameraPlayBigSelector;
    /**
     * One listener is shared by the full-screen, quality, mute, back, play and talk buttons. It
     * dispatches on the view id, and the first matching branch wins.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forcing landscape triggers a configuration change, which onConfigurationChanged
            // passes on to the presenter to relayout the screen.
            if (R.id.iv_full_screen == v.getId()) {
                // 横竖屏切换
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == v.getId()) {
                // The quality control shows its spinner first; updateMonitorQualityBt later
                // replaces it with the new quality text.
                mCameraScreenOperateLayout.qualityShowLoading();
                mPresenter.monitorQualityShift();
            } else if (R.id.iv_mute == v.getId()) {
                mCameraScreenOperateLayout.mutePreviewShowLoading();
                mPresenter.muteClick();
            } else if (R.id.iv_camera_back == v.getId()) {
                // The full-screen back arrow forces portrait, reversing the landscape request made
                // by the full-screen button.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_play_selector == v.getId() ||
                    R.id.iv_camera_big_selector == v.getId() || R.id.iv_camera_play_screen == v.getId()) {

                // All three play buttons (small, big overlay and full-screen) toggle playback
                // through the same presenter call.
                mPresenter.backVideoPlayClick();
            } else if (R.id.iv_camera_big_selector == v.getId()) {
                mPresenter.backVideoPlayClick();
            } else if (R.id.iv_camera_mute_preview_screen == v.getId() ||
                    R.id.iv_camera_mute_playback_screen == v.getId()) {
                //横竖屏切换静音按钮
                mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == v.getId()) {

                // Talkback starts only if the record audio permission is already granted.
                // Otherwise PermissionUtils.requestPermission asks for it, and
                // onRequestPermissionsResult shows a toast on denial without starting talkback.
                if (PermissionUtils.requestPermission(CameraPanelActivity.this, Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, R.string.pps_open_recording)) {
                    mPresenter.talkBackClick();
                }
            }
        }
    };

    LoadingTextView mVideoLayoutExceptionview;
    private LoadingView1 mLoadingView1;
    private View mVCameraScreenTopBar;
    /**
     * Retry action of the loading overlay. The error views below detach it (set it to null) when
     * no retry is offered, and showNoPreviewUI attaches it again.
     */
    private LoadingView1.OnRefreshListener onRefreshListener = new LoadingView1.OnRefreshListener() {
        @Override
        public void refresh() {
            mPresenter.doRetry();
        }
    };
    private String mTocken = "";
    /**
     * True while an animation started by playAni is running; playAni will not start a new one
     * while it is set.
     */
    private boolean isAnimation = false;
    private FirmwareUpgradeProgressView mFirmwareUpgradeProgressView;

    /**
     * SD-card format dialog, built on first use and then reused.
     */
    private AlertDialog mDialog;
    /**
     * PTZ control dialog, built on first use and kept so later calls show the same instance.
     */
    private BaseDialog normalDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports no device bean, setup stops before any layout or presenter
        // is created.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        // UNSPECIFIED lets the system choose the orientation; the full-screen and back buttons
        // later force landscape or portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.camera_activity_panel);
        // The presenter must exist before the toolbar and views are set up, because initToolbar
        // reads the device name from it.
        initPresenter();
        // Views are built only after the camera check passes. The presenter then checks firmware,
        // checks online state, sets up the panel, and fills the battery and temperature/humidity
        // readouts in that order.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            mPresenter.checkCameraVersion();
            mPresenter.checkDeviceOnline();
            mPresenter.initPanel();
            mPresenter.displayElectricView();//初始化电量视图
            mPresenter.displayTemperatureAndHumdity();//初始化温度和湿度
        } else {
            // A failed camera init closes the screen without building any views.
            finish();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // Saves the device id under the key "devId" when a presenter exists.
            outState.putString("devId", mPresenter.getDevId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId", mPresenter.getDevId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back stops any recording in progress before the default back handling runs.
                mPresenter.stopVideoRecord();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.initCameraActivityBarColor(this);
    }

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void initControlPanel() {
        // Passes the activity, this view and the device id to the control board so it can build
        // its own presenter.
        mControlBoardLayout.initControlBoardPresenter(CameraPanelActivity.this, this, mPresenter.getDevId());
    }

    @Override
    public void showCalander() {
        // Asks the presenter for recorded days in the month the calendar currently shows.
        mPresenter.showBackDataCalender(mCalendarManager.getCurYear(), mCalendarManager.getCurMonth());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including request code 909 from the settings screen opened in initToolbar, go
        // to the presenter after the base handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        // Only denial is acted on, by showing a toast. A grant does not start the action here, so
        // the user has to press the button again.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_storage));
                }
                break;
            case EXTERNAL_AUDIO_REQ_CODE:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps the display awake while the screen is in front; onPause clears the flag.
        mPresenter.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        //禁用防止锁屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onPause();
        // When the activity is finishing, teardown runs in onPause instead of waiting for
        // onDestroy; isDestoryed stops onDestroy from repeating it.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    public void onDestroy() {
        destory();
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
        // The gesture detector is created for every device, but initView attaches it to the video
        // view only when the presenter reports PTZ support.
        mGestureDetector = new GestureDetector(this, new OnPlayViewGestureListener());
        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // The single menu action opens camera settings with request code 909, whose result comes
        // back through onActivityResult.
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), mPresenter.getProductId(), CameraPanelActivity.this, 909);
                return true;
            }
        });
    }

    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }


    private void initView() {
        mVideoView = (TutkMoniterVideoView) findViewById(R.id.camera_tutk_video_view);
        // Scroll-to-pan and finger-up-to-stop are wired only for PTZ-capable cameras; other
        // cameras get only the tap listener below.
        if (mPresenter.isSupportPTZ()) {
            mVideoView.setOnGestureListener(mGestureDetector);
            mVideoView.setOnMonitorGestureListener(new CameraMonitorGestureListener());
        }
        mVideoView.SetOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                // Tapping the video has the same effect as tapping the loading overlay: the
                // presenter's videoViewClick.
                mPresenter.videoViewClick();
            }
        });
        // Hands the video view to the presenter, which attaches its stream to it.
        mPresenter.generateCameraView(mVideoView);
        // 控制面板的placeview
        mRlcontroller = (RelativeLayout) findViewById(R.id.rl_controller);
        //播放模式下，进度条拖动的时间文本
        mTvRulerTime = (TextView) findViewById(R.id.tv_ruler_time);
        //设置播放页面的按钮
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(mOnClickListener);

        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        //回放的大播放按键
        mIvCameraPlayBigSelector = (ImageView) findViewById(R.id.iv_camera_big_selector);
        mIvCameraPlayBigSelector.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_camera_back).setOnClickListener(mOnClickListener);
        //初始化底部操作按钮排版
        mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        mCameraScreenOperateLayout.setmOnClickListener(mOnClickListener);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mFlShiftBar = (FrameLayout) findViewById(R.id.top_bar);
          /*初始化底部时间轴等view*/
        mRlCameraControllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        mCameraScreenOperateLayout.setOnRuleMoveListener(mOnRulerMoveListenr);
        mMonitorVideoLayout = (RelativeLayout) findViewById(R.id.previewView);
        mTvResolution = (TextView) findViewById(R.id.tv_resolution);
        mTvResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfigToken();
            }
        });

        // The loading or error overlay is created in code and added to the video container by
        // requestVideoLayout, not taken from the layout file.
        mLoadingView1 = new LoadingView1(this);
        mLoadingView1.setRefrechListener(onRefreshListener);
        mLoadingView1.setFlag(false);
        mLoadingView1.setOnTouchListener(mOnTouchListener);
        mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.rl_panel);
        // 调整视频区域的方法
        requestVideoLayout();
    }

    public void requestConfigToken() {

    }


    /**
     * Switches to live mode: mode 0 goes to the presenter and the tool bar, playback controls and
     * the timeline are hidden, the title goes back to the device name, and the day-arrow listeners
     * are cleared.
     */
    @Override
    public void shift2MoniterMode() {
        mRlcontroller.setVisibility(View.VISIBLE);
        mPresenter.setPlayMode(0);
        mRlCameraControllerToolBar.setPlayMode(0);
        mRlCameraControllerToolBar.visiblityElectric();
        mTvRulerTime.setVisibility(View.GONE);
        mRlCameraControllerToolBar.hidePlayback();
        mCameraScreenOperateLayout.removeRuler();
        // UI 需要隐藏回放的操作栏
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        // 更改title
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        StatusBarCompat.setTitleLayoutWidth(mTBtitleView, 0);
        mTBtitleView.showTitleView();

        mTBtitleView.setOnLeftArrowClickListener(null);
        mTBtitleView.setOnRightArrowClickListener(null);
        // 横竖屏切换，使得底部按钮显示错位
        if (mCameraDirectLayoutParams == null) {
            mCameraDirectLayoutParams = new LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
            mCameraDirectLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        mCameraScreenOperateLayout.setLayoutParams(mCameraDirectLayoutParams);
        mCameraScreenOperateLayout.showDirect();
        mCameraScreenOperateLayout.mutePreviewShowImageView();
    }

    /**
     * Switches to playback mode (1): hides live-only readouts and quality, shows the timeline, and
     * shows the day arrows and playback title in the toolbar.
     */
    @Override
    public void shift2PlayBackMode() {
        mPresenter.setPlayMode(1);
        mRlCameraControllerToolBar.setPlayMode(1);
        // 横竖屏切换，使得底部按钮显示错位
        if (mCameraBackLayoutParams == null) {
            // The layout is hidden while its params are first copied and is made visible again
            // further down in this method.
            mCameraScreenOperateLayout.setVisibility(View.GONE);
            mCameraBackLayoutParams = new LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
            mCameraBackLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            // Playback needs room for the timeline, so the copied height gets dip2px(55) added to
            // it.
            mCameraBackLayoutParams.height = mCameraBackLayoutParams.height + DensityUtil.dip2px(55.0F);
        }
        // In full screen the landscape layout owns these params, so the playback params are
        // applied only in portrait.
        if (!mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.setLayoutParams(mCameraBackLayoutParams);
            mCameraScreenOperateLayout.showPlayBack();
        }
        mTvWifiSignal.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mRlCameraControllerToolBar.hideElectric();
        mRlCameraControllerToolBar.hideHumdity();
        mRlCameraControllerToolBar.hideTemperature();

        mCameraScreenOperateLayout.updateView(false);
        mCameraScreenOperateLayout.showRuler();
        mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        mTBtitleView.showAllView();
        StatusBarCompat.setTitleLayoutWidth(mTBtitleView, TITLE_WIDTH);
        mTBtitleView.setTitleView(mPresenter.getPlaybackTitleView());
        // Left and right title arrows ask the presenter for the previous or next day's recordings.
        mTBtitleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryBypreDay();
            }
        });
        mTBtitleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.playbackDataInqueryNextDay();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter decides how to relayout for the new orientation; screenViewShift is the
        // method on this view that does the relayout.
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public SurfaceView getCameraView() {
        return null;
    }

    @Override
    public void toast(String tip) {
        ToastUtil.showToast(this, tip);
    }

    @Override
    public void toast(int tipRes) {
        ToastUtil.showToast(this, tipRes);
    }

    @Override
    public void setBtSnapStatus(int status) {

    }

    @Override
    public void setBtTalkbackStatus(int status) {
        // Status 2 maps to talkback on; any other value maps to off. Only the full-screen control
        // is updated here.
        boolean isTalkback = status == 2 ? true : false;
        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isTalkback);
        }
    }

    @Override
    public void setBtMuteStatus(int status, boolean isMonitoring) {
        // Status 2 means muted. Full screen updates the combined mute control using the monitoring
        // flag; portrait updates the preview mute icon and makes it visible.
        boolean isMute = status == 2 ? true : false;
        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.updateMuteStatus(isMute, isMonitoring);
        } else {
            mCameraScreenOperateLayout.setMutePreviewImageSelected(isMute);
            mCameraScreenOperateLayout.mutePreviewShowImageView();
        }
    }

    @Override
    public void setBtDataStatus(int status) {

    }


    @Override
    public void setBtPlayStatus(int status) {
        //只有回放模式，才能播放切换
        if (mPresenter.getPlayMode() != 0) {
            boolean isPlay;
            if (status == 2) {
                isPlay = true;
                mIvCameraPlayBigSelector.setVisibility(View.GONE);
            } else {
                isPlay = false;
                mIvCameraPlayBigSelector.setVisibility(View.VISIBLE);
            }
            // Both branches mark the big button selected when playing, and updatePlayStatus runs
            // again after the if/else whatever the screen state.
            if (mPresenter.isAllScreenStatus()) {
                mCameraScreenOperateLayout.updatePlayStatus(isPlay);
                mIvCameraPlayBigSelector.setSelected(isPlay);
            } else {
                //主要还是改变播放按钮的状态，与是否全屏正常没有多少关系
                mIvCameraPlayBigSelector.setSelected(isPlay);
            }
            mCameraScreenOperateLayout.updatePlayStatus(isPlay);
        } else {
            mIvCameraPlayBigSelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMonitorQualityBt(boolean isHeigh) {
        // Sets the HD or standard label, then replaces the spinner started by the quality click
        // with the text and its background.
        if (isHeigh) {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        mCameraScreenOperateLayout.showQualityText();
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void gotoActivity(Class<?> cls) {

        Intent intent = new Intent(this, cls);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void startRecordRefresh() {
        // While recording, the full-screen button and timeline are removed so the layout cannot
        // change mid-recording; stopRecordRefresh brings back the button, and the timeline only in
        // playback mode.
        mIvFullScreen.setVisibility(View.GONE);
        mTvRulerTime.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeRuler();
        mRlCameraControllerToolBar.startRecordRefresh();
    }

    @Override
    public void stopRecordRefresh() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
        if (mPresenter.getPlayMode() == 1) {
            mCameraScreenOperateLayout.showRuler();
        }
    }


    @Override
    public void updateRecordTime(String time) {
        mRlCameraControllerToolBar.updateRecordTime(time);
    }

    @Override
    public void updateCalender(Map<String, List<String>> hasDataDaysMap) {
        // Clears the pending-query flag set by the month arrows, then hands the days that have
        // recordings to the calendar.
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(hasDataDaysMap);
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setCurrentSelectedDay(year, month, day);
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }


    /**
     * Sizes the video container for portrait: full screen width at 16:9, under the action bar. The
     * operate layout gets a fresh params object of the same size, so its controls overlay the
     * video area.
     */
    private void requestVideoLayout() {
        //固定16/9
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int videoLayoutHeight = screenWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;

        //竖屏，调整监控界面的尺寸
        LayoutParams layoutParams = (LayoutParams) mMonitorVideoLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = videoLayoutHeight;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        // The loading overlay is added only while the container has one child. Once it is added
        // the count is 2, so later calls do not add it again.
        if (mMonitorVideoLayout.getChildCount() == 1) {
            LayoutParams cLayoutPrams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mLoadingView1.setLayoutParams(cLayoutPrams);
            mMonitorVideoLayout.addView(mLoadingView1);
            mLoadingView1.setLoadingMsg(getResources().getString(R.string.ipc_doorbell_pic_load_txt));
            mLoadingView1.setState(0);
            mLoadingView1.setBackgroundResource(R.color.black);
            //以防打底图看不见
            mLoadingView1.bringToFront();
        }
        mMonitorVideoLayout.setLayoutParams(layoutParams);

        //底部控制栏也要跟着调整
        RelativeLayout.LayoutParams coverFlowParams = new RelativeLayout.LayoutParams(screenWidth,
                videoLayoutHeight);
        coverFlowParams.topMargin = 0;
        coverFlowParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        Log.i(TAG, "requestVideoLayout");
        mCameraScreenOperateLayout.setLayoutParams(coverFlowParams);

        // Applies the new sizes in a layout pass.
        mMonitorVideoLayout.requestLayout();
    }

    /**
     * Relayout for orientation. Portrait restores the 16:9 area and the bars, with mode-specific
     * controls; landscape makes the video container fill the window and hides the bars and
     * readouts.
     */
    @Override
    public void screenViewShift(boolean isPortrait, boolean isPlayBack) {

        // Full screen is the inverse of portrait; this also hides or shows the control board under
        // the video.
        setFullScreen(this, !isPortrait);
        if (isPortrait) {
            requestVideoLayout();
            //竖屏相关布局属性变更
            mVCameraScreenTopBar.setVisibility(View.GONE);
            mRlCameraControllerToolBar.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            if (mPresenter.getPlayMode() == 0) {
                mTvRulerTime.setVisibility(View.GONE);
                mCameraScreenOperateLayout.showQuality();
                mRlcontroller.setVisibility(View.VISIBLE);
                mTvWifiSignal.setVisibility(View.VISIBLE);
                // The battery readout is shown in portrait live mode only if the presenter reports
                // that the device has a battery.
                if (mPresenter.isSupportElectric()) {
                    mRlCameraControllerToolBar.visiblityElectric();
                } else {
                    mRlCameraControllerToolBar.hideElectric();
                }
            } else {
                mLoadingView1.setFlag(false);
                mCameraScreenOperateLayout.removeQuality();
                mTvWifiSignal.setVisibility(View.GONE);
                mRlCameraControllerToolBar.hideElectric();
            }
            mFlShiftBar.setVisibility(View.VISIBLE);

            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showScreenOrigin();
            if (mPresenter.getPlayMode() == 1) {
                // mCameraBackLayoutParams is built by shift2PlayBackMode, the method in this file
                // that sets mode 1.
                mCameraScreenOperateLayout.setLayoutParams(mCameraBackLayoutParams);
                Log.i(TAG, "show before:screenViewShift");
                mCameraScreenOperateLayout.showPlayBack();
            }
            //竖屏，把时间轴显示
            mCameraScreenOperateLayout.rulerSet();
        } else {

            //横屏相关布局属性变更
            //这里layoutparam是RelativeLayout的父布局
            LayoutParams layoutParams = (LayoutParams) mMonitorVideoLayout.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(layoutParams);
            mTvRulerTime.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.GONE);
            mFlShiftBar.setVisibility(View.GONE);
            mRlCameraControllerToolBar.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);


            mRlCameraControllerToolBar.hideElectric();
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            mVCameraScreenTopBar.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            // The operate layout gets the same params instance as the video container, so both
            // fill the window and the controls overlay the video.
            mCameraScreenOperateLayout.setLayoutParams(layoutParams);

            // Live full screen uses updateView(true) and setScreenFull(false); playback full
            // screen uses the reverse and sets the loading view's flag.
            if (mPresenter.getPlayMode() == 0) {
                mCameraScreenOperateLayout.updateView(true);
                mCameraScreenOperateLayout.setScreenFull(false);
            } else {
                mCameraScreenOperateLayout.updateView(false);
                mCameraScreenOperateLayout.setScreenFull(true);
                mLoadingView1.setFlag(true);
            }
        }
    }

    /**
     * 监控控制面板全屏
     */
    private void setFullScreen(Activity activity, boolean enable) {
        if (activity != null) {
            if (enable) {
                StatusBarHelper.setStatusBar(CameraPanelActivity.this, Color.TRANSPARENT, false);
                mControlBoardLayout.setVisibility(View.GONE);

            } else {
                initSystemBarColor();
                final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mControlBoardLayout.setVisibility(View.VISIBLE);

            }
        }
    }


    private GestureDetector mGestureDetector;

    /**
     * Of these callbacks only onScroll does anything; every callback returns false, so the events
     * are never consumed here.
     */
    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Android reports scroll distance as previous minus current position, so a finger
            // moving left gives a positive distanceX. Sums carry over between calls: three 20 px
            // leftward moves reach 60, which is over 50, and give RIGHT.
            mDistanceX += distanceX;
            mDistanceY += distanceY;
            Log.d(TAG, "direciton startCameraMoveOnLongPress ");
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {

                // The axis with the larger absolute sum wins. A tie goes to the vertical branch
                // because the test is strict.
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {

                    if (mDistanceX > 0) {
                        // 手指相对画面的左边 对视频来说就是往右边移动
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.RIGHT);
                        currentDirection = CameraPanelPresenter.CameraDirection.RIGHT;
                    } else {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.LEFT);
                        currentDirection = CameraPanelPresenter.CameraDirection.LEFT;

                    }
                } else {
                    if (mDistanceY > 0) {//这里应该跟上面LEFT,RIGHT的处理一样
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.DOWN);
                        currentDirection = CameraPanelPresenter.CameraDirection.DOWN;

                    } else {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.UP);
                        currentDirection = CameraPanelPresenter.CameraDirection.UP;

                    }
                }

                // Both sums reset after each command, so a long drag sends one command for every
                // 50 px or more of travel; CameraMonitorGestureListener stops the motion on finger
                // up.
                mDistanceX = mDistanceY = 0;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Starts an enter or exit animation and sets the final visibility when it ends. For the
     * operate layout outside full screen, the end visibility is always VISIBLE, so it is never
     * hidden in portrait.
     */
    private void playAni(final View view, int aniID, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(CameraPanelActivity.this, aniID);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // onAnimationStart fires on the first drawn frame, not inside startAnimation, so
                // the two calls made back to back by screenToolBarShow both start before this flag
                // is set.
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == R.id.camera_screen_operate_layout)
                    if (mPresenter.isAllScreenStatus()) {
                        view.setVisibility(visibility);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The null check comes after the listener is built. The listener reads the view only
        // inside its callbacks, so nothing runs when the animation is skipped.
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {

        // Shows or hides the full-screen top bar and operate layout together with slide
        // animations; hiding also removes the timeline time label.
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            mTvRulerTime.setVisibility(View.GONE);
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);

        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Visibility is judged by the top bar alone, which playAni animates together with the
        // operate layout.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void startLoading() {
        ProgressUtils.showLoading(this, R.string.loading);
    }

    @Override
    public void stopLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void updateRulerView(List<TimePieceBean> dataPieceList) {
        mCameraScreenOperateLayout.updateRulerView(dataPieceList);
    }

    @Override
    public void updateCurrentRulerViewScale(long scale) {
        mCameraScreenOperateLayout.updateCurrentRulerViewScale(scale);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void addViewToLayout(TutkMoniterVideoView surfaceView) {
        L.d(TAG, "addViewToLayout surfaceView:" + surfaceView);
    }

    @Override
    public void updateResolutionFactor(String resolition) {
        // The label joins the received resolution with mTocken.
        mTvResolution.setText("分辨率" + resolition + " tocken:" + mTocken);
    }

    @Override
    public void updateWifiSignal(String signal) {
        // An empty signal hides the readout. A non-empty one is shown only in portrait live mode;
        // otherwise the current visibility is left as it is.
        if (TextUtils.isEmpty(signal)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            if (mPresenter.getPlayMode() == 0 && !mPresenter.isAllScreenStatus()) {
                mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signal);
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateTemperatureSignal(String signal) {
        // Marks the tool bar as supporting temperature before showing the value, and does the same
        // for humidity below.
        mRlCameraControllerToolBar.isSupportTemperature(true);
        mRlCameraControllerToolBar.showTemperature(signal);
    }

    @Override
    public void updateHumiditySignal(String signal) {
        mRlCameraControllerToolBar.isSupportHumidity(true);
        mRlCameraControllerToolBar.showHumdity(signal);
    }

    @Override
    public void showElectricView(int StringID, String value, int resId) {
        // The label is the string resource, three spaces, then the value; resId is passed through
        // to the tool bar as the icon.
        String electricVal = getString(StringID) + "   " + value;
        mRlCameraControllerToolBar.isSupportElectric(true);
        mRlCameraControllerToolBar.showElectric(electricVal, resId);
    }

    @Override
    public void toggleCameraDoorBellCharging(boolean isShow) {
        mRlCameraControllerToolBar.toggleCameraDoorBellCharging(isShow);
    }

    @Override
    public void showNoplaybackUI(String errorMsg, boolean isShowErrorBtn) {
        // Removes the preview, quality, full-screen, timeline and play controls, then turns the
        // overlay into the error state (setState(2)), the same state the other error views here
        // use.
        mCameraScreenOperateLayout.removeMutePreview();
        mIvFullScreen.setVisibility(View.GONE);
        mCameraScreenOperateLayout.removeQuality();
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        // A null or empty message falls back to the no-recordings-today text.
        if (TextUtils.isEmpty(errorMsg)) {
            mLoadingView1.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            mLoadingView1.setErrorMsg(errorMsg);
        }
        mLoadingView1.setState(2);
        // Without a retry button, the refresh listener is detached too, so the overlay cannot
        // retry.
        if (isShowErrorBtn) {
            mLoadingView1.setErrorTextBtnVisibility(View.VISIBLE);
        } else {
            mLoadingView1.setErrorTextBtnVisibility(View.GONE);
            mLoadingView1.setRefrechListener(null);
        }
        mCameraScreenOperateLayout.removeRuler();

    }

    @Override
    public void showPlaybackOverUI(String errorMsg) {

        // End of playback: same error overlay as showNoplaybackUI, but the play state is reset to
        // paused and retry is never offered.
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
        mCameraScreenOperateLayout.updatePlayStatus(false);
        mIvFullScreen.setVisibility(View.GONE);
        mTvRulerTime.setVisibility(View.GONE);
        mIvCameraPlayBigSelector.setVisibility(View.GONE);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        mLoadingView1.setErrorMsg(errorMsg);
        mLoadingView1.setState(2);

    }

    @Override
    public void hideCameraControlToolBar() {
        mRlCameraControllerToolBar.hidePlayback();
    }

    @Override
    public void showPlaybackUI() {
        // In full screen the landscape layout already controls these views, so portrait playback
        // controls are restored only outside full screen.
        if (!mPresenter.isAllScreenStatus()) {
            mTvRulerTime.setVisibility(View.GONE);
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.removeQuality();
            mCameraScreenOperateLayout.showPlayBack();
            mCameraScreenOperateLayout.showRuler();
        }
    }

    @Override
    public void showPreviewUI() {
        // Outside full screen the live controls are shown again. In full screen the video area is
        // reset to the 16:9 portrait size and the full-screen state is cleared.
        if (!mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.showMutePreview();
            mIvFullScreen.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.showQuality();
        } else {
            requestVideoLayout();
            mCameraScreenOperateLayout.setScreenFull(false);
        }
    }

    @Override
    public void showNoPreviewUI(String errorMsg) {
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
        mIvFullScreen.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(errorMsg);
        mLoadingView1.setState(2);
        // Attaches retry again, since earlier error views may have set the listener to null.
        mLoadingView1.setRefrechListener(onRefreshListener);
    }

    @Override
    public void showWirelessWake() {
        mCameraScreenOperateLayout.removeMutePreview();
        mCameraScreenOperateLayout.removeQuality();
        mIvFullScreen.setVisibility(View.GONE);
        // Covers the video with a tappable wake prompt; the presenter's answer arrives through
        // enableWirlessAwakeSucc or enableWirlessAwakeFail.
        requestWirlessWakeVideoView(true, R.string.ipc_panel_monitor_awake);
    }

    /**
     * With isAddView true, the overlay is built and added only if the field is null, so an
     * existing overlay keeps its text. With false, it is removed from the container and the field
     * is kept.
     */
    private void requestWirlessWakeVideoView(boolean isAddView, int strId) {
        if (isAddView) {
            if (mVideoLayoutExceptionview == null) {
                mVideoLayoutExceptionview = new LoadingTextView(this);
                mVideoLayoutExceptionview.setViewText(getString(strId));
                mVideoLayoutExceptionview.setViewTextBackground(R.drawable.camera_shape_wirlesswake,
                        DensityUtil.dip2px(BACKGROUND_WIDTH), DensityUtil.dip2px(BACKGROUND_HEIGHT));
                mVideoLayoutExceptionview.setTextViewColor(getResources().getColor(R.color.blue_158));
                mVideoLayoutExceptionview.setBackgroundResource(R.color.black_0a);
                mVideoLayoutExceptionview.showTextView();
                // A tap asks the presenter to wake the device and shows a spinner until the result
                // callback.
                mVideoLayoutExceptionview.setTextViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.enableWirelessWake();
                        mVideoLayoutExceptionview.showLoading();
                    }
                });
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                mVideoLayoutExceptionview.setLayoutParams(layoutParams);
                if (mMonitorVideoLayout != null) {
                    mMonitorVideoLayout.addView(mVideoLayoutExceptionview);
                }
            }
        } else {
            if (mMonitorVideoLayout != null) {
                mMonitorVideoLayout.removeView(mVideoLayoutExceptionview);
            }
        }
    }


    @Override
    public void removeWakeUpLayout() {
        // Removes the wake overlay only when it is currently a child of the container.
        if (mMonitorVideoLayout != null && mVideoLayoutExceptionview != null &&
                mMonitorVideoLayout.indexOfChild(mVideoLayoutExceptionview) != -1) {
            mMonitorVideoLayout.removeView(mVideoLayoutExceptionview);
        }

    }


    @Override
    public void noDeviceOnline() {
        // Offline error state without retry; the Wi-Fi readout is hidden as well.
        mLoadingView1.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView1.setState(2);
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        mTvWifiSignal.setVisibility(View.GONE);
    }


    @Override
    public void deviceOnline() {

    }

    @Override
    public void startVideoLoading(int state, String msg) {
        // Shows the loading message and passes the state straight through to the overlay.
        mLoadingView1.setLoadingMsg(msg);
        mLoadingView1.setState(state);
    }

    @Override
    public void stopVideoLoading(int state, String msg) {
        // Same pass-through, but sets the error message instead of the loading one.
        mLoadingView1.setErrorMsg(msg);
        mLoadingView1.setState(state);

    }

    @Override
    public void hideElectricView() {
        mRlCameraControllerToolBar.hideElectric();
    }

    @Override
    public void showPTZDialog() {
        // The dialog is built once. Each arrow stores its direction in currentDirection and starts
        // panning; releasing the pad stops panning; tapping the title dismisses the dialog.
        if (normalDialog == null) {
            normalDialog = new NormalDialog()
                    .setmViewConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder viewHolder, BaseDialog dialog) {
                            viewHolder.setOnClickListener(R.id.ptz_title_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    normalDialog.dismiss();
                                }
                            });
                            viewHolder.setOnPTZListener(R.id.ptz_control, new PTZControlView.OnPTZTouchLisenter() {
                                @Override
                                public void onLeft() {
                                    currentDirection = CameraPanelPresenter.CameraDirection.LEFT;
                                    mPresenter.startCameraMove(currentDirection);
                                }

                                @Override
                                public void onRight() {
                                    currentDirection = CameraPanelPresenter.CameraDirection.RIGHT;
                                    mPresenter.startCameraMove(currentDirection);
                                }

                                @Override
                                public void onUp() {
                                    currentDirection = CameraPanelPresenter.CameraDirection.UP;
                                    mPresenter.startCameraMove(currentDirection);
                                }

                                @Override
                                public void onDown() {
                                    currentDirection = CameraPanelPresenter.CameraDirection.DOWN;
                                    mPresenter.startCameraMove(currentDirection);
                                }

                                @Override
                                public void onTouchEventUp() {
                                    mPresenter.stopCameraMove();
                                }
                            });
                        }
                    })
                    .setLayoutId(R.layout.camera_dialog_ptz_control_big)
                    .setDimAmount(0f)
                    .setGravity(Gravity.BOTTOM)
                    .setOutCancel(true);

        }
        // Skips show while the dialog is already added to the fragment manager, so repeated
        // requests do not add it twice under the "ptz_dialog" tag.
        if (!normalDialog.isAdded()) {
            normalDialog.show(getSupportFragmentManager(), "ptz_dialog");
        }
    }

    @Override
    public void updateControlPanelUI() {
        // Refreshes the control board for the current mode: preview state in live mode, playback
        // state otherwise.
        if (mPresenter.getPlayMode() == 0) {
            mControlBoardLayout.updatePreviewUIstatus();
        } else {
            mControlBoardLayout.updatePlayBackUIstatus();
        }
    }

    @Override
    public void enableWirlessAwakeSucc() {
        // After a successful wake the overlay is removed first, then the presenter reconnects the
        // stream.
        requestWirlessWakeVideoView(false, R.string.ipc_panel_monitor_awake);
        mPresenter.connect();
    }

    @Override
    public void enableWirlessAwakeFail() {
        // On failure the overlay stays with the failure text; its click listener remains, so
        // tapping tries the wake again.
        mVideoLayoutExceptionview.setViewText(getResources().getString(R.string.ipc_status_awake_failed));
        mVideoLayoutExceptionview.showTextView();
    }

    @Override
    public void versionCheckSuccCallback(String version, String desc, int type) {
        // Type 2 passes null as the cancel label, which leaves only the upgrade action. Choosing
        // it opens the firmware info screen for this device.
        DialogUtil.customDialog(this,
                getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, version) + "\n" + desc,
                getString(R.string.firmware_upgrade_now),
                2 == type ? null : getString(R.string.cancel),
                "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            FirmwareinfoActivity.getGotoFirmwareinfoActivity(mDevId, CameraPanelActivity.this);
                        }
                    }
                }).show();
    }

    @Override
    public void showFirmUpgradeDialog(int status, int percent) {
        // The progress view is created on first use and reused. Each of the three status values
        // checked below selects one action (update percent, show, dismiss); any other status is
        // ignored.
        if (mFirmwareUpgradeProgressView == null) {
            mFirmwareUpgradeProgressView = new FirmwareUpgradeProgressView(this);
        }
        if (status == 2085) {
            mFirmwareUpgradeProgressView.showProgress(percent);
        } else if (status == 2082) {
            mFirmwareUpgradeProgressView.showDialog();
        } else if (status == 2086) {
            mFirmwareUpgradeProgressView.dismissDialog();
        }
    }

    @Override
    public void gotoCloudListActivity() {

    }

    @Override
    public void gotoBuildCloudActivity() {

    }

    /**
     * Stops the presenter if one exists, calls ActivityUtils.finishCamera, then sets the flag so
     * later calls do nothing.
     */
    private void destory() {
        if (false == isDestoryed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
            isDestoryed = true;
        }
    }

    @Override
    public void showFormatSDCardDialog() {
        // Built on first use and shown again on later calls. Confirming starts the format in the
        // presenter and puts the overlay into a loading state with the formatting message.
        if (mDialog == null) {
            mDialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mPresenter.formatSDcard();
                                startVideoLoading(2,
                                        getResources().getString(R.string.ipc_sdcard_format));
                            }
                        }
                    });
        }
        mDialog.show();
    }

    @Override
    public boolean isFront() {
        // Returns the isFront field kept by the base activity.
        return isFront;
    }

    /**
     * Registered only for PTZ cameras; lifting the finger stops any pan started by the scroll
     * gesture, and the PTZ check is repeated here.
     */
    class CameraMonitorGestureListener implements MonitorGestureListener {

        @Override
        public void onActionUp() {
            if (mPresenter.isSupportPTZ()) {
                mPresenter.stopCameraMove();
            }
        }
    }

    /**
     * Running scroll totals for the pan gesture, kept between onScroll calls and reset only after
     * a command is sent.
     */
    float mDistanceX = 0;
    float mDistanceY = 0;

    @Override
    protected String getPageName() {
        // Fixed name this screen reports to the base activity.
        return "CameraPanelActivity";
    }
}
