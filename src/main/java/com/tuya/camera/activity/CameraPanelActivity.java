/*
 * Runs the camera panel screen, which has a live preview mode (play mode 0) and a playback mode
 * (play mode 1), each shown in a portrait or a full-screen layout. onCreate creates a presenter
 * from the launching intent and then builds the toolbar and views. The activity implements the
 * view interface the presenter calls back to change layouts, status buttons, rulers, the calendar
 * and overlays. User input flows the other way: click, ruler, calendar, PTZ-dialog and
 * touch-gesture listeners forward actions to the presenter. Lifecycle, back-key, configuration and
 * activity-result events are also passed on to the presenter, which holds the play mode and
 * full-screen state that many methods here read.
 */
package com.tuya.camera.activity;

import com.calverex.smart.camera.utils.PermissionUtils;
import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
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
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.IOTC.IOTCAPIs;
import com.tuya.camera.R;
import com.tuya.camera.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.camera.utils.StatusBarCompat;
import com.tuya.camera.view.ICameraPanelView;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.camera.widget.CameraPanelTipLayout;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.camera.widget.ControlBoardLayout;
import com.tuya.smart.camera.widget.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.loading.LoadingTextView;
import com.tuya.smart.camera.uiview.view.PTZControlView;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.camera.widget.VolumeDialog;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.cameralib.sdk.bean.PanelBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.tutk.MyCamera;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FirmwareUpgradeProgressView;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

import unnamed.FullScreenUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.uispecs.component.util.Utils;

public class CameraPanelActivity extends BaseActivity implements ICameraPanelView {

    /**
     * Log tag shared by the Log.d calls in this activity, including the gesture and volume-dialog
     * traces.
     */
    private static final String TAG = "CameraPanel";
    /**
     * Created in initPresenter before the toolbar and views are set up; almost every callback and
     * listener reads it, so it must not be null after onCreate.
     */
    private CameraPanelPresenter mPresenter;
    private ControlBoardLayout mControlBoardLayout;
    private RelativeLayout mRlcontroller;
    private RelativeLayout mMonitorVideoLayout;
    private LoadingTextView mTvQuality;
    private ImageView mIVScreen;
    private CameraPanelTipLayout mRlVideoInfo;
    private TextView mTvWifiSignal;
    private LoadingImageView mIvMute;
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    private ImageView mIvCameraPlayBigSelector;
    private View mVCameraScreenTopBar;
    private TextView mTvRulerValue;
    private VolumeDialog mVolumeDialog;
    private ToolBarTitleView mTBtitleView;
    private FrameLayout mFlShiftBar;
    private FirmwareUpgradeProgressView mFirmwareUpgradeProgressView;

    /**
     * Request code passed to requestPermission; onRequestPermissionsResult matches on it to show
     * the storage-denied toast.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    /**
     * Request code for the microphone permission; used when the full-screen speak button is
     * tapped, and matched in onRequestPermissionsResult to show the recording-denied toast.
     */
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    private CalendarManager mCalendarManager;

    /**
     * Handles month paging in the calendar: each page turn marks the calendar as querying and asks
     * the presenter to refresh its cache for that month, and updateCalender later clears the flag
     * when the month's data arrives.
     */
    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onPreMonthClick(int preYear, int preMonth) {
            // Set before the request so the calendar knows a query is running until updateCalender
            // calls setQuery(false).
            mCalendarManager.setQuery(true);
            // The third argument tells the presenter which way the user paged: true for the
            // previous month, false for the next.
            mPresenter.updateCache(preYear,preMonth,true);
        }

        @Override
        public void onNextMonthClick(int nextYear, int nextMonth) {
            mCalendarManager.setQuery(true);
            mPresenter.updateCache(nextYear,nextMonth,false);
        }

        @Override
        public void cancel() {
            // Status 1 is passed to setBtDataStatus, which has an empty body in this activity, so
            // cancelling changes nothing here.
            setBtDataStatus(1);
        }
    };
    /**
     * Runs when a day is picked in the calendar; past-limit (overdue) days are ignored, and any
     * other day loads that day's playback data and puts the date in the toolbar title.
     */
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean overdue, int gapToday, int weekday) {
            Log.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + overdue);
            if (!overdue) {
                mPresenter.chooseCalenderData(year, month, day);
                mTBtitleView.setTitleView(mPresenter.setPlaybackTitleViewByCalander(year, month, day));
            }
        }
    };
    /**
     * Shared by the portrait tip layout and the full-screen operate layout, so both rulers drive
     * the same seek and time label.
     */
    private OnRulerMoveListener mOnRulerMoveListenr = new OnRulerMoveListener() {
        @Override
        public void onDragRuler(boolean isLeftDrag, long millTime) {
            // The label stays visible while dragging and is hidden again only in
            // onRulerMoveFinish, or when the mode or orientation changes.
            mTvRulerValue.setVisibility(View.VISIBLE);
            String time = CameraUtils.timeFormat(millTime);
            mTvRulerValue.setText(time);
        }

        @Override
        public void onRulerMoving(long currentMillTime) {

        }

        @Override
        public void onRulerMoveFinish(long currentMillTime, TimePieceBean bean) {
            // Converts milliseconds to whole seconds before seeking; for example 90500 ms gives 90
            // s, so the fraction of a second is dropped.
            bean.setPlayTime((int) (currentMillTime / 1000));
            mPresenter.backVideoSeek2(bean);
            mTvRulerValue.setVisibility(View.GONE);
        }

        @Override
        public void onMoveExceedStartTime() {

        }

        @Override
        public void onMoveExceedEndTime() {

        }

        @Override
        public void onMaxScale() {
        }

        @Override
        public void onMinScale() {
        }
    };
    /**
     * Attached to the video surface in addViewToLayout; it feeds every touch to the gesture
     * detector and stops any camera movement when the finger lifts.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The detector turns scrolls into camera moves and single taps into videoViewClick
            // through OnPlayViewGestureListener.
            mGestureDetector.onTouchEvent(motionEvent);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Pairs with the startCameraMove calls in onScroll, so a scroll that moved the
                // camera ends its movement when the finger is lifted.
                mPresenter.stopCameraMove();
            }
            // Returning true consumes the touch so the surface keeps getting the move and up
            // events of the same gesture.
            return true;
        }
    };
    /**
     * Single click handler shared by the portrait buttons and the full-screen operate layout; it
     * dispatches by view id to the presenter or to an orientation change.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (R.id.iv_screen == viewId) {
                // Only asks for landscape; the layout change follows through
                // onConfigurationChanged, which hands the new configuration to the presenter.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == viewId) {
                // The spinner shows until updateMonitorQualityBt sets the new label and calls
                // showTextView.
                mTvQuality.showLoading();
                mPresenter.monitorQualityShift();
            } else if (R.id.iv_mute == viewId) {
                // The spinner is replaced when setBtMuteStatus calls showImageView with the new
                // state.
                mIvMute.showLoading();
                mPresenter.muteClick();
            } else if (R.id.iv_camera_back == viewId) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_play_selector == viewId || R.id.iv_camera_big_selector == viewId || R.id.iv_camera_play_screen == viewId) {
                mPresenter.backVideoPlayClick();
            } else if (R.id.iv_camera_big_selector == viewId) {
                mPresenter.backVideoPlayClick();
            } else if (R.id.iv_camera_mute_preview_screen == viewId || R.id.iv_camera_mute_playback_screen == viewId) {
                mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == viewId) {
                // Talkback starts only when requestPermission returns true for the microphone;
                // otherwise the user has to tap again after granting.
                if (PermissionUtils.requestPermission(CameraPanelActivity.this, Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, R.string.pps_open_recording)) {
                    mPresenter.talkBackClick();
                }
            }
        }
    };
    /**
     * Holds the token received in requestConfigToken; it starts empty, and updateResolutionFactor
     * appends it to the resolution text.
     */
    private String mTocken = "";


    private void talkBackClick() {
        if (requestPermission(Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, getString(R.string.pps_open_recording))) {
            mPresenter.talkBackClick();
            mPresenter.mCameraType = null;
        }
    }

    /**
     * Setup order matters: initPresenter must run before initToolbar, which reads the device name
     * from the presenter, and initView must run before the presenter calls that follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_panel);
        // Session and wake-up settings for the IOTC library are set once here, before the camera
        // is initialised and before the presenter starts checking the device.
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(20);
        MyCamera.init(this);
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        initPresenter();
        initToolbar();
        initView();

        // These presenter calls run after initView, so views such as the tip layout, the Wi-Fi
        // text and the control board exist when the presenter reports back through this activity's
        // view methods.
        mPresenter.checkCameraVersion();

        mPresenter.checkDeviceOnline();
        mPresenter.initPanel();
        mPresenter.displayElectricView();
        mPresenter.displayTemperatureAndHumdity();
        mPresenter.displayWifi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, any running recording is stopped first; super.onKeyDown then carries out the
        // normal back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mPresenter.stopVideoRecord();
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
        // Hands this activity (twice, for the two parameters that accept it) and the device id to
        // the control board, so it can build its own presenter; mControlBoardLayout is assigned in
        // initView.
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDevId());
    }

    @Override
    public void showCalander() {
        // Opens the calendar for the month it currently shows, so reopening keeps the month the
        // user last paged to.
        mPresenter.showBackDataCalender(mCalendarManager.getCurYear(), mCalendarManager.getCurMonth());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started here, such as settings (request 909) and the write-settings
        // screen (request 908), are forwarded to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns true when the permission is already granted, or on Android versions before M where
     * permissions are granted at install. If it is missing, the method shows the toast when a
     * rationale is due, or otherwise starts the system request, and returns false in both cases,
     * so the caller must not proceed until the user acts again.
     */
    public boolean requestPermission(String permission, final int requestCode, String toast) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                }
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant does nothing beyond closing the prompt, so the action that asked for the
        // permission has to be repeated; a denial, or an empty result array from a cancelled
        // request, shows a toast.
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ;
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_storage));
                }
            }
            break;
            case EXTERNAL_AUDIO_REQ_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ;
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
            }
            break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity and its views
        // still exist.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        // The gesture detector is created here, before initView, so mOnTouchListener can use it
        // once a surface is added.
        mGestureDetector = new GestureDetector(this, new OnPlayViewGestureListener());
        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);
        mCalendarManager.setOnChooseListener(mOnChooseListener);
        // The calendar manager must exist before the presenter is built, because the presenter can
        // reach it through getCalendManager.
        mPresenter = new CameraPanelPresenter(this,getIntent(), this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled();
        // Any menu item opens camera settings with request code 909; its result comes back through
        // onActivityResult to the presenter.
        setMenu(R.menu.toolbar_camera, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), mPresenter.getProductId(), CameraPanelActivity.this, 909);
                return true;
            }
        });

    }

    @Override
    public void updateTitle() {
        // Called by the presenter to refresh the title, for example after the device name changes.
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }

    private void initView() {
        mRlcontroller = (RelativeLayout) findViewById(R.id.rl_controller);
        mTvRulerValue = (TextView) findViewById(R.id.tv_ruler_value);
        mIVScreen = (ImageView) findViewById(R.id.iv_screen);
        mIVScreen.setOnClickListener(mOnClickListener);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        mIvCameraPlayBigSelector = (ImageView) findViewById(R.id.iv_camera_big_selector);
        mIvCameraPlayBigSelector.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_camera_back).setOnClickListener(mOnClickListener);
        mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        mCameraScreenOperateLayout.setmOnClickListener(mOnClickListener);
        mCameraScreenOperateLayout.setOnRuleMoveListener(mOnRulerMoveListenr);
        mIvMute = (LoadingImageView) findViewById(R.id.iv_mute);
        mIvMute.showImageView();
        mIvMute.setOnClickListener(mOnClickListener);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mFlShiftBar = (FrameLayout) findViewById(R.id.top_bar);
        mRlVideoInfo = (CameraPanelTipLayout) findViewById(R.id.rl_video_info);
        mRlVideoInfo.setOnPlaybackClickListener(mOnClickListener);
        mRlVideoInfo.setOnRuleMoveListener(mOnRulerMoveListenr);
        mMonitorVideoLayout = (RelativeLayout) findViewById(R.id.previewView);
        mTvQuality = (LoadingTextView) findViewById(R.id.tv_quality);
        mTvQuality.setOnClickListener(mOnClickListener);
        // mTvResolution is declared further down; its click fetches an activator token whose value
        // later shows in the resolution text.
        mTvResolution = (TextView) findViewById(R.id.tv_resolution);
        mTvResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestConfigToken();
            }
        });
        // Sizes the preview container to 16:9 before the presenter adds a video surface to it.
        requestVideoLayout();
        // The control board is found last; setFullScreen and updateControlPanelUI use it later.
        mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.rl_panel);
    }


    @Override
    public void initWithPanelBean(PanelBean bean) {

    }

    /**
     * Requests a token for the current home through the SDK. On success it is stored in mTocken,
     * which updateResolutionFactor shows the next time it runs; on failure the error code and
     * message are shown in a toast.
     */
    public void requestConfigToken() {
        ThingHomeSdk.getActivatorInstance().getActivatorToken(FamilyManagerUtils.getCurrentHomeId(), new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Log.d(TAG, "token received");
                mTocken = token;
                ToastUtil.showToast(CameraPanelActivity.this, "token " + token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(CameraPanelActivity.this, "requestConfigToken errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        });
    }

    @Override
    public void shift2MoniterMode() {
        // The switch to live mode is skipped while the presenter reports the doorbell dialog as
        // visible, so nothing changes in that case.
        if(!mPresenter.visibilityDoorbellDialog()){
            mRlcontroller.setVisibility(View.VISIBLE);
            // Mode 0 is set on both the presenter and the tip layout; other methods such as
            // setBtPlayStatus and updateWifiSignal branch on the presenter's copy.
            mPresenter.setPlayMode(0);
            mRlVideoInfo.setPlayMode(0);
            mTvRulerValue.setVisibility(View.GONE);
            mRlVideoInfo.hidePlayback();
            mTvQuality.setVisibility(View.VISIBLE);
            mTvWifiSignal.setVisibility(View.VISIBLE);
            mIvCameraPlayBigSelector.setVisibility(View.GONE);
            mTBtitleView.setTitleView(mPresenter.getDeviceName());
            // A title width of 0 here, compared with 150 in shift2PlayBackMode, sizes the title
            // for live mode, which has no day arrows.
            StatusBarCompat.setTitleLayoutWidth(mTBtitleView, 0);
            mTBtitleView.showTitleView();
            // Clears the day-stepping arrow handlers installed by shift2PlayBackMode.
            mTBtitleView.setOnLeftArrowClickListener(null);
            mTBtitleView.setOnRightArrowClickListener(null);
        }
    }

    @Override
    public void showDoorbellDialog() {

    }

    @Override
    public void shift2PlayBackMode() {
        // Mode 1 marks playback; the Wi-Fi signal, quality button and the electric, humidity and
        // temperature readouts are hidden because they belong to live view.
        mPresenter.setPlayMode(1);
        mRlVideoInfo.setPlayMode(1);
        mRlVideoInfo.showPlayback();
        mTvWifiSignal.setVisibility(View.GONE);
        mTvQuality.setVisibility(View.GONE);
        mRlVideoInfo.hideElectric();
        mRlVideoInfo.hideHumdity();
        mRlVideoInfo.hideTemperature();
        mTBtitleView.showAllView();
        StatusBarCompat.setTitleLayoutWidth(mTBtitleView,150);
        mTBtitleView.setTitleView(mPresenter.getPlaybackTitleView());
        // The left and right title arrows step the playback query one day back or forward through
        // the presenter.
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
        // The presenter decides what to do after a rotation; screenViewShift is the view method
        // that switches between the portrait and full-screen layouts.
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public SurfaceView getCameraView() {
        return null;
    }

    @Override
    public void toast(String data) {
        ToastUtil.showToast(this, data);
    }

    @Override
    public void toast(int strId) {
        ToastUtil.showToast(this, strId);
    }

    @Override
    public void setBtSnapStatus(int status) {

    }

    @Override
    public void setBtRecordStatus(int status) {

    }

    @Override
    public void setBtTalkbackStatus(int status) {
        // Status 2 means active; the full-screen talkback button is updated only in full screen,
        // since no portrait talkback button is updated here.
        boolean isSelected = status == 2;
        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.setTalkBackStatusFullScreen(isSelected);
        }
    }

    @Override
    public void setBtMuteStatus(int status,boolean isMonitoring) {
        // Status 2 means muted/selected; the update goes to the full-screen layout or to the
        // portrait button depending on the presenter's full-screen state.
        boolean isSelected = status == 2;

        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.updateMuteStatus(isSelected,isMonitoring);
        } else {
            mIvMute.setImageSelected(isSelected);
            // Swaps the loading spinner started in the click handler back to the icon.
            mIvMute.showImageView();
        }
    }

    @Override
    public void setBtDataStatus(int status) {

    }

    @Override
    public void setBtPlayStatus(int status) {
        // In live mode (0) the big play button is always hidden; in playback it shows only while
        // playback is not active (status other than 2), giving the user a way to resume.
        if(mPresenter.getPlayMode() == 0){
            mIvCameraPlayBigSelector.setVisibility(View.GONE);
        }else{
            boolean isSelected = status == 2;
            if(isSelected){
                mIvCameraPlayBigSelector.setVisibility(View.GONE);
            }else{
                mIvCameraPlayBigSelector.setVisibility(View.VISIBLE);
            }
            if (mPresenter.isAllScreenStatus()) {
                mCameraScreenOperateLayout.updatePlayStatus(isSelected);
                mIvCameraPlayBigSelector.setSelected(isSelected);
            } else {
                mIvCameraPlayBigSelector.setSelected(isSelected);
            }
            // The tip layout is always updated in playback mode, so its play state matches the
            // button in either layout.
            mRlVideoInfo.updatePlayUIStatus(isSelected);
        }

    }


    @Override
    public void updateMonitorQualityBt(boolean isHeigh) {
        // Picks the HD or standard label, ends the loading state started by the quality click and
        // restores the button's background.
        if (isHeigh) {
            mTvQuality.setViewText(getString(R.string.pps_hd));
        } else {
            mTvQuality.setViewText(getString(R.string.pps_standard));
        }
        mTvQuality.showTextView();
        mTvQuality.setBackgroundResource(R.drawable.shape_vedio_quality);
    }

    @Override
    public void gotoActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // Starts the given screen with a plain intent through ActivityUtils, with 0 and false as
        // its extra arguments.
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void startRecordRefresh() {
        mRlVideoInfo.startRecordRefresh();
    }

    @Override
    public void stopRecordRefresh() {
        mRlVideoInfo.stopRecordRefresh();
    }

    @Override
    public void updateRecordTime(String time) {
        mRlVideoInfo.updateRecordTime(time);
    }

    @Override
    public void updateCalender(Map<String, List<String>> monthDataMap) {
        // Ends the query state set by the month-paging listener, then marks the days that have
        // recordings.
        mCalendarManager.setQuery(false);
        mCalendarManager.addUsableDays(monthDataMap);
    }

    @Override
    public void setCalanderManageDate(int year, int month, int day) {
        mCalendarManager.setCurrentSelectedDay(year, month, day);
    }

    @Override
    public CalendarManager getCalendManager() {
        return mCalendarManager;
    }

    @Override
    public void requestedOrientation(int mode) {
        // Lets the presenter change orientation, for example when leaving full screen.
        setRequestedOrientation(mode);
    }

    /**
     * Built in initPresenter and used by the video surface's touch listener.
     */
    private GestureDetector mGestureDetector;

    /**
     * Sets the preview container to screen width and 16:9 height, placed under the action bar; for
     * a 1080 px wide screen the height is 1080 * 9 / 16 = 607 px after integer division.
     */
    private void requestVideoLayout() {
        int width = Utils.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
        // Leaves the window's full-screen mode so the action bar above the video is shown again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutParams.width = width;
        layoutParams.height = width * 9 / 16;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        mMonitorVideoLayout.setLayoutParams(layoutParams);
        mMonitorVideoLayout.requestLayout();
    }

    /**
     * Switches between the portrait layout, with toolbar, status row and control board, and the
     * full-screen layout, where the video fills the window and only the top bar and operate layout
     * show.
     */
    @Override
    public void screenViewShift(boolean toPortrait, boolean isPlayBack) {
        // Full screen is entered when not going to portrait; setFullScreen also hides or shows the
        // control board.
        setFullScreen(CameraPanelActivity.this, !toPortrait);
        if (toPortrait) {
            requestVideoLayout();
            mVCameraScreenTopBar.setVisibility(View.GONE);
            mRlVideoInfo.setVisibility(View.VISIBLE);
            mIvMute.setVisibility(View.VISIBLE);
            mIVScreen.setVisibility(View.VISIBLE);
            // In live mode the status row (quality, Wi-Fi, controller) returns, and the battery
            // readout shows only if the device supports it; in playback those stay hidden.
            if (mPresenter.getPlayMode() == 0) {
                mTvRulerValue.setVisibility(View.GONE);
                mTvQuality.setVisibility(View.VISIBLE);
                mRlcontroller.setVisibility(View.VISIBLE);
                mTvWifiSignal.setVisibility(View.VISIBLE);
                if (mPresenter.isSupportElectric()) {
                    mRlVideoInfo.visiblityElectric();
                } else {
                    mRlVideoInfo.hideElectric();
                }

            } else {
                mTvQuality.setVisibility(View.GONE);
                mTvWifiSignal.setVisibility(View.GONE);
                mRlVideoInfo.hideElectric();
            }
            mFlShiftBar.setVisibility(View.VISIBLE);
            findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setVisibility(View.GONE);
        } else {
            // Landscape reuses the container's existing params and stretches them to fill the
            // parent, undoing the 16:9 size from requestVideoLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(layoutParams);
            mTvRulerValue.setVisibility(View.GONE);
            mIvMute.setVisibility(View.GONE);
            mTvQuality.setVisibility(View.GONE);
            mIVScreen.setVisibility(View.GONE);
            mFlShiftBar.setVisibility(View.GONE);
            mRlVideoInfo.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);
            mRlVideoInfo.hideElectric();
            findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
            mVCameraScreenTopBar.setVisibility(View.VISIBLE);
            mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
            // The operate layout is told whether it is in live mode (true) or playback (false), so
            // it shows the matching controls.
            if (mPresenter.getPlayMode() == 0) {
                mCameraScreenOperateLayout.updateView(true);
            } else {
                mCameraScreenOperateLayout.updateView(false);
            }
        }

    }


    /**
     * Entering full screen hides the system bars through FullScreenUtils and hides the control
     * board; leaving restores the bar colour, clears the full-screen and no-limits window flags
     * and shows the control board again.
     */
    private void setFullScreen(Activity activity, boolean isFull) {
        if (activity != null) {
            if (isFull) {
                FullScreenUtils.enterFullScreen(this, 0, false);
                mControlBoardLayout.setVisibility(View.GONE);
            } else {
                initSystemBarColor();
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                // Clears only the full-screen bit and leaves the window's other flags untouched.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attr);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                mControlBoardLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the animation and sets the view's final visibility only when it ends, so a view being
     * hidden stays visible while it slides out.
     */
    private void playAni(final View view, int aniId, final int visibility) {
        Animation showDownAni = AnimationUtils.loadAnimation(this, aniId);
        showDownAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // isAnimation is shared by all calls; while it is true, a later call does not
                // start its animation.
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A null view or an animation already running skips the start, and the listener above then
        // never fires for this call.
        if (!isAnimation && view != null) {
            view.startAnimation(showDownAni);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        // Shows or hides the full-screen top bar and operate layout together, sliding them in from
        // or out to opposite edges.
        if (isShow) {
            playAni(mVCameraScreenTopBar, R.anim.c_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.c_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.c_push_down_out, View.GONE);
        }
    }

    /**
     * Set and cleared by the listeners in playAni.
     */
    private boolean isAnimation = false;

    @Override
    public boolean isScreenOperatorVisible() {
        // Uses the top bar's visibility as the state of the whole full-screen toolbar set, since
        // screenToolBarShow toggles both bars together.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean showTalkBackVolume(int volume) {
        Log.d(TAG, "showTalkBackVolume " + volume);
        // When the dialog is already open only the level changes; otherwise the level is set and
        // the dialog is shown. The method returns false in both cases.
        if (mVolumeDialog.isShowing()) {
            Log.d(TAG, "isShowing " + volume);
            mVolumeDialog.setVolume(volume);
        } else {
            Log.d(TAG, "show " + volume);
            mVolumeDialog.setVolume(volume);
            mVolumeDialog.show();
        }
        return false;
    }

    @Override
    public void hideVolumeDialog() {
        if (mVolumeDialog.isShowing()) {
            mVolumeDialog.dismiss();
        }
    }

    @Override
    public void startLoading() {
        ProgressUtils.showLoading(this, R.string.loading);
    }

    @Override
    public void stopLoading() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public boolean isCalenderShowing() {
        return mCalendarManager.isShowing();
    }

    /**
     * Sends the same time pieces to both rulers so the portrait and full-screen timelines stay in
     * step.
     */
    @Override
    public void updateRulerView(List<TimePieceBean> bean) {
        mRlVideoInfo.setmTimerPieces(bean);
        mCameraScreenOperateLayout.updateRulerView(bean);
    }

    /**
     * Moves both rulers to the same current time.
     */
    @Override
    public void updateCurrentRulerViewScale(long time) {
        mRlVideoInfo.setCurrentTimeMillis(time);
        mCameraScreenOperateLayout.updateCurrentRulerViewScale(time);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void addViewToLayout(SurfaceView glSurfaceView) {
        L.d(TAG, "addViewToLayout surfaceView:" + glSurfaceView);
        mMonitorVideoLayout.addView(glSurfaceView);
        glSurfaceView.setOnTouchListener(mOnTouchListener);
    }

    private TextView mTvResolution;

    @Override
    public void updateResolutionFactor(final String factor) {
        // Shows the resolution factor with the last token from requestConfigToken; the token part
        // stays empty until a request succeeds.
        mTvResolution.setText("分辨率" + factor + " tocken:" + mTocken);
    }

    @Override
    public void updateWifiSignal(final String signal) {
        // Shows the signal only in live mode (0) when not in full screen; in playback or full
        // screen the text is left unchanged and hidden.
        if (!(mPresenter.getPlayMode() != 0 || mPresenter.isAllScreenStatus())) {
            mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + signal);
            mTvWifiSignal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTemperatureSignal(String temperature) {
        // Marks temperature as supported before showing it; the tip layout is assumed to keep this
        // flag for later show and hide calls, and the same holds for humidity and battery below.
        mRlVideoInfo.isSupportTemperature(true);
        mRlVideoInfo.showTemperature(temperature);
    }

    @Override
    public void updateHumiditySignal(String humidity) {
        mRlVideoInfo.isSupportHumidity(true);
        mRlVideoInfo.showHumdity(humidity);
    }

    @Override
    public void showElectricView(String value, int resid) {
        // Builds the text as the battery label, three spaces, then the value.
        String electricPercentage = getString(R.string.ipc_electric_percentage);
        String showValue = electricPercentage + "   " + value;
        mRlVideoInfo.isSupportElectric(true);
        mRlVideoInfo.showElectric(showValue, resid);
    }

    /**
     * Hides the mute and full-screen buttons and covers the video with the "no records today"
     * overlay from requestNoVideoView.
     */
    @Override
    public void showNoplaybackUI() {
        mIvMute.setVisibility(View.GONE);
        mIVScreen.setVisibility(View.GONE);
        mRlVideoInfo.hidePlayback();
        requestNoVideoView(true, R.string.ipc_playback_no_records_today);
    }

    @Override
    public void showPlaybackUI() {
        // Restores the playback controls and removes the no-video overlay; the string id is passed
        // but not used when hiding.
        mIvMute.setVisibility(View.VISIBLE);
        mIVScreen.setVisibility(View.VISIBLE);
        mRlVideoInfo.showPlayback();
        requestNoVideoView(false, R.string.ipc_playback_no_records_today);
    }

    @Override
    public void showPreviewUI() {
        // Restores the live controls and removes the no-video overlay.
        mIvMute.setVisibility(View.VISIBLE);
        mTvQuality.setVisibility(View.VISIBLE);
        mIVScreen.setVisibility(View.VISIBLE);
        requestNoVideoView(false, R.string.ipc_playback_no_records_today);
    }

    @Override
    public void showNoPreviewUI() {
        // Hides the live controls only; no overlay is added or removed here.
        mIvMute.setVisibility(View.GONE);
        mTvQuality.setVisibility(View.GONE);
        mIVScreen.setVisibility(View.GONE);
    }

    @Override
    public void showWirelessWake() {
        mIvMute.setVisibility(View.GONE);
        mTvQuality.setVisibility(View.GONE);
        mIVScreen.setVisibility(View.GONE);
        requestWirlessWakeVideoView(true, R.string.ipc_panel_monitor_awake);
    }

    /**
     * Overlay shown over the video, shared by the no-records and wireless-wake states;
     * requestWirlessWakeVideoView replaces it, and enableWirlessAwakeFail reads it.
     */
    LoadingTextView mVideoLayoutExceptionview;

    /**
     * One view is shared between this method and requestWirlessWakeVideoView. This method builds
     * it only when null, so it keeps the text, colours and click handling of the view that exists,
     * while requestWirlessWakeVideoView always builds a fresh one.
     */
    private void requestNoVideoView(boolean show, int id) {
        if (show) {
            if (mVideoLayoutExceptionview == null) {
                mVideoLayoutExceptionview = new LoadingTextView(this);
                mVideoLayoutExceptionview.setViewText(getString(id));
                mVideoLayoutExceptionview.setBackgroundResource(R.color.black);
                mVideoLayoutExceptionview.setTextViewColor(getResources().getColor(R.color.white));
                mVideoLayoutExceptionview.showTextView();
            }
            // The overlay fills the container so it covers the whole video area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoLayoutExceptionview.setLayoutParams(layoutParams);
            if (mMonitorVideoLayout != null) {
                // Adding a view that already has a parent throws, so it is added only when
                // detached; repeated show calls keep a single overlay.
                if (mVideoLayoutExceptionview.getParent() == null) {
                    mMonitorVideoLayout.addView(mVideoLayoutExceptionview);
                }
                // The big play button would sit on top of the overlay, so it is hidden while the
                // overlay is shown.
                mIvCameraPlayBigSelector.setVisibility(View.GONE);
            }
        } else {
            if (mMonitorVideoLayout != null) {
                // Removing a view that is not a child, or a null view, does nothing, so hiding is
                // harmless when no overlay is present.
                mMonitorVideoLayout.removeView(mVideoLayoutExceptionview);
            }
        }
    }

    /**
     * Shows or hides the wake overlay. Showing first removes any overlay in the container, then
     * always builds a new view with the wake text and styling and a click handler; because the
     * view is new and detached, it can be added without the parent check used in
     * requestNoVideoView.
     */
    private void requestWirlessWakeVideoView(boolean show, int id) {
        if (show) {
            if (mMonitorVideoLayout != null) {
                mMonitorVideoLayout.removeView(mVideoLayoutExceptionview);
            }
            {
                mVideoLayoutExceptionview = new LoadingTextView(this);
                mVideoLayoutExceptionview.setViewText(getString(id));
                mVideoLayoutExceptionview.setViewTextBackground(R.drawable.shape_wirlesswake, DensityUtil.dip2px(146f), DensityUtil.dip2px(40f));
                mVideoLayoutExceptionview.setTextViewColor(getResources().getColor(R.color.blue_158));
                mVideoLayoutExceptionview.setBackgroundResource(R.color.black_0a);
                mVideoLayoutExceptionview.showTextView();
                mVideoLayoutExceptionview.setTextViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap asks the presenter to enable wireless wake only when it is not
                        // already on, and switches the overlay to its loading state;
                        // enableWirlessAwakeSucc or enableWirlessAwakeFail then ends that state.
                        if (!mPresenter.isWirelessWake()) {
                            mPresenter.enableWirelessWake();
                            mVideoLayoutExceptionview.showLoading();
                        }
                    }
                });
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoLayoutExceptionview.setLayoutParams(layoutParams);
            if (mMonitorVideoLayout != null) {
                mMonitorVideoLayout.addView(mVideoLayoutExceptionview);
            }
        } else {
            if (mMonitorVideoLayout != null) {
                mMonitorVideoLayout.removeView(mVideoLayoutExceptionview);
            }
        }
    }

    @Override
    public void hideElectricView() {
        mRlVideoInfo.hideElectric();
    }

    @Override
    public void requestWriteSettings() {
        // Opens the system screen where the user can let this app change system settings, with
        // request code 908; the result is passed to the presenter in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 908);
    }


    /**
     * Last direction requested, written by the PTZ dialog and by onScroll in the gesture listener.
     */
    CameraPanelPresenter.CameraDirection currentDirection;
    /**
     * PTZ dialog created once on first use and reused on later calls.
     */
    private BaseDialog normalDialog;

    @Override
    public void showPTZDialog() {
        // Builds the dialog only once: a bottom-aligned dialog with no background dimming that
        // closes on outside taps; tapping its title closes it, and the PTZ pad drives the camera.
        if (normalDialog == null) {
            normalDialog = new NormalDialog()
                    .setmViewConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, final BaseDialog dialog) {
                            holder.setOnClickListener(R.id.ptz_title_layout, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    normalDialog.dismiss();
                                }
                            });
                            holder.setOnPTZListener(R.id.ptz_control, new PTZControlView.OnPTZTouchLisenter() {
                                @Override
                                public void onLeft() {
                                    // Each direction is recorded and then sent to the presenter,
                                    // which keeps the camera moving until onTouchEventUp calls
                                    // stopCameraMove.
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
                    .setLayoutId(R.layout.camera_ptz_control_big_dialog)
                    .setDimAmount(0)
                    .setGravity(Gravity.BOTTOM)
                    .setOutCancel(true);
        }
        // A fragment that is already added cannot be shown again, so repeated calls while it is
        // open do nothing.
        if (!normalDialog.isAdded()) {
            normalDialog.show(getSupportFragmentManager(), "ptz_dialog");
        }

    }


    @Override
    public void updateControlPanelUI() {
        // Asks the control board to switch to live-mode controls for play mode 0 and to playback
        // controls otherwise.
        if (mPresenter.getPlayMode() == 0) {
            mControlBoardLayout.updatePreviewUIstatus();
        } else {
            mControlBoardLayout.updatePlayBackUIstatus();
        }
    }

    @Override
    public void enableWirlessAwakeSucc() {
        // Removes the wake overlay first, then asks the presenter to connect now that the camera
        // is awake.
        requestWirlessWakeVideoView(false, R.string.ipc_panel_monitor_awake);
        mPresenter.connect();
    }

    @Override
    public void hideWirelessWake() {

    }

    @Override
    public void enableWirlessAwakeFail() {
        // Ends the loading state set by the overlay's click, so the wake text shows again and can
        // be tapped once more.
        mVideoLayoutExceptionview.showTextView();
    }

    @Override
    public void versionCheckSuccCallback(String version, String desc) {
        // Shows the new version and its description; only the positive button starts the upgrade,
        // and any other button leaves the firmware as it is.
        DialogUtil.createDialog(this, getString(R.string.firmware_has_upgrade_title),
                getString(R.string.new_version_title, new Object[]{version}) + "\n" + desc,
                getString(R.string.firmware_upgrade_now),
                getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.firmwareUpgrade();
                        }
                    }
                }).show();
    }

    @Override
    public void showFirmUpgradeDialog(int type, int progress) {
        // The progress view is created once and reused; the type codes choose between showing the
        // dialog, updating progress and showing success, and any other type is ignored.
        if (mFirmwareUpgradeProgressView == null) {
            mFirmwareUpgradeProgressView = new FirmwareUpgradeProgressView(this);
        }
        switch (type) {
            case 2085:
                mFirmwareUpgradeProgressView.showProgress(progress);
                break;
            case 2082:
                mFirmwareUpgradeProgressView.showDialog();
                break;
            case 2086:
                mFirmwareUpgradeProgressView.showSuccessView();
                break;
        }
    }

    @Override
    public void gotoCloudListActivity() {
        // Opens the cloud storage list for this device.
        CloudListActivity.gotoCloudListActivity(this, mPresenter.getDevId());
    }

    @Override
    public void gotoBuildCloudActivity() {
        // Opens the cloud order screen with the device id and name.
        BuildCloudOrderActivity.gotoCloudOrderActivity(mPresenter.getDevId(), mPresenter.getDeviceName(), this);
    }

    /**
     * Scroll distance summed across onScroll calls; reset to zero only once a camera move has been
     * started.
     */
    float mDistanceX = 0;
    float mDistanceY = 0;

    /**
     * Turns gestures on the video surface into PTZ movement and taps; only onScroll and
     * onSingleTapConfirmed do any work.
     */
    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once the accumulated scroll passes 50px, move the camera along the dominant axis
            mDistanceX += distanceX;
            // GestureDetector reports distance as the previous position minus the current one, so
            // a finger moving left gives positive distanceX, and a finger moving up gives positive
            // distanceY.
            mDistanceY += distanceY;
            Log.d(TAG, "direciton startCameraMoveOnLongPress ");
            // Example: two scroll steps of distanceX 30 and 25 with distanceY 10 and 5 sum to 55
            // and 15; 55 passes 50 and beats 15, so LEFT is sent and both sums reset.
            if (Math.abs(mDistanceX) > 50f || Math.abs(mDistanceY) > 50f) {
                // The larger absolute sum picks the axis; when the two are equal the vertical
                // branch is taken.
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.LEFT);
                        currentDirection = CameraPanelPresenter.CameraDirection.LEFT;
                    } else {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.RIGHT);
                        currentDirection = CameraPanelPresenter.CameraDirection.RIGHT;
                    }
                } else {
                    if (mDistanceY > 0) {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.UP);
                        currentDirection = CameraPanelPresenter.CameraDirection.UP;
                    } else {
                        mPresenter.startCameraMove(CameraPanelPresenter.CameraDirection.DOWN);
                        currentDirection = CameraPanelPresenter.CameraDirection.DOWN;
                    }

                }
                // Resetting after each move means a long drag sends a new move roughly every 50
                // px; any leftover below 50 px carries over into the next gesture.
                mDistanceX = 0;
                mDistanceY = 0;
            }
            // Returning false leaves the event unhandled by the detector; mOnTouchListener still
            // consumes the touch.
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Called only once the detector is sure no double tap follows, and the presenter
            // handles the tap on the video, for example for the full-screen toolbars.
            mPresenter.videoViewClick();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

    @Override
    protected String getPageName() {
        // Page name reported to BaseActivity for this screen.
        return "CameraPanelActivity";
    }
}
