/*
 * Shows a doorbell camera's live video panel and acts as the passive view for
 * DoorBellCameraPresenter. The activity passes lifecycle, back-key, click, configuration,
 * permission and activity-result events to the presenter. The presenter calls back through the
 * IDoorBellCameraView methods to switch between portrait and full-screen layouts, show loading,
 * error or offline states, and update battery, recording, mute, talkback, quality and Wi-Fi signal
 * widgets. The presenter is created before any view setup because initView and initToolbar read
 * device data from it. Several callbacks branch on the presenter's isAllScreenStatus, and teardown
 * runs once through destory.
 */
package com.tuya.smart.camera.doorbell.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.IOTC.MonitorClickListener;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.doorbell.presenter.DoorBellCameraPresenter;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraView;
import com.tuya.smart.camera.doorbell.widget.ControlBoardLayout;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.widget.ToolBarTitleView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.loading.LoadingView1;
import com.calverex.tutk.view.TutkMoniterVideoView;

import unnamed.ScreenHelper;
import unnamed.StatusBarHelper;
import com.calverex.smart.utils.ToastUtil;

public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {

    private static final String TAG = "DoorBellCameraActivity";
    /**
     * Together with ASPECT_RATIO_DENO this gives the 9:16 height-to-width ratio used for the
     * portrait video area.
     */
    private static final int ASPECT_RATIO_ELEMENT = 9;
    private static final int ASPECT_RATIO_DENO = 16;
    private DoorBellCameraPresenter mPresenter;
    /**
     * Guards destory so its teardown runs once, although both onPause (when finishing) and
     * onDestroy call it.
     */
    private boolean isDestoryed = false;
    private TutkMoniterVideoView mVideoView;
    private ToolBarTitleView mTBtitleView;
    private CameraControllerToolBar mRlCameraControllerToolBar;
    private LoadingView1 mLoadingView1;
    private RelativeLayout mMonitorVideoLayout;
    private CameraScreenOperateLayout mCameraScreenOperateLayout;
    private ImageView mIvFullScreen;
    private TextView mTvWifiSignal;
    private RelativeLayout mRlcontroller;
    private BaseDialog normalDialog;
    private ControlBoardLayout mControlBoardLayout;

    /**
     * Attached to the loading view only in the error states (showNoPreviewUI, showWirelessWake),
     * so its retry button reaches the presenter; showPreviewUI and noDeviceOnline detach it by
     * passing null.
     */
    private LoadingView1.OnRefreshListener onRefreshListener = new LoadingView1.OnRefreshListener() {
        @Override
        public void refresh() {
            mPresenter.doRetry();
        }
    };
    private FrameLayout mFlShiftBar;
    private TextView mTvResolution;
    private View mVCameraScreenTopBar;
    /**
     * Set when an animation actually starts and cleared when it ends; while true, playAni drops
     * new animation requests.
     */
    private boolean isAnimation = false;
    private GestureDetector mGestureDetector;
    /**
     * Lazily built copy of the operate layout's params with a BELOW rule, created on the first
     * showPreviewUI and reused afterwards.
     */
    private RelativeLayout.LayoutParams mCameraDirectLayoutParams = null;

    /**
     * 存储权限和语音权限请求码
     */
    public final static int EXTERNAL_STORAGE_REQ_CODE = 10;
    public final static int EXTERNAL_AUDIO_REQ_CODE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isExitDeviceBean is inherited; when it is false the activity returns after
        // super.onCreate without a layout or a presenter.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
            return;
        }
        setContentView(R.layout.camera_activity_doorbel_panel);
        // The presenter must exist before initView and initToolbar, because both read device data
        // from it and register listeners that call it.
        initPresenter();
        if (mPresenter.checkCameraInit()) {
            initView();
            initToolbar();
            mPresenter.checkDeviceOnline();
            mPresenter.displayElectricView();
        } else {
            // The activity closes itself when the presenter reports that the camera could not be
            // initialised.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Pressing back stops any video recording first, then the default back handling
                // still runs because super.onKeyDown is always returned.
                mPresenter.stopVideoRecord();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = ((ToolBarTitleView) findViewById(R.id.tb_title_view));
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the settings screen with request code 909; its result returns through
                // onActivityResult to the presenter.
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDeviceId(), mPresenter.getDeviceName(),
                        mPresenter.getProductId(), DoorBellCameraActivity.this, 909);
                return true;
            }
        });
    }

    private void initView() {

        mMonitorVideoLayout = (RelativeLayout) findViewById(R.id.previewView);
        mVideoView = (TutkMoniterVideoView) findViewById(R.id.camera_tutk_video_view);
        mVideoView.SetOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                mPresenter.videoViewClick();
            }
        });
        // Hands the video view to the presenter for rendering; onResume repeats this call each
        // time the activity returns to the foreground.
        mPresenter.generateCameraView(mVideoView);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        findViewById(R.id.iv_camera_back).setOnClickListener(mOnClickListener);
        mCameraScreenOperateLayout = (CameraScreenOperateLayout) findViewById(R.id.camera_screen_operate_layout);
        mCameraScreenOperateLayout.setmOnClickListener(mOnClickListener);
        mRlcontroller = (RelativeLayout) this.findViewById(R.id.rl_controller);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(mOnClickListener);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);
        mLoadingView1 = (LoadingView1) findViewById(R.id.lv_video_loading);
        mRlCameraControllerToolBar = (CameraControllerToolBar) findViewById(R.id.rl_camera_controller_tool_bar);
        // Starts in the portrait layout; full-screen layout is applied later through fullScreen.
        requestVideoLayout(false);
        initControllerPanel();
    }

    private void initControllerPanel() {
        mControlBoardLayout = ((ControlBoardLayout) findViewById(R.id.contorller_panel));
        // The control board receives this activity twice, once as context and once as a view, plus
        // the device id, and then drives its own presenter.
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDeviceId());
    }

    private void requestVideoLayout(boolean fullScreen) {
        if (fullScreen) {
            // Full screen: the video container and the operate overlay share one params object set
            // to MATCH_PARENT with no top margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = 0;
            mMonitorVideoLayout.setLayoutParams(lp);
            mCameraScreenOperateLayout.setLayoutParams(lp);
        } else {
            int tutkVideoHeight;
            int width = ScreenHelper.getScreenWidth(this);
            // Integer arithmetic truncates the result; for example a width of 1080 gives 1080 * 9
            // / 16 = 9720 / 16 = 607.
            tutkVideoHeight = width * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMonitorVideoLayout.getLayoutParams();
            lp.width = width;
            lp.height = tutkVideoHeight;
            lp.topMargin = 0;
            // Keeps the portrait video below the action bar; the overlay receives the same params
            // so it covers exactly the video area.
            lp.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mMonitorVideoLayout.setLayoutParams(lp);
            mCameraScreenOperateLayout.setLayoutParams(lp);
            mMonitorVideoLayout.requestLayout();
        }
    }

    private void initPresenter() {
        mPresenter = new DoorBellCameraPresenter(this, mDevId, this);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.iv_full_screen == v.getId()) {
                // Entering full screen only requests landscape orientation; the layout change
                // happens later, after the configuration change reaches the presenter.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (R.id.tv_quality == v.getId()) {
                // The overlay shows a spinner at once, and updateMonitorQualityBt later replaces
                // it with the new quality label.
                mCameraScreenOperateLayout.qualityShowLoading();
                mPresenter.monitorQualityShift();
            } else if (R.id.iv_mute == v.getId()) {
                mCameraScreenOperateLayout.mutePreviewShowLoading();
                mPresenter.muteClick();
            } else if (R.id.iv_camera_back == v.getId()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (R.id.iv_camera_mute_preview_screen == v.getId() || R.id.iv_camera_mute_playback_screen == v.getId()) {
                mPresenter.muteClick();
            } else if (R.id.iv_camera_speak_screen == v.getId() && Constants.requestPermission(DoorBellCameraActivity.this, Manifest.permission.RECORD_AUDIO, EXTERNAL_AUDIO_REQ_CODE, R.string.pps_open_recording)) {
                mPresenter.talkBackClick();
            }
        }
    };

    @Override
    public void showElectricView(int imgResId, String imgContent, int batPercent) {
        // The label is the text of the given string resource, three spaces, then imgContent; the
        // percentage is passed on separately.
        String elec = getString(imgResId) + "   " + imgContent;
        mRlCameraControllerToolBar.isSupportElectric(true);
        mRlCameraControllerToolBar.showElectric(elec, batPercent);
    }

    @Override
    public void toggleCameraDoorBellCharging(boolean charging) {
        mRlCameraControllerToolBar.toggleCameraDoorBellCharging(charging);
    }

    @Override
    public void hideElectricView() {
        mRlCameraControllerToolBar.hideElectric();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // Stores the device id under the key "devId"; it is skipped if the presenter was never
            // created.
            outState.putString("devId", mPresenter.getDeviceId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId", mPresenter.getDeviceId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are handled by the presenter, which can then call fullScreen or
        // portraitScreen on this view.
        mPresenter.onConfigurationChanged(newConfig);

    }


    @Override
    public void setBtTalkbackStatus(int bt_talk) {
        // Only the value 2 counts as active; any other value counts as inactive. The talkback
        // state is shown only in full-screen mode.
        boolean status = bt_talk == 2;
        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.setTalkBackStatusFullScreen(status);
        }
    }

    @Override
    public void setBtMuteStatus(int bt_mute, boolean isPressed) {
        // In full screen the combined mute control is updated, including its pressed state; in
        // portrait the preview mute icon is selected or cleared and made visible.
        boolean status = bt_mute == 2;
        if (mPresenter.isAllScreenStatus()) {
            mCameraScreenOperateLayout.updateMuteStatus(status, isPressed);
        } else {
            mCameraScreenOperateLayout.setMutePreviewImageSelected(status);
            mCameraScreenOperateLayout.mutePreviewShowImageView();
        }
    }

    @Override
    public void updateRecordTime(String showtime) {
        mRlCameraControllerToolBar.updateRecordTime(showtime);
    }

    @Override
    public void startRecordRefresh() {
        // The full-screen button is hidden while a recording is running and shown again by
        // stopRecordRefresh.
        mIvFullScreen.setVisibility(View.GONE);
        mRlCameraControllerToolBar.startRecordRefresh();
    }

    @Override
    public void stopRecordRefresh() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mRlCameraControllerToolBar.stopRecordRefresh();
    }

    @Override
    public void updateMonitorQualityBt(boolean isOpenQuality) {
        if (isOpenQuality) {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_hd));
        } else {
            mCameraScreenOperateLayout.setQualityText(getString(R.string.pps_standard));
        }
        mCameraScreenOperateLayout.showQualityText();
        // The label and its background are refreshed together, replacing the spinner that the
        // quality click showed.
        mCameraScreenOperateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void updateWifiSignal(String strength) {
        // The signal text is hidden when the strength is empty or null, and always in full screen,
        // since it belongs to the portrait layout.
        if (TextUtils.isEmpty(strength) || mPresenter.isAllScreenStatus()) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else {
            mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + strength);
            mTvWifiSignal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            // The top bar slides in from above and the operate overlay from below; on hide they
            // leave in the opposite directions.
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mCameraScreenOperateLayout, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Only the top bar's visibility is checked; the overlay is assumed to follow it.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    private void playAni(final View view, int aniId, final int visiable) {
        Animation push_down_in = AnimationUtils.loadAnimation(this, aniId);
        // The final visibility is applied only in onAnimationEnd, so a skipped animation leaves
        // the view's visibility unchanged.
        push_down_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // In portrait the operate overlay stays visible after a hide animation, because it
                // carries the preview controls there.
                if (view.getId() == R.id.camera_screen_operate_layout && !mPresenter.isAllScreenStatus()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visiable);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The listener is built first, but no animation starts while another one is still running.
        if (isAnimation) {
            return;
        }
        if (view != null) {
            view.startAnimation(push_down_in);
        }
    }

    @Override
    public void fullScreen() {
        // Makes the status bar transparent and hides the control board before resizing the video
        // to fill the screen.
        hideToolBar();
        requestVideoLayout(true);
        mRlcontroller.setVisibility(View.GONE);
        mControlBoardLayout.setVisibility(View.GONE);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.setVisibility(View.VISIBLE);
        mCameraScreenOperateLayout.updateView(true);
        // The full-screen controls are switched in by updateView(true) just before this call.
        mCameraScreenOperateLayout.setScreenFull(false);
        mIvFullScreen.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);
    }

    private void hideToolBar() {
        StatusBarHelper.setStatusBar(this, Color.TRANSPARENT, false);
        mControlBoardLayout.setVisibility(View.GONE);
    }

    private void showToolBar() {
        // Restores the system bar colour and clears the full-screen and layout-no-limits window
        // flags that full-screen mode may have left set.
        initSystemBarColor();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    public void portraitScreen() {
        showToolBar();
        requestVideoLayout(false);
        // Reverses each visibility change that fullScreen made, then restores the portrait overlay
        // controls and quality label.
        mTvWifiSignal.setVisibility(View.VISIBLE);
        mRlcontroller.setVisibility(View.VISIBLE);
        mControlBoardLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
        mCameraScreenOperateLayout.showScreenOrigin();
        mCameraScreenOperateLayout.showQuality();
        mCameraScreenOperateLayout.showQualityText();
        mIvFullScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPreviewUI() {
        // State 1 is set and the retry listener removed, so the loading view no longer offers a
        // retry once video is shown.
        mLoadingView1.setState(1);
        mRlcontroller.setVisibility(View.VISIBLE);
        mLoadingView1.setRefrechListener(null);

        if (mCameraDirectLayoutParams == null) {
            mCameraDirectLayoutParams = new RelativeLayout.LayoutParams(mCameraScreenOperateLayout.getLayoutParams());
            mCameraDirectLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        }
        // The cached params are applied again on every preview, which resets any full-screen
        // sizing of the overlay before the mode check below.
        mCameraScreenOperateLayout.setLayoutParams(mCameraDirectLayoutParams);
        mCameraScreenOperateLayout.showDirect();
        mCameraScreenOperateLayout.mutePreviewShowImageView();
        mCameraScreenOperateLayout.toggleFullOperator(true);
        if (mPresenter.isAllScreenStatus()) {
            // If the presenter is already in full-screen mode, the full-screen layout is
            // re-applied and the full-screen button is kept hidden.
            fullScreen();
            mIvFullScreen.setVisibility(View.GONE);
        } else {
            mCameraScreenOperateLayout.showMutePreview();
            mCameraScreenOperateLayout.showScreenOrigin();
            mCameraScreenOperateLayout.showQuality();
            mCameraScreenOperateLayout.showQualityText();
        }
    }

    @Override
    public void showNoPreviewUI(String error) {
        mRlcontroller.setVisibility(View.GONE);
        mLoadingView1.setErrorMsg(error);
        // State 2 is always set together with an error message and the retry listener, so the user
        // can retry through the presenter.
        mLoadingView1.setState(2);
        mLoadingView1.setRefrechListener(onRefreshListener);
    }

    @Override
    public void showWirelessWake() {
        mRlcontroller.setVisibility(View.GONE);
        // Same error state as showNoPreviewUI, but with the message for a failed wake-up of a
        // battery doorbell.
        mLoadingView1.setErrorMsg(getResources().getString(R.string.ipc_status_awake_failed));
        mLoadingView1.setState(2);
        mLoadingView1.setRefrechListener(onRefreshListener);
    }

    @Override
    public void updateTitle(String name) {
        mTBtitleView.setTitleView(name);
    }

    @Override
    public void enableWirlessAwakeSucc() {
        // After a successful wake-up the presenter connects to the stream.
        mPresenter.connect();
    }

    @Override
    public void removeWakeUpLayout() {
        mLoadingView1.setState(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is kept on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter.checkCameraInit()) {
            mPresenter.generateCameraView(mVideoView);
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter.checkCameraInit()) {
            mPresenter.onPause();
        }
        // Teardown starts early when the activity is finishing; the isDestoryed guard stops
        // onDestroy from repeating it.
        if (this.isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from settings (909) and playback (910) are passed on to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // destory runs before super.onDestroy, so the presenter is released while the activity is
        // still intact.
        destory();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                // 如果请求被取消，那结果将是空的
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // A denied permission only shows a toast; a later grant does not automatically
                    // retry the action that asked for it.
                    ToastUtil.showToast(this, getString(R.string.pps_not_storage));
                }
                break;
            }
            case EXTERNAL_AUDIO_REQ_CODE: {
                // 如果请求被取消，那结果将是空的
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
                break;
            }
            default:
                break;
        }
    }


    private void destory() {
        if (!isDestoryed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            // Runs even when no presenter was created, for example when onCreate returned early.
            CameraConstant.finishCamera();
            isDestoryed = true;
        }
    }

    @Override
    public void startVideoLoading(int state, String loadinMsg) {
        mLoadingView1.setLoadingMsg(loadinMsg);
        mLoadingView1.setState(state);
    }

    @Override
    public void noDeviceOnline() {
        mLoadingView1.setErrorMsg(getResources().getString(R.string.equipment_offline));
        mLoadingView1.setState(2);
        // The offline state hides the error button and removes the retry listener, so unlike the
        // other error states no retry is offered.
        mLoadingView1.setErrorTextBtnVisibility(View.GONE);
        mLoadingView1.setRefrechListener(null);
        mTvWifiSignal.setVisibility(View.GONE);
    }

    @Override
    public void gotoDoorBellCameraPlaybackActivity() {
        // Opens playback with request code 910; its result reaches the presenter through
        // onActivityResult.
        DoorBellCameraPlayBackActivity.gotoDoorBellCameraPlayBackActivity(mPresenter.getDeviceId(), this, 910);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
