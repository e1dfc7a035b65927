/*
 * Hosts a camera's live-view panel: a video surface held at a 16:9 height ratio, a mute toggle, a
 * loading/error overlay, info widgets, a calendar and a control board. The activity owns the views
 * and implements ICameraPanelView, and CameraPanelPresenter, built from the launch intent, drives
 * them. Touches, clicks, lifecycle callbacks, orientation changes, activity results and Home-key
 * presses are all passed to the presenter. The presenter calls back to resize the video for either
 * orientation, update status widgets and navigate. Views must exist before the presenter, and the
 * presenter before the toolbar and control board.
 */
package com.tuya.smart.camera.toco.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.tocoding.TocoVideoView;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.tuya.smart.camera.toco.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.toco.view.ICameraPanelView;
import com.tuya.smart.camera.toco.widget.CameraPanelTipLayout;
import com.tuya.smart.camera.toco.widget.ControlBoardLayout;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.HomeListener;
import com.tuya.smart.camera.utils.StatusBarCompat;
import com.tuya.smart.camera.widget.Calendar;
import com.tuya.smart.camera.widget.CalendarManager;
import com.tuya.smart.camera.widget.ToolBarTitleView;
import com.tuya.smart.camera.widget.loading.LoadingImageView;
import com.tuya.smart.camera.widget.loading.LoadingView1;

import com.calverex.smart.utils.ToastUtil;

public class TOCOCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener, ICameraPanelView {
    
    private static final String TAG = "TOCOCameraPanelActivity";
    private CameraPanelPresenter mPresenter;
    private TocoVideoView mVideoView;
    private LoadingView1 mLoadingView1;
    private LoadingImageView mIvMute;
    private ToolBarTitleView mTBtitleView;
    private GestureDetector mGestureDetector;
    private RelativeLayout mRlOperateToolPanel;
    private RelativeLayout mRlfullTopBar;
    private HomeListener mHomeListen=null;
    /**
     * Guards CameraConstant.finishCamera so it runs at most once, even though destory can be
     * reached from both onPause and onDestroy.
     */
    private boolean isDestoryed = false;
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch on the video view, so the GestureDetector
            // receives the whole down/up sequence it needs to confirm a single tap.
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    };
    private LoadingView1.OnRefreshListener mOnLoadingRefreashListener = new LoadingView1.OnRefreshListener() {
        @Override
        public void refresh() {
            mPresenter.refresh();
        }
    };
    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean isOverdue, int dayInt, int weekday) {
            Log.d("TOCOCameraPanelActivity", "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + isOverdue);
            // Overdue days are logged but never passed to the presenter, so choosing one has no
            // effect.
            if (!isOverdue) {
                mPresenter.chooseCalenderData(year, month, day);
            }

        }
    };
    private ImageView mIvFullScreen;
    private CameraPanelTipLayout mRlVideoInfo;
    private TextView mTvWifiSignal;
    private CalendarManager mCalendarManager;
    private ControlBoardLayout mControlBoardLayout;
    /**
     * The names are crossed relative to use: height is derived as width * ASPECT_RATIO_WIDTH /
     * ASPECT_RATIO_HEIGHT, i.e. width * 9 / 16.
     */
    private static final int ASPECT_RATIO_HEIGHT = 16;
    private static final int ASPECT_RATIO_WIDTH = 9;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the device bean is absent nothing is inflated and no presenter is created, so the
        // activity has no working views.
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
        } else {
            setContentView(R.layout.camera_activity_toco_panel);
            initView();
            // Order matters here: initToolbar reads the device name from the presenter and
            // initControllerPanel reads its device id, so the presenter must exist first, after
            // initView has bound the views it talks to.
            initPresenter();
            initToolbar();
            initControllerPanel();
            mHomeListen=new HomeListener(this);
            mHomeListen.setInterface(new HomeListener.KeyFun() {
                @Override
                public void recent() {
                    Log.d("TOCOCameraPanelActivity", "recent");
                }

                @Override
                public void longHome() {
                    Log.d("TOCOCameraPanelActivity", "longHome");
                }

                @Override
                public void home() {
                    Log.d("TOCOCameraPanelActivity", "home");
                    // Pressing Home drops only the P2P link through the presenter; onPause also
                    // runs, and onResume later restores the session.
                    mPresenter.disconnectOnlyP2P();
                }
            });
        }
    }

    @Override
    protected void homeBack() {
        Toast.makeText(this," homeback !!!",Toast.LENGTH_SHORT).show();
    }


    private void initView() {
        //决定playview 大小和位置
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mGestureDetector = new GestureDetector(this, new OnPlayViewGestureListener());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        // Integer division truncates; for example, a 1080 px wide display gives 1080 * 9 / 16 =
        // 607 px of height. The loading overlay gets the same size so it covers the video exactly.
        int h = w * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        mVideoView = (TocoVideoView) findViewById(R.id.toco_video_view);
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        mVideoView.setOnTouchListener(mOnTouchListener);

        mLoadingView1 = (LoadingView1) findViewById(R.id.lv_video_loading);
        mLoadingView1.setLayoutParams(new RelativeLayout.LayoutParams(w, h));

        mControlBoardLayout = (ControlBoardLayout) findViewById(R.id.contorller_panel);
        mRlOperateToolPanel = (RelativeLayout) findViewById(R.id.rl_operate_tool_panel);
        mIvFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);
        mRlVideoInfo = (CameraPanelTipLayout) findViewById(R.id.rl_video_info);
        mTvWifiSignal = (TextView) findViewById(R.id.tv_wifi_signal);

        mLoadingView1.setRefrechListener(mOnLoadingRefreashListener);

        mIvMute = (LoadingImageView) findViewById(R.id.iv_toco_mute);
        mIvMute.showImageView();
        // Selected means the muted image; onResume forces this again and setBtMuteStatus later
        // shows the real state.
        mIvMute.setSelected(true); //默认是mute状态
        mIvMute.setOnClickListener(this);

        mRlfullTopBar = (RelativeLayout) findViewById(R.id.rl_camera_full_top_bar);
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        // mPresenter must already be set by initPresenter, or this line fails.
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(R.menu.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Request code 909 comes back through onActivityResult, which hands it to the
                // presenter.
                CameraSettingActivity.gotoCameraSettingActivity(mPresenter.getDevId(),
                        mPresenter.getDeviceName(), mPresenter.getProductId(),
                        TOCOCameraPanelActivity.this, 909);
                return true;
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);

    }


    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            // Shows the top bar and bottom tool panel by sliding them in, or hides them by sliding
            // them out; the final visibility is applied in playAni's end callback, not here.
            playAni(mRlfullTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlOperateToolPanel, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mRlfullTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlOperateToolPanel, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {

        // Only the full-screen top bar is checked; protraitScreen sets it to GONE, so this reports
        // false in portrait.
        return mRlfullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_full_screen == v.getId()) {
            // Only the requested orientation changes here; resizing the views is left to
            // landscapeScreen and protraitScreen. The back arrow in the full-screen bar returns to
            // portrait the same way.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_toco_mute == v.getId()) {
            // The mute icon shows a spinner until setBtMuteStatus switches it back to the image.
            mIvMute.showLoading();
            mPresenter.muteClick();
        } else if (R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Landscape: hides the action bar and info widgets, goes fullscreen, and centres the video at
     * 16:9 fitted within the new display. The presenter is told afterwards so it can rebind to the resized
     * surface.
     */
    @Override
    public void landscapeScreen() {
        findViewById(R.id.rl_camera_panel).setBackgroundResource(R.color.black);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mControlBoardLayout.setVisibility(View.GONE);
        mRlVideoInfo.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        mTvWifiSignal.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        int h = w * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        int screenH = wm.getDefaultDisplay().getHeight();
        // For example, 2340x1080 in landscape gives h = 2340 * 9 / 16 = 1316 > 1080, so h becomes
        // 1080 and w becomes 1080 * 16 / 9 = 1920, keeping 16:9 inside the screen.
        if (h > screenH) {
            h = screenH;
            w = h * ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH;
        }
        layoutParams.width = w;
        layoutParams.height = h;
        // The existing params are reused and CENTER_IN_PARENT is added, with topMargin zeroed so
        // the video sits exactly in the middle.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.topMargin = 0;
        mVideoView.setLayoutParams(layoutParams);

        mRlfullTopBar.setVisibility(View.VISIBLE);  //横屏的情况下，显示主窗口
        mPresenter.onChangeSurface();
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void protraitScreen() {
        findViewById(R.id.rl_camera_panel).setBackgroundResource(R.color.white);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
        mRlVideoInfo.setVisibility(View.VISIBLE);
        mControlBoardLayout.setVisibility(View.VISIBLE);
        // The wifi label was hidden in landscape; the presenter is asked to fill it again, which
        // makes it visible through updateWifiSignal.
        mPresenter.displayWifi();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        int h = w * ASPECT_RATIO_WIDTH / ASPECT_RATIO_HEIGHT;
        // Fresh LayoutParams drop the CENTER_IN_PARENT rule and margins set in landscape, so the
        // video goes back to the default top-left position at full width with a 9/16 height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);

        mVideoView.setLayoutParams(layoutParams);
        // Runs after the resize so the presenter binds to the surface at its new size.
        mPresenter.onChangeSurface();
        mRlfullTopBar.setVisibility(View.GONE);
        mRlOperateToolPanel.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        Log.d("cameraPanelActivity", "mRlOperateToolPanel   ----------------");
    }

    @Override
    public void exit() {
        this.finish();
    }


    @Override
    public void updateTitle() {
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
    }


    private void initPresenter() {

        mCalendarManager = new CalendarManager(this);
        mCalendarManager.setOnChooseListener(this.mOnChooseListener);


        // The presenter reads the device and session parameters from the launch intent, so this
        // activity must be started with the extras it expects.
        mPresenter = new CameraPanelPresenter(this, getIntent(), this);


    }


    @Override
    public void updateWifiSignal(String wifi) {
        mTvWifiSignal.setText(getString(R.string.ipc_panel_netstatus_signal) + "  " + wifi);
        // Visibility is set on every update because landscapeScreen hides this label.
        mTvWifiSignal.setVisibility(View.VISIBLE);
    }

    private void initControllerPanel() {
        mControlBoardLayout.initControlBoardPresenter(this, this, mPresenter.getDevId());
    }


    @Override
    public Surface getSurface() {
        // The presenter draws video into this surface; its size follows whatever layout the
        // orientation methods last applied.
        return mVideoView.getHolder().getSurface();
    }



    @Override
    public void setBtMuteStatus(int muteStatus) {
        // Only status 0 selects the muted image; any other value shows unmuted. The loading
        // spinner started in onClick is replaced by the image either way.
        boolean isMuteSelected = muteStatus == 0 ? true : false;
        mIvMute.setImageSelected(isMuteSelected);
        mIvMute.showImageView();
    }


    @Override
    public void showElectricView(int rouceId, String electricValue, int drawableId) {
        // The label is the text of the given string resource, two spaces, then the value, shown
        // with the given drawable.
        String str = getString(rouceId) + "  " + electricValue;
        mRlVideoInfo.showElectric(str, drawableId);

    }

    @Override
    public void toggleCameraDoorBellCharging(boolean isCharging) {
        mRlVideoInfo.toggleCameraDoorBellCharging(isCharging);
    }

    @Override
    public void visiblityElectricView(boolean isShow) {
        mRlVideoInfo.visiblityElectric(false);
    }


    @Override
    public void visiblityTimerRuler(boolean isShow) {
        mRlVideoInfo.visiblityTimerRuler(isShow);
    }


    @Override
    public void startVideoLoading(int ressourceId) {
        // Sets the loading text and switches the overlay to state 0. stopVideoLoading hides the
        // whole view rather than changing state, so a later load depends on LoadingView1 itself to
        // become visible again.
        mLoadingView1.setLoadingMsg(getResources().getString(ressourceId));
        mLoadingView1.setState(0);
    }

    /**
     * 这个直接消除了
     */
    @Override
    public void stopVideoLoading() {
        mLoadingView1.setVisibility(View.GONE);
    }

    @Override
    public void startErrorVideoLoading(int ressourceId) {
        // Shows the error text with state 2; the overlay's refresh listener then lets the user
        // retry through mPresenter.refresh.
        mLoadingView1.setErrorMsg(getResources().getString(ressourceId));
        mLoadingView1.setState(2);
    }

    @Override
    public boolean isFront() {
        return isFront;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter and Home-key listener are paused every time. Full teardown runs here only
        // when finishing, so it happens before the next screen resumes rather than waiting for
        // onDestroy.
        mPresenter.onPause();
        mHomeListen.stopListen();
        if (this.isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the mute icon to muted on each return to the foreground, before the presenter
        // resumes the stream.
        mIvMute.setImageSelected(true);
        mPresenter.onResume();
        mHomeListen.startListen();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG, "onRestart -----------");
        mPresenter.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 10 (storage) and 11 (recording) only toast on denial, including an empty
        // result from a cancelled request. A grant needs no action here, and other codes are
        // ignored.
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_storage));

                }
                break;

            case 11:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtil.showToast(this, getString(R.string.pps_not_recording));

                }
                break;
        }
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
    public void startRecordRefresh() {
        mRlVideoInfo.startRecordRefresh();

    }


    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Returning false is harmless because the touch listener already consumes the event;
            // the presenter decides what a tap does, such as toggling the toolbars.
            mPresenter.videoViewClick();
            return false;
        }
    }

    /**
     * Shared by every playAni call: it is set in onAnimationStart and cleared in onAnimationEnd,
     * and while it is true any new animation request is dropped.
     */
    private boolean isAnimation = false;

    private void playAni(final View view, int id, final int visibility) {

        Animation animationDown = AnimationUtils.loadAnimation(this, id);
        animationDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.d("cameraPanelActivity", "onAnimationEnd ++++++++");

                // In portrait the bottom tool panel is kept visible whatever visibility was
                // requested, so hiding the toolbars only affects it in landscape.
                if (view.getId() == R.id.rl_operate_tool_panel && mPresenter.isPortrait()) {  //如果是横屏的化，底下不需要了
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }

                isAnimation = false;
            }
        });
        if (!isAnimation && view != null) {

            view.startAnimation(animationDown);
        }
    }

    /**
     * Can run twice, from onPause when finishing and again from onDestroy; the presenter's
     * onDestroy is called each time, while finishCamera is called only once because of
     * isDestoryed.
     */
    private void destory() {
        if (!isExitDeviceBean) {
            L.d(TAG, "device is not exist!!!");
        } else {
            mPresenter.onDestroy();
            if (!isDestoryed) {
                CameraConstant.finishCamera();
                isDestoryed = true;
            }

        }
    }

    /**
     * Notifies the presenter when the first I-frame arrives and posts an IFRAME START event for
     * the device.
     */
    public void gotIFrameCallback() {
        mPresenter.getIFrameCallback();
        L.d(TAG, "gotIFrameCallback ");
        CameraEventSender.sendSuccessEvent(mPresenter.getDevId(), CameraNotifyModel.ACTION.IFRAME, CameraNotifyModel.SUB_ACTION.START);
    }

    public void recPlayOverCallback() {
        L.d(TAG, "recPlayOverCallback ");
        CameraEventSender.sendSuccessEvent(mPresenter.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.OVER);

    }

    /**
     * Acts only while connected: preview is stopped before the P2P link is dropped, and a CONNECT
     * OVER event is posted afterwards.
     */
    public void playAbnormalCallback() {
        L.d(TAG, "playAbnormalCallback ");
        if (mPresenter.isConnect()) {
            mPresenter.stopPreview();
            mPresenter.disconnectOnlyP2P();
            CameraEventSender.sendSuccessEvent(mPresenter.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER);

        }
    }

    @Override
    protected void onDestroy() {
        destory();

        super.onDestroy();
    }

    @Override
    public void gotoTOCOCameraPlaybackActivity() {
        // Request code 910 comes back through onActivityResult and is handed to the presenter.
        TOCOCameraPlaybackActivity.gotoCameraPlaybackActivity(mPresenter.getDevId(), this, 910);
    }


}
