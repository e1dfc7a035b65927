/*
 * Runs the camera panel's device-playback screen. It inflates the layout, builds a
 * CameraPlaybackPanelPresenter and then acts as that presenter's view, turning its callbacks
 * (error and loading states, play and pause, recording, snapshots, download progress, timeline
 * data) into changes of visibility, enabled state and alpha on the widgets. User input arrives
 * three ways: RXClickUtils clicks land in rxOnClick, portrait controller buttons in
 * onCameraVideoControllerChildClick, and finished timeline drags in OnBarMoveListener; most of it
 * is forwarded to the presenter. Orientation changes go to the presenter, which calls back
 * screenViewConfigurationChanged to switch between the portraitScreen and fullScreen layouts.
 * onCreate must create the presenter before initToolbar, initView and initData, because those read
 * its capability and orientation flags.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.blackpanel.presenter.CameraPlaybackPanelPresenter;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.ipc.panel.api.AbsCameraPlaybackService;

import java.lang.ref.WeakReference;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import unnamed.TimeFormatUtils;
import unnamed.AnimRes2;
import unnamed.AttrRes;
import androidx.appcompat.app.AlertDialog;
import unnamed.CameraViewIds;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.LayoutRes4;
import unnamed.CameraStringIds;
import unnamed.DialogLayoutRes;

public class CameraPlaybackActivity extends BaseCameraActivity implements ICameraPlaybackView, RXClickUtils.IRxCallback, CameraCloudVideoController.OnChildClickListener {

    /**
     * Created in initPresenter before any view setup; nearly every view method reads its
     * isPortrait and isSupport flags, so it must not be null once initView starts.
     */
    public CameraPlaybackPanelPresenter mPresenter;

    /**
     * Playback surface. The presenter gets its created view in onResume and again in the onCreated
     * callback.
     */
    public ThingCameraView mVideoView;

    /**
     * Overlay for snapshot results. requestVideoLayout gives it the video view's layout params; in
     * landscape it shows a taken photo and flicker-animates toward the snapshot or record button.
     */
    public FlickerImageView mIvCameraPhoto;

    /**
     * Date label. A click opens the presenter's calendar. It is disabled while a time range is
     * being selected, and by the no-sdcard and two-id error paths.
     */
    public DrawableTextView mTvMonth;

    public  ImageView mIvFullScreen;

    public TextView mTBTitleView;

    /**
     * Holds the timeline. resetTimerBarView rewrites the RelativeLayout params of either this
     * frame or its parent for each orientation.
     */
    public FrameLayout mFLTimeBarView;

    private LinearLayout playbackNoSdcard;

    /**
     * Landscape-only play and pause button, faded in and out by screenToolBarShow and hidden again
     * by portraitScreen.
     */
    private ImageView mFullPlayBtn;

    private CameraFullToolBar fullToolBar;

    /**
     * Shared overlay for connecting, busy, error and loading states; showState and showErrorState
     * also bind its retry and wake-up children to rxOnClick.
     */
    public  LoadingImageView mLoadingImageView;

    private ChronometerLayout mTimer;

    private PhotoLayout mCameraPhotoLayout;

    /**
     * Mobile-data warning; showCameraPlaybackUI shows it at most once per activity, tracked by
     * isShowNetTip.
     */
    private MobileNetworkTipLayout mobileNetworkTipLayout;

    /**
     * Landscape snapshot, record and talk buttons; the talk button is themed and handled as a mute
     * toggle.
     */
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;

    /**
     * Portrait control bar whose child clicks go to onCameraVideoControllerChildClick rather than
     * rxOnClick.
     */
    public CameraCloudVideoController mCameraVideoController;

    /**
     * Portrait speed label, shown only if the presenter supports play speed; updatePlayBackSpeed
     * writes the same text here and into the full-screen label.
     */
    private TextView mTvCameraSpeed;

    private TextView mTvCameraSpeedFullScreen;

    /**
     * Portrait row holding the mute and full-screen buttons, visible only when controls are
     * enabled in portrait.
     */
    private RelativeLayout cameraVideoOperaRl;

    /**
     * On-screen duration text; showVideoOsd shows it and every error or loading path hides it.
     */
    private TextView mCameraVideoOsd;

    private CloudTimebarView mTimeView;

    /**
     * Progress dialog, created lazily by showProgress or showDownloadStart and reset to null when
     * destroyed, so later progress updates become no-ops until a new one is made.
     */
    private CloudProgressView mProgressView;

    private ImageView mMuteView;

    /**
     * Format prompt, built on first use and reused on later calls, so its click handler is
     * attached only once.
     */
    private AlertDialog mDialog;

    /**
     * Portrait and landscape zoom buttons share one click callback, and both follow the video
     * view's zoom listener.
     */
    private ScaleButtonView mScaleButton;
    private ScaleButtonView mScaleButtonFull;

    /**
     * Bar that holds the download confirm button; it is shown when selection starts from the
     * download button and hidden when selection ends.
     */
    private CameraCloudVideoOpera mCameraCloudVideoOpera;

    private LinearLayout timelineTip;

    /**
     * Playback start time from the intent extra, 0 when absent, handed to the presenter in
     * initData.
     */
    private int startPlaytime;

    /**
     * Set while any playAni animation runs; playAni drops new requests until it clears, so one
     * flag serialises all toolbar animations.
     */
    private boolean isAnimation = false;

    /**
     * Value passed to the video view on the next tap; videoViewClick flips it after each use.
     */
    public boolean autoRotation = true;

    private boolean isShowNetTip;

    /**
     * Intent flag, false by default, forwarded to the presenter in initData.
     */
    private boolean destroyCamera;

    /**
     * Bounds of the range dragged on the timeline, read by the download confirm click; both return
     * to 0 when selection mode closes.
     */
    private long mSelectStartTime;

    private long mSelectEndTime;

    /**
     * Landscape layout: the root stops fitting system windows, the window may go full screen, the
     * action bar is hidden, the video views get landscape params, the portrait controls are
     * hidden, the timeline drops to a bottom strip, and the presenter then shows its own
     * full-screen controls.
     */
    private void fullScreen() {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        View mRootView = viewGroup.getChildAt(0);
        mRootView.setFitsSystemWindows(false);

        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (findViewById(CameraViewIds.action_bar_layout) != null) {
            findViewById(CameraViewIds.action_bar_layout).setVisibility(View.GONE);
        }

        // Runs before the guard below; requestVideoLayout has its own null check, so the video
        // resize still applies even if the portrait controls are not yet found.
        requestVideoLayout(false);

        // Returns before touching portrait controls that initView has not assigned yet; in that
        // case the presenter's showFullScreen is skipped as well.
        if (mCameraVideoController == null || cameraVideoOperaRl == null
                || mIvFullScreen == null || mMuteView == null || mTvMonth == null
                || mFLTimeBarView == null) {
            return;
        }

        cameraVideoOperaRl.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        mMuteView.setVisibility(View.GONE);
        mTvMonth.setVisibility(View.GONE);
        mCameraVideoController.setVisibility(View.GONE);
        // false selects the landscape branch: the timeline is aligned to the parent bottom with a
        // 46dp height.
        resetTimerBarView(false);
        mPresenter.showFullScreen();

    }

    /**
     * Binds the three landscape buttons to rxOnClick. The talk button gets the themed operate
     * background and mute icon, and rxOnClick treats its id the same as the portrait mute view.
     */
    private void initCameraFullOperate() {
        RXClickUtils.bindRxClick(mCameraFullScreenOperateLayout.
                getChildView(CameraViewIds.camera_full_snapshot_btn), this);
        RXClickUtils.bindRxClick(mCameraFullScreenOperateLayout.
                getChildView(CameraViewIds.camera_full_record_btn), this);
        ImageView view = (ImageView) mCameraFullScreenOperateLayout.
                getChildView(CameraViewIds.camera_full_talk_btn);
        // Theme attributes resolve to resource ids, so the icons follow the current camera UI
        // theme.
        TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_operate_bg);
        view.setBackgroundResource(typedValue.resourceId);
        typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_mute);
        view.setImageResource(typedValue.resourceId);
        RXClickUtils.bindRxClick(mCameraFullScreenOperateLayout.
                getChildView(CameraViewIds.camera_full_talk_btn), this);
    }

    /**
     * The full-screen back button leads to switchToPortrait in rxOnClick; mute and clarity are
     * hidden on this bar, since muting in landscape goes through the talk button.
     */
    private void initCameraFulltoolBar() {
        RXClickUtils.bindRxClick(fullToolBar.getChildView(CameraViewIds.camera_toolbar_back), this);
        fullToolBar.getChildView(CameraViewIds.camera_full_mute).setVisibility(View.GONE);
        fullToolBar.getChildView(CameraViewIds.camera_full_clarity).setVisibility(View.GONE);
    }

    /**
     * Hides download and delete when the presenter lacks support and routes controller clicks to
     * this activity. Only the download confirm inside the opera bar goes through RXClickUtils, so
     * it reaches rxOnClick.
     */
    private void initController() {
        if (!mPresenter.isSupportDownload()) {
            mCameraVideoController.setChildGone(CameraViewIds.iv_cloud_download);

        }
        if (!mPresenter.isSupportDeleteByDay()) {
            mCameraVideoController.setChildGone(CameraViewIds.iv_cloud_delete);
        }
        mCameraVideoController.setOnChildClickListener(this);
        mCameraVideoController.getChildView(CameraViewIds.iv_cloud_play).setContentDescription("tuya_ipc_playback_play");
        mCameraVideoController.getChildView(CameraViewIds.iv_cloud_snapshot).setContentDescription("tuya_ipc_playback_snap");
        mCameraVideoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
        //下载点击事件
        RXClickUtils.bindRxClick(mCameraCloudVideoOpera.getChildView(CameraViewIds.ll_cloud_download), this);

    }

    /**
     * Reads the intent extras, which fall back to false and 0 when missing, and pushes them to the
     * presenter. It must run after initView, because updateDayText writes into mTvMonth and
     * mTimeView.
     */
    private void initData() {
        if (getIntent() != null) {
            destroyCamera = getIntent().getBooleanExtra("destroyCamera", false);
            startPlaytime = getIntent().getIntExtra("extra_playback_start_time", 0);
        }
        mPresenter.setDestroyCamera(destroyCamera);
        String day = mPresenter.getCurrentPlaybackDay();
        updateDayText(day);
        mPresenter.setStartPlayTime(startPlaytime);
    }

    /**
     * Starts a one-shot animation on a view and applies the target visibility only in
     * onAnimationEnd, so a hidden view stays hidden until the animation finishes.
     */
    private void playAni(final View view, int aniRes, final int status) {

        Animation animLoad = AnimationUtils.loadAnimation(this, aniRes);
        animLoad.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The timeline is forced visible whenever the animation ends in portrait, so a
                // hide animation that finishes after the switch back to portrait cannot leave it
                // gone.
                if (view.getId() == CameraViewIds.ctv_playback && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(status);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A request made while an earlier playAni animation has started and not yet ended is
        // dropped, and that view keeps its current visibility.
        if (!isAnimation && view != null) {
            view.startAnimation(animLoad);
        }

    }

    /**
     * Moves the timeline between layouts. It changes the frame itself if its params are
     * RelativeLayout params, otherwise its parent if the parent's are, and otherwise nothing.
     * Portrait places it 134dp tall below the date label; landscape pins it 46dp tall to the
     * bottom.
     */
    private void resetTimerBarView(boolean isVertical) {

        if (isVertical) {
            ViewGroup vp = (ViewGroup) mFLTimeBarView.getParent();
            ViewGroup.LayoutParams layoutParams = null;
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                vp = mFLTimeBarView;
            } else if (!(vp.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                vp = null;
            }

            // A new params object replaces whatever margins or rules the target had, so only full
            // width, 134dp height and the BELOW rule remain.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) DensityUtil.dip2px(134));
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, CameraViewIds.dtv_month);

            if (vp != null) {
                vp.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup vp = (ViewGroup) mFLTimeBarView.getParent();
            ViewGroup.LayoutParams layoutParams = null;
            // Landscape keeps the existing params and edits them in place, so other rules and
            // margins survive.
            if (mFLTimeBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                vp = mFLTimeBarView;
                layoutParams = (RelativeLayout.LayoutParams) vp.getLayoutParams();
            } else {
                if (vp.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    layoutParams = (RelativeLayout.LayoutParams) vp.getLayoutParams();
                }
            }

            // If neither the frame nor its parent has RelativeLayout params, landscape leaves the
            // layout unchanged.
            if (layoutParams != null) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, 0);
                layoutParams.height = (int) DensityUtil.dip2px(46);
                vp.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Precedence: a reconnect in progress shows the connecting state, then a busy camera shows the
     * busy state, and only otherwise is the given error shown with its retry text bound to doRetry
     * through rxOnClick.
     */
    private void showErrorState(String error, String msg) {
        if (mPresenter.isReconnect()) {
            showConnecting();
        } else if (mPresenter.isInBusy()) {
            errorCameraInBusy();
        } else {
            mLoadingImageView.setErrorState(error, msg);
            RXClickUtils.bindRxClick(mLoadingImageView.getChildView(CameraViewIds.tv_error), this);
        }
    }

    /**
     * Same precedence as showErrorState. With isBindEvent set, state 3 binds the error text and
     * state 0 binds the wake-up text; other states bind nothing. For example, state 4 from the
     * format dialog binds no click.
     */
    private void showState(int state, String msg, boolean isBindEvent) {
        if (mPresenter.isReconnect()) {
            showConnecting();
        } else if (mPresenter.isInBusy()) {
            errorCameraInBusy();
        } else {
            mLoadingImageView.setState(state, msg);
            if (isBindEvent) {
                if (state == 3) {
                    RXClickUtils.bindRxClick(mLoadingImageView.getChildView(CameraViewIds.tv_error), this);
                } else if (state == 0) {
                    RXClickUtils.bindRxClick(mLoadingImageView.getChildView(CameraViewIds.tv_wake_up), this);
                }
            }
        }

    }

    /**
     * Blinks the timeline tip by fading alpha from 1.0 to 0.2 and back. With repeat count 4 the
     * 1500 ms pass runs 5 times, about 7.5 s in all, and then the tip is hidden and its animation
     * cleared.
     */
    private void showTip() {
        timelineTip.clearAnimation();
        timelineTip.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(4);
        timelineTip.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timelineTip.setVisibility(View.GONE);
                timelineTip.clearAnimation();
            }
        });
    }

    /**
     * The portrait row appears only when enabled in portrait; otherwise it is hidden, and that
     * includes landscape. Controller and full-screen buttons are toggled in every orientation, the
     * full-screen ones dimmed to half alpha, and disabling also stops the record timer.
     */
    @Override
    public void allControllerBtnEnableState(boolean enable) {
        if (enable && mPresenter.isPortrait()) {
            cameraVideoOperaRl.setVisibility(View.VISIBLE);
            mMuteView.setVisibility(View.VISIBLE);
            mIvFullScreen.setVisibility(View.VISIBLE);
            mIvFullScreen.setEnabled(true);

        } else {
            cameraVideoOperaRl.setVisibility(View.GONE);
            mMuteView.setVisibility(View.GONE);
            mIvFullScreen.setVisibility(View.GONE);
        }
        mCameraVideoController.setChildEnabled(enable, CameraViewIds.iv_cloud_snapshot,
                CameraViewIds.iv_cloud_play, CameraViewIds.iv_cloud_record, CameraViewIds.iv_cloud_delete, CameraViewIds.iv_cloud_download);

        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(enable);
        mFullPlayBtn.setEnabled(enable);
        mFullPlayBtn.setAlpha(enable ? 1f : 0.5f);
        mTvCameraSpeedFullScreen.setEnabled(enable);
        mTvCameraSpeedFullScreen.setAlpha(enable ? 1f : 0.5f);
        if (!enable) {
            mTimer.stopRecordRefresh();
        }
        mScaleButtonFull.setEnabled(enable);
    }

    @Override
    public void clearTimeViewPieceData() {
        // Passing false here drops the timeline's pending query-new-data state; updatePlayUIStatus
        // does the same when playback starts.
        mTimeView.setQueryNewVideoData(false);
    }

    @Override
    public void controlTimeBar(boolean canTouch) {
        // Null-safe, since the presenter may call this before initView finds the timeline; the
        // flag goes to setNotTouch unchanged.
        if (mTimeView != null) {
            mTimeView.setNotTouch(canTouch);
        }
    }

    @Override
    public void dismissProgress() {
        // Destroys the dialog and drops the reference, so the next showProgress or
        // showDownloadStart builds a fresh one.
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
    }

    @Override
    public void dissmissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    /**
     * Shows the no-sdcard panel and its toolbar styling and disables the date label; the control
     * buttons are left as they are.
     */
    @Override
    public void errorByNoSdcardCameraPlaybackUI() {

        setPlaybackNoSdcardVisibility(true);
        mTvMonth.setEnabled(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Shows state 4 with the given message and no click binding, then disables every control.
     */
    @Override
    public void errorBySdcardCameraPlaybackUI(int errorId) {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        showState(4, getString(errorId), false);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Busy message with a retry prompt whose tap reaches doRetry; the controls stay disabled until
     * the presenter re-enables them.
     */
    @Override
    public void errorCameraInBusy() {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        mLoadingImageView.setErrorState(getString(CameraStringIds.ipc_state_busy),
                getString(CameraStringIds.ipc_p2p_connect_retry));
        RXClickUtils.bindRxClick(mLoadingImageView.getChildView(CameraViewIds.tv_error),
                this);
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Single-id error: retry label from resources, date label left enabled so another day can
     * still be picked.
     */
    @Override
    public void errorCameraPlaybackUI(int errorId) {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        showErrorState(getString(errorId),
                getString(CameraStringIds.ipc_panel_monitor_retry));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Two-id error: both strings come from the caller, and unlike the single-id version the date
     * label is disabled.
     */
    @Override
    public void errorCameraPlaybackUI(int errorId1, int errorId2) {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(false);
        showErrorState(getString(errorId1), getString(errorId2));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return getString(CameraStringIds.pps_flashback);
    }

    /**
     * The presenter receives this activity as both context and view, along with the device id and
     * screen width. If the playback micro-service is registered it is told to play this device;
     * otherwise that step is skipped.
     */
    public void initPresenter() {
        mPresenter = new CameraPlaybackPanelPresenter(CameraPlaybackActivity.this,
                mDevId, CameraPlaybackActivity.this, getScreenWidth());
        AbsCameraPlaybackService absCameraPlaybackService = ((AbsCameraPlaybackService) MicroServiceManager.getInstance().findServiceByName(AbsCameraPlaybackService.class.getName()));
        if (absCameraPlaybackService != null)
            absCameraPlaybackService.playVideo(mDevId);

    }

    @Override
    public void initSystemBarColor() {
        // The base class decides whether this activity may touch FLAG_FULLSCREEN; fullScreen and
        // portraitScreen apply the same check.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Black status bar, page title and white back arrow; setPlaybackNoSdcardVisibility may later
     * switch to the dark arrow and white toolbar.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();

        StatusBarCompat.setStatusBarColor(this, 0xFF000000);
        mTBTitleView = (TextView) findViewById(CameraViewIds.tb_title_view);
        mTBTitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);

    }

    /**
     * The callback is set before createVideoView so that onCreated can reach the presenter; zoom
     * gestures on the surface keep both scale buttons showing the current factor.
     */
    public void initVideo() {
        mVideoView = (ThingCameraView) findViewById(CameraViewIds.camera_playback_video_view);
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVideoView.setZoomListener(new OnRenderZoomListener() {

            @Override
            public void onZoomFree(float oldZoomFactor, float newZoomFactor) {
                updateScaleButtonText(newZoomFactor);
            }});
    }

    /**
     * Finds and wires every widget. Order matters: initVideo must create mVideoView, and
     * mFLTimeBarView and the scale buttons must be found, before requestVideoLayout and
     * resetTimerBarView run at the end. The controls start disabled until showCameraPlaybackUI
     * enables them.
     */
    public void initView() {
        //init 摄像头无sdcad
        playbackNoSdcard = (LinearLayout) findViewById(CameraViewIds.playback_no_sdcard);
        //init date view
        mTvMonth = (DrawableTextView) findViewById(CameraViewIds.dtv_month);
        RXClickUtils.bindRxClick(mTvMonth, this);
        //全屏操作功能栏
        fullToolBar = (CameraFullToolBar) findViewById(CameraViewIds.camera_full_screen_too_bar);
        initCameraFulltoolBar();
        //加载状态
        mLoadingImageView = (LoadingImageView) findViewById(CameraViewIds.camera_loading_img);
        //录像状态
        mTimer = (ChronometerLayout) findViewById(CameraViewIds.camera_record_ly);
        //拍照photo
        mIvCameraPhoto = (FlickerImageView) findViewById(CameraViewIds.camera_iv_photo);
        mCameraPhotoLayout = (PhotoLayout) findViewById(CameraViewIds.camera_photo_layout);
        mobileNetworkTipLayout = (MobileNetworkTipLayout) findViewById(CameraViewIds.camera_network_layout);
        RXClickUtils.bindRxClick(mCameraPhotoLayout.getPhotoBtn(), this);
        mMuteView = (ImageView) findViewById(CameraViewIds.iv_camera_mute);
        RXClickUtils.bindRxClick(mMuteView, this);
        mTvCameraSpeed = (TextView) findViewById(CameraViewIds.tv_camera_speed);
        mTvCameraSpeed.setVisibility(mPresenter.isSupportPlaySpeed() ? View.VISIBLE : View.GONE);
        RXClickUtils.bindRxClick(mTvCameraSpeed, this);
        mTvCameraSpeedFullScreen = (TextView) findViewById(CameraViewIds.tv_camera_speed_full_screen);
        RXClickUtils.bindRxClick(mTvCameraSpeedFullScreen, this);

        cameraVideoOperaRl = (RelativeLayout) findViewById(CameraViewIds.camera_playback_opera_rl);
        mIvFullScreen = (ImageView) findViewById(CameraViewIds.iv_full_screen);
        RXClickUtils.bindRxClick(mIvFullScreen, this);

        initVideo();

        mCameraVideoOsd = (TextView) findViewById(CameraViewIds.tv_camera_video_osd);

        mTimeView = (CloudTimebarView) findViewById(CameraViewIds.ctv_playback);
        mTimeView.setUnitMode(ThingTimelineUnitMode.Mode_600);
        // The listener holds the activity through a WeakReference, so the timeline does not keep a
        // destroyed activity alive.
        mTimeView.setOnBarMoveListener(new OnBarMoveListener(this));
        mTimeView.setTimeZone(CameraTimeUtil.getDeviceTimeZone(mDevId));
        // Records the range dragged during download selection; rxOnClick later sends these two
        // values to downloadSelect.
        mTimeView.setOnSelectedTimeListener(new CloudTimebarView.OnSelectedTimeListener() {
            @Override
            public void onDragging(long startTime, long endTime) {
                mSelectStartTime = startTime;
                mSelectEndTime = endTime;
            }
        });

        mCameraVideoController = (CameraCloudVideoController) findViewById(CameraViewIds.camera_cloud_controller);
        //云录像视频操作栏
        mCameraCloudVideoOpera = (CameraCloudVideoOpera) findViewById(CameraViewIds.camera_cloud_opera);
        // Needs mCameraCloudVideoOpera assigned just above, because it binds the download confirm
        // button inside that bar.
        initController();
        timelineTip = (LinearLayout) findViewById(CameraViewIds.timeline_tip);
        // Starts the tip blink on every launch; requestVideoLayout(false) hides it when the screen
        // is in landscape.
        showTip();
        mFLTimeBarView = (FrameLayout) findViewById(CameraViewIds.fl_timebar_view);

        //全屏操作按钮文本和图片
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(CameraViewIds.camera_full_screen_ol);
        initCameraFullOperate();
        //全屏暂停or播放
        mFullPlayBtn = (ImageView) findViewById(CameraViewIds.iv_camera_full_play);
        RXClickUtils.bindRxClick(mFullPlayBtn, this);
        mScaleButton = (ScaleButtonView) findViewById(CameraViewIds.camera_playback_scale_button);
        mScaleButtonFull = (ScaleButtonView) findViewById(CameraViewIds.camera_playback_scale_button_full);
        // Both zoom buttons set an exact factor on the video view, whose zoom listener then
        // updates the text on both buttons.
        ScaleButtonView.ClickCallback scaleDelegate = new ScaleButtonView.ClickCallback() {

            @Override
            public void onScale(float scaleFactor) {
                mVideoView.setExactScaleFactor(scaleFactor);

            }};
        mScaleButton.setClickCallback(scaleDelegate);
        mScaleButtonFull.setClickCallback(scaleDelegate);

        requestVideoLayout(true);
        // The timeline layout follows the orientation the presenter reports, since the activity
        // may start in landscape.
        resetTimerBarView(mPresenter.isPortrait());
        allControllerBtnEnableState(false);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * State 0 shows the unmute icon on both the portrait mute view and the landscape talk button;
     * any other value shows the mute icon.
     */
    @Override
    public void muteView(int muteState) {
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.
                getChildView(CameraViewIds.camera_full_talk_btn);
        if (muteState == 0) {
            mMuteView.setImageResource(R.drawable.camera_unmute);

            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_unmute);
            talkBtn.setImageResource(typedValue.resourceId);
        } else {
            mMuteView.setImageResource(R.drawable.camera_mute);
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_mute);
            talkBtn.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    public void noDeviceOnline() {
        // State 4 with the offline text and no retry binding, then all controls disabled.
        mLoadingImageView.setState(4,
                getString(CameraStringIds.equipment_offline));
        allControllerBtnEnableState(false);
    }

    @Override
    public void onBackPressed() {
        // While a time range is being selected, back leaves selection mode and resumes playback
        // instead of closing the screen.
        if (mTimeView != null && mTimeView.isSelectTimeArea()) {
            showTimeBarSelectView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches portrait controller buttons to the presenter. Delete enters selection mode, which
     * pauses playback, and then asks the presenter to delete the day. Download shows the
     * selectable area and the download bar, then enters selection mode.
     */
    @Override
    public void onCameraVideoControllerChildClick(int id) {
        if (id == CameraViewIds.iv_cloud_play) {
            //暂停or播放
            mPresenter.cameraPlaybackPauseOrResume();
        } else if (id == CameraViewIds.iv_cloud_snapshot) {
            //拍照
            mPresenter.snapshotClick();
        } else if (id == CameraViewIds.iv_cloud_record) {
            //录像
            mPresenter.handleRecordClick();
        } else if (id == CameraViewIds.iv_cloud_delete) {
            //删除当天所有的回放
            showTimeBarSelectView(true);
            mPresenter.deleteCurrentDayPlayback();
        } else if (id == CameraViewIds.iv_cloud_download) {
            //下载当天某时间段的回放
            mTimeView.showSelectTimeArea(true);
            // These two bounds are passed unchanged to the timeline's selection range.
            mTimeView.setSelectTimeAreaRange(10, 600);
            mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
            mCameraCloudVideoOpera.showDownloadView();
            showTimeBarSelectView(true);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The timeline is told about the new orientation before the presenter, which calls
        // screenViewConfigurationChanged to rebuild the layout.
        if (mTimeView != null) {
            mTimeView.setChangeOrientation(true, newConfig.orientation);
        }

        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initPresenter, because the presenter takes this activity
        // as its view.
        setContentView(LayoutRes4.camera_playback_activity_newui_panel);
        initPresenter();

        // If the camera fails the presenter's init check, the activity finishes without building
        // any views; Android then goes straight to onDestroy, so onResume and onPause, which use
        // mVideoView, do not run.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even after an early finish in onCreate, since the presenter is always created
        // first.
        mPresenter.onDestroy();
        if (timelineTip != null) {
            timelineTip.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter pauses before the video surface.
        mPresenter.onPause();
        mVideoView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets the current video view before the surface and the presenter resume,
        // so the monitor exists when playback restarts.
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the floating-window service is registered, any floating live window is dismissed
        // while this screen is in front.
        AbsCameraFloatWindowService absCameraFloatWindowService = ((AbsCameraFloatWindowService) MicroServiceManager
                .getInstance().findServiceByName(AbsCameraFloatWindowService.class.getName()));

        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.dismissFloatWindow();
        }
    }

    /**
     * A narrower toggle than allControllerBtnEnableState: on the portrait controller only play and
     * snapshot change, plus the full-screen operate buttons, full-screen play, zoom, speed and
     * mute; the speed and mute views are dimmed to half alpha; visibility is not touched.
     */
    @Override
    public void otherControllerBtnEableLiveState(boolean enable) {
        mCameraVideoController.setChildEnabled(enable, CameraViewIds.iv_cloud_play, CameraViewIds.iv_cloud_snapshot);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        mFullPlayBtn.setEnabled(enable);
        mScaleButtonFull.setEnabled(enable);
        mTvCameraSpeedFullScreen.setEnabled(enable);
        mTvCameraSpeedFullScreen.setAlpha(enable ? 1f : 0.5f);
        mMuteView.setEnabled(enable);
        mMuteView.setAlpha(enable ? 1f : 0.5f);

    }

    @Override
    public void playbackOverUI() {
        // Disables full screen once playback ends; portraitScreen and allControllerBtnEnableState
        // turn it back on.
        if (mIvFullScreen != null) {
            mIvFullScreen.setEnabled(false);
        }
    }

    /**
     * Reverse of fullScreen: clears full-screen mode, restores the action bar and portrait video
     * params, shows the portrait controls, hides the landscape ones, and gives the timeline its
     * 134dp slot below the date label.
     */
    public void portraitScreen() {

        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (findViewById(CameraViewIds.action_bar_layout) != null) {
            findViewById(CameraViewIds.action_bar_layout).setVisibility(View.VISIBLE);
        }

        requestVideoLayout(true);

        // Returns early if initView has not found these views; the window and video changes above
        // still apply.
        if (mCameraVideoController == null || mCameraFullScreenOperateLayout == null
                || cameraVideoOperaRl == null || mIvFullScreen == null
                || mMuteView == null || mTvMonth == null || mFullPlayBtn == null
                || fullToolBar == null || mFLTimeBarView == null) {
            return;
        }

        mCameraVideoController.setVisibility(View.VISIBLE);
        mCameraFullScreenOperateLayout.setVisibility(View.GONE);
        mTvCameraSpeedFullScreen.setVisibility(View.GONE);
        cameraVideoOperaRl.setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        mIvFullScreen.setEnabled(true);
        mMuteView.setVisibility(View.VISIBLE);
        mTvMonth.setVisibility(View.VISIBLE);
        mFullPlayBtn.setVisibility(View.GONE);
        fullToolBar.setVisibility(View.GONE);
        resetTimerBarView(true);
        mScaleButtonFull.setVisibility(View.GONE);

    }

    /**
     * A single params object from the base class is applied to the video, photo overlay and
     * loading view so that they cover the same area. Portrait shows the scale button only if
     * supported; landscape hides the tip and the portrait scale button.
     */
    public void requestVideoLayout(boolean isVertical) {

        // Guard for calls made before initView, for example from an early orientation callback.
        if (mVideoView == null || mIvCameraPhoto == null || mLoadingImageView == null) {
            return;
        }
        RelativeLayout.LayoutParams videoRlp = getLayoutParamsForVideoView(isVertical);
        mVideoView.setLayoutParams(videoRlp);
        mIvCameraPhoto.setLayoutParams(videoRlp);
        mLoadingImageView.setLayoutParams(videoRlp);

        if (isVertical) {
            if (mPresenter.isSupportScaleButton()) {
                mScaleButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (timelineTip != null) {
                timelineTip.setVisibility(View.GONE);
            }

            mScaleButton.setVisibility(View.GONE);
        }
        mVideoView.requestLayout();
    }

    /**
     * Central click handler for every RXClickUtils binding, matched by view id. The portrait mute
     * and landscape talk buttons both toggle mute, and both photo views open the local album.
     */
    @Override
    public void rxOnClick(View v) {

        if (CameraViewIds.iv_camera_mute == v.getId() || CameraViewIds.camera_full_talk_btn == v.getId()) {
            mPresenter.setMuteValue();
        } else if (CameraViewIds.iv_full_screen == v.getId()) {
            switchToLandscape();
        } else if (CameraViewIds.camera_toolbar_back == v.getId()) {
            switchToPortrait();
        } else if (CameraViewIds.iv_camera_full_play == v.getId()) {
            mPresenter.cameraPlaybackPauseOrResume();
        } else if (CameraViewIds.camera_full_record_btn == v.getId()) {
            mPresenter.handleRecordClick();
        } else if (CameraViewIds.dtv_month == v.getId()) {
            mPresenter.calendManagerShow();
        } else if (CameraViewIds.camera_full_snapshot_btn == v.getId()) {
            mPresenter.snapshotClick();
        } else if (CameraViewIds.tv_error == v.getId()) {
            mPresenter.doRetry();
        } else if (CameraViewIds.camera_tv_goto_photos == v.getId() || CameraViewIds.camera_iv_photo == v.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        }else if (CameraViewIds.ll_cloud_download == v.getId()){
                // Sends the dragged range; if nothing was dragged since selection mode last
                // closed, both values are 0.
                mPresenter.downloadSelect(mSelectStartTime,mSelectEndTime);
        }else if (CameraViewIds.tv_camera_speed == v.getId() || CameraViewIds.tv_camera_speed_full_screen == v.getId()) {
            mPresenter.setPlayBackSpeed();
        }
    }

    /**
     * Slides the landscape controls in or out. Speed and zoom are animated only when the presenter
     * supports them, so unsupported ones stay hidden.
     */
    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            playAni(fullToolBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, AnimRes2.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
            }
            playAni(mTimeView, AnimRes2.camera_c_push_up_in, View.VISIBLE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, AnimRes2.camera_push_left_in, View.VISIBLE);
            }
        } else {
            playAni(fullToolBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, AnimRes2.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, AnimRes2.camera_newui_push_down_out, View.GONE);
            if (mPresenter.isSupportPlaySpeed()) {
                playAni(mTvCameraSpeedFullScreen, AnimRes2.camera_newui_push_down_out, View.GONE);
            }
            playAni(mTimeView, AnimRes2.camera_push_down_out, View.GONE);
            if (mPresenter.isSupportScaleButton()) {
                playAni(mScaleButtonFull, AnimRes2.camera_push_left_out, View.GONE);
            }
        }
    }

    /**
     * Called by the presenter after a rotation; any photo preview is hidden after each switch.
     */
    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            portraitScreen();
        } else {
            fullScreen();
        }
        if (mCameraPhotoLayout != null) {
            mCameraPhotoLayout.setVisibility(View.GONE);
        }
        if (mIvCameraPhoto != null) {
            mIvCameraPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentTimeInMillisecond(long timeInMillisecond) {
        mTimeView.setCurrentTimeInMillisecond(timeInMillisecond);
    }

    @Override
    public void setDeleteAndDownloadEnabled(boolean enable) {
        mCameraVideoController.setChildEnabled(enable, CameraViewIds.iv_cloud_delete, CameraViewIds.iv_cloud_download);
    }

    @Override
    public void setMaxScaleFactor(float maxScaleFactor) {
        // Zero or negative factors are ignored; a positive one is applied to both buttons and to
        // the video view so that they agree on the limit.
        if (maxScaleFactor > 0) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            mVideoView.setMaxScaleFactor(maxScaleFactor);

        }
    }

    /**
     * Shows or hides the no-storage panel. NVR sub-devices get the storage texts and icon, other
     * cameras the sdcard ones. The toolbar is restyled on every call: white with black title and
     * dark arrow only when the panel shows under the old camera theme, otherwise transparent with
     * white title and arrow.
     */
    public void setPlaybackNoSdcardVisibility(boolean show) {
        playbackNoSdcard.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ImageView imageView = (ImageView) playbackNoSdcard.findViewById(CameraViewIds.iv_icon);
            TextView tvTitle = (TextView) playbackNoSdcard.findViewById(CameraViewIds.tv_title);
            TextView tvContent = (TextView) playbackNoSdcard.findViewById(CameraViewIds.tv_content);
            TypedValue typedValue;
            if (mPresenter.isNvrSubDevice()) {
                typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_playback_no_sdcard_nvr);
                imageView.setImageResource(typedValue.resourceId);
                tvTitle.setText(getString(CameraStringIds.nvr_storage_page_none));
                tvContent.setText(getString(CameraStringIds.nvr_storage_page_none_help_tip));
            } else {
                typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_playback_no_sdcard);
                imageView.setImageResource(typedValue.resourceId);
                tvTitle.setText(getString(CameraStringIds.ipc_sdcard_page_none));
                tvContent.setText(getString(CameraStringIds.ipc_sdcard_page_none_help_tip));
            }
        }
        // Every loading and error path calls this with false, so each of them resets the toolbar
        // to the transparent style.
        if (show && DialogLayoutRes.oldCameraTheme == CameraUIThemeUtils.getCurrentThemeResId()) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
            if (mToolBar != null) mToolBar.setBackgroundColor(Color.WHITE);
            //白背景
            mTBTitleView.setTextColor(Color.BLACK);
        } else {

            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            if (mToolBar != null) mToolBar.setBackgroundColor(Color.TRANSPARENT);
            mTBTitleView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void showCameraPlaybackUI() {
        // State 2 with no message or binding, then all controls enabled for the current
        // orientation.
        showState(2, null, false);
        allControllerBtnEnableState(true);
        // The mobile-data tip appears once, on the first success over a connection type reported
        // as "gprs", and isShowNetTip stops repeats.
        if(!isShowNetTip){
            if("gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))){
                mobileNetworkTipLayout.show();
                 isShowNetTip= true;
            }
        }

    }

    /**
     * State 1 with the stream-connect message; the controls are left as they are.
     */
    public void showConnecting() {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        mLoadingImageView.setState(1, getString(CameraStringIds.ipc_errmsg_stream_connect));
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    /**
     * Below 100 the text is the formatted percent string; at 100 or above it is the completion
     * text. If formatting throws, the bare number is used, so 42 becomes "42%". Nothing happens
     * without a progress view.
     */
    @Override
    public void showDownloadProgress(int progress) {
        if (mProgressView != null) {
            String text;
            try {
                if (progress < 100) {
                    //做兼容性处理
                    text = String.format(getString(CameraStringIds.ipc_cloud_download_precent), progress);
                } else {
                    text = getString(CameraStringIds.ipc_cloud_download_complete);
                }

            } catch (Exception e) {
                text = progress + "%";
            }
            mProgressView.setProgressWithAnimation(progress, text);
        }
    }

    @Override
    public void showDownloadStart() {
        // An existing progress view is reused. Cancel stops the download, destroys the view
        // and clears the field.
        if (mProgressView == null) {
            // An existing dialog is reused; for example, a progress view from showProgress gets
            // the cancel button turned on here.
            mProgressView = new CloudProgressView(this);
        }
        mProgressView.isShowCancel(true);
        mProgressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
            @Override
            public void onCancel() {
                // The presenter stops the download before the view is destroyed and dropped, so
                // later showDownloadProgress calls become no-ops.
                mPresenter.cancelDownload();
                mProgressView.onDestroy();
                mProgressView = null;
            }
        });
        mProgressView.showDialog();
    }

    @Override
    public void showFormatSDCardDialog() {
        if (mDialog == null) {
            // Built once; on later calls the same dialog and listener are shown again.
            mDialog = DialogUtils.simple2SyteNoDialog(CameraPlaybackActivity.this,
                    getResources().getString(CameraStringIds.ipc_sdcard_state_abnormal_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            // Only the positive button formats; the screen then shows state 4 with
                            // the format text, which binds no retry click.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mPresenter.formatSDcard();
                                showVideoLoading(4, CameraStringIds.ipc_sdcard_format);
                            }
                        }
                    });
        }
        mDialog.show();
    }

    @Override
    public void showPhoto(String URL, String bitmap) {
        // Portrait loads the photo into the photo layout. Landscape uses the overlay, asks the
        // presenter to dismiss it after 3000 ms, and binds it so a tap opens the local album.
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(URL, bitmap);
        } else {
            mIvCameraPhoto.loadImage(URL);
            mPresenter.dismissPhotoDelay(3000);
            RXClickUtils.bindRxClick(mIvCameraPhoto, this);
        }
    }

    @Override
    public void showProgress(String text) {
        // Reuses any open dialog; the cancel button is hidden and the bar is drawn full at 100
        // with the given text.
        if (mProgressView == null) {
            mProgressView = new CloudProgressView(this);
        }
        mProgressView.isShowCancel(false);
        mProgressView.setProgressWithAnimation(100, text);
        mProgressView.showDialog();

    }

    @Override
    public void showTimeBarSelectView(boolean isShow) {
        // Defaults to resuming playback when selection mode closes.
        showTimeBarSelectView(isShow, true);
    }

    @Override
    public void showToast(int msgId, int resId) {
        int status;
        // 0 selects the success icon, 1 the error icon, and any other value the alert icon; for
        // example, 2 gives the alert icon.
        if (resId == 0) {
            status = R.drawable.camera_success_tip;
        } else if (resId == 1) {
            status = R.drawable.camera_error_tip;
        } else {
            status = R.drawable.camera_alert_tip;
        }

        ToastUtil.showTipToast(this, msgId, status);
    }

    @Override
    public void showVideoLoading(int state, int textResId) {
        setPlaybackNoSdcardVisibility(false);
        mTvMonth.setEnabled(true);
        showState(state, getString(textResId), true);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoOsd(String duration) {
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            // Top margin is always 10dp; portrait uses 10sp text and a 10dp left margin, landscape
            // 14sp and 64dp, which keeps the text clear of the landscape play button.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            layoutParams.topMargin = (int) DensityUtil.dip2px(10);
            if (mPresenter.isPortrait()) {
                mCameraVideoOsd.setTextSize(10);
                layoutParams.leftMargin = (int) DensityUtil.dip2px(10);
            } else {
                mCameraVideoOsd.setTextSize(14);
                layoutParams.leftMargin = (int) DensityUtil.dip2px(64);
            }
            mCameraVideoOsd.setLayoutParams(layoutParams);
            mCameraVideoOsd.setText(duration);
        }
    }

    @Override
    public void startRecordRefresh() {
        // Mute is locked while recording; the controller and landscape buttons switch to their
        // recording look.
        mTimer.startRecordRefresh(this);
        mMuteView.setEnabled(false);
        mCameraFullScreenOperateLayout.recordState(true);
        mCameraVideoController.recordState(true);
        mCameraVideoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_record_on");
    }

    @Override
    public void startSnapshot() {
        // Portrait only flashes the overlay. Landscape first cancels any pending photo dismissal,
        // then flicker-animates the overlay for 1000 ms toward the snapshot button, using the same
        // two factors in the translation calculation and in the animation.
        if (mPresenter.isPortrait()) {
            mIvCameraPhoto.alphaAnimation();
        } else {
            mPresenter.dismissPhotoHandle();
            View root = findViewById(CameraViewIds.rl_camera_panel);
            int[] points = calculateTranslationForSnapshotAnimation(root,
                    0.17f, 0.2f, findViewById(CameraViewIds.camera_full_snapshot_btn));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f,
                    points[0], points[1], 1000, true);
        }
    }

    @Override
    public void startVideoSnapshot() {
        // Portrait does nothing here; landscape runs the snapshot animation toward the record
        // button instead.
        if (!mPresenter.isPortrait()) {
            mPresenter.dismissPhotoHandle();
            View root = findViewById(CameraViewIds.rl_camera_panel);
            int[] points = calculateTranslationForSnapshotAnimation(root, 0.17f,
                    0.2f, findViewById(CameraViewIds.camera_full_record_btn));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f,
                    points[0], points[1], 1000, true);
        }
    }

    @Override
    public void stopRecordRefresh() {
        // Stops the timer, hides it and unlocks mute, reversing startRecordRefresh.
        mTimer.stopRecordRefresh();
        mMuteView.setEnabled(true);
        mTimer.setVisibility(View.GONE);
        mCameraFullScreenOperateLayout.recordState(false);
        mCameraVideoController.recordState(false);
        mCameraVideoController.getChildView(CameraViewIds.iv_cloud_record).setContentDescription("tuya_ipc_playback_recode_off");
    }

    @Override
    public void updateDayText(String day) {
        // Besides the label, the timeline is rebuilt for that day using the current time format
        // and the device's time zone, so timeline positions match device time.
        mTvMonth.setText(day);
        String timeFormat = TimeFormatUtils.getTimeFormat();
        mTimeView.setCurrentTimeConfig(TimeFormatUtils.getTimeConfig(day, timeFormat,
                CameraTimeUtil.getDeviceTimeZone(mDevId)));
    }

    @Override
    public void updatePlayBackSpeed(String speed) {
        mTvCameraSpeed.setText(speed);
        mTvCameraSpeedFullScreen.setText(speed);
    }

    @Override
    public void updatePlayUIStatus(boolean play) {
        // true shows the camera_new_play icon, enables record and mute, and clears the timeline's
        // new-data state; false shows the pause icon and disables record and mute at half alpha.
        if (play) {
            ImageView play_button = (ImageView) mCameraVideoController.getChildView(CameraViewIds.iv_cloud_play);
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_new_play);
            play_button.setImageResource(typedValue.resourceId);
            play_button.setContentDescription("tuya_ipc_playback_play");
            mCameraVideoController.setChildEnabled(true, CameraViewIds.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            mMuteView.setEnabled(true);
            mMuteView.setAlpha(1f);
            mTimeView.setQueryNewVideoData(false);
        } else {
            ImageView play_button = (ImageView) mCameraVideoController.getChildView(CameraViewIds.iv_cloud_play);
            TypedValue typedValue = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_new_pause);
            play_button.setImageResource(typedValue.resourceId);
            play_button.setContentDescription("tuya_ipc_playback_pause");
            mCameraVideoController.setChildEnabled(false, CameraViewIds.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            mMuteView.setEnabled(false);
            mMuteView.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(play);
        // Applied after allControllerEnableByPlayState, so the landscape snapshot button stays
        // enabled and opaque whatever the play state.
        mCameraFullScreenOperateLayout.getChildView(CameraViewIds.camera_full_snapshot_btn).setEnabled(true);
        mCameraFullScreenOperateLayout.getChildView(CameraViewIds.camera_full_snapshot_btn).setAlpha(1f);

    }

    public void updateScaleButtonText(float curScaleFactor) {
        mScaleButton.updateCurrentScaleFactor(curScaleFactor);
        mScaleButtonFull.updateCurrentScaleFactor(curScaleFactor);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> dayData, long currentTime) {
        // Only the day's clips are passed to the timeline; the current time is set through
        // setCurrentTimeInMillisecond.
        mTimeView.setRecordDataExistTimeClipsList(dayData);
    }

    /**
     * Video surface callback, set in initVideo before the surface is created.
     */
    public AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            // Hands the new surface to the presenter, then sets the view's template, mode and
            // render type with the fixed values given here.
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);

        }


        @Override
        public void videoViewClick() {
            // Applies the current value and then flips it, so the first tap passes true, the next
            // false, and so on.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    @Override
    public void showTimeBarSelectView(boolean isShow, boolean resumeRealPlay) {
        // Showing pauses playback. Hiding closes the download bar, resets the selected range to 0,
        // hides the selection area and resumes playback only if asked. In both cases full screen,
        // speed and date are locked at half alpha while selection is open.
        if (isShow) {
            mPresenter.playbackPause();
        } else {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
            mSelectStartTime=0L;
            mSelectEndTime=0L;
            mTimeView.showSelectTimeArea(false);
            if (resumeRealPlay) {
                mPresenter.playbackResume();
            }
        }
        mIvFullScreen.setEnabled(!isShow);
        mIvFullScreen.setAlpha(isShow?0.5f:1f);
        mTvCameraSpeed.setEnabled(!isShow);
        mTvCameraSpeed.setAlpha(isShow?0.5f:1f);
        mTvCameraSpeedFullScreen.setEnabled(!isShow);
        mTvCameraSpeedFullScreen.setAlpha(isShow?0.5f:1f);
        mTvMonth.setEnabled(!isShow);
        mTvMonth.setAlpha(isShow?0.5f:1f);
    }

	/**
	 * Static with a WeakReference so the timeline's listener does not keep the activity alive;
	 * only a finished drag does any work.
	 */
	public static class OnBarMoveListener implements CloudTimebarView.OnBarMoveListener {
		private WeakReference<CameraPlaybackActivity> activityWeak;

		public OnBarMoveListener(CameraPlaybackActivity activity) {
			activityWeak = new WeakReference<>(activity);
		}

		@Override
		public void onBarActionDown() {

		}

		@Override
		public void onBarMove(long zoomStartTime, long zoomEndTime, long newTime) {

		}

		@Override
        public void onBarMoveFinish(final long zoomStartTime, final long zoomEndTime, final long newTime) {
			// Returns without effect once the activity has been collected.
			if (activityWeak == null || activityWeak.get() == null) {
				return;
			}
			// All three values at -1 mean there is nothing to seek; the timeline is only allowed
			// to query data again.
			if (-1 == zoomStartTime && -1 == zoomEndTime && -1 == newTime) {
				activityWeak.get().mTimeView.setCanQueryData();
				return;
			}
			// The presenter decides through this callback whether a running recording blocks the
			// seek: onContinue only re-enables querying, onStop seeks.
			RecordCallback operateCallBack = new RecordCallback() {
				@Override
				public void onContinue() {
					activityWeak.get().mTimeView.setCanQueryData();
				}

				@Override
				public void onStop() {
					TimePieceBean currentTimePeaceBean = new TimePieceBean();
					// The times are narrowed to int, so they must fit in int range to reach the
					// seek intact.
					currentTimePeaceBean.setStartTime((int) zoomStartTime);
					currentTimePeaceBean.setPlayTime((int) newTime);
					currentTimePeaceBean.setEndTime((int) zoomEndTime);

					activityWeak.get().mPresenter.backVideoSeek(currentTimePeaceBean);
					activityWeak.get().mTimeView.setCanQueryData();
				}
			};
            // The seek happens only after the presenter has checked the recording state and called
            // onStop.
            activityWeak.get().mPresenter.checkRecordingAction(operateCallBack);
		}
	}
}
