/*
 * Runs the live-view panel for one camera device. It sends user actions to a CameraPanelPresenter
 * and carries out the ICameraPanelView callbacks that the presenter uses to drive the UI. onCreate
 * builds the presenter before the toolbar and the views, because both read from it, and skips all
 * view setup when the presenter's camera check fails. Taps from many views go through RXClickUtils
 * into rxOnClick, which dispatches on the view id. Rotation goes through the presenter and returns
 * as screenViewConfigurationChanged, which switches between the portrait and full-screen layouts.
 * Teardown is split between a finishing onPause and onDestroy through destroyPanel.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.blackpanel.fragment.CameraCloudPlatformFragment;
import com.tuya.smart.camera.blackpanel.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.blackpanel.utils.MenuPopUtil;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.calverex.smart.camera.blackpanel.view.ScaleButtonView;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.loading.LoadingItemView;
import com.tuya.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityConfigurator;
import unnamed.ActivityInitHelper;
import unnamed.AnimRes2;
import com.calverex.smart.api.MicroContext;
import androidx.fragment.app.FragmentTransaction;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.MenuRes;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;

/**
 * Acts as both the presenter's view and the receiver of throttled clicks. Many fields start null
 * and are set only in initView or onPrepareOptionsMenu, so calls into them depend on that setup
 * having run.
 */
public class CameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, RXClickUtils.IRxCallback {

    private static final String TAG = "CameraPanelActivity";

    private CallingLayout callingLayout;
    private FrameLayout actionBarFl;
    private FlickerImageView mIvCameraPhoto;
    private TextView mCameraVideoOsd;
    private TabViewLayout mTabViewLayout;
    private NewUIPTZControlView mFullPtzView;
    private PhotoLayout mCameraPhotoLayout;
    private ScaleButtonView mScaleButton;
    private ScaleButtonView mScaleButtonFull;
    private TextView mTvWifiSignal;
    private LinearLayout cameraBottomLl;
    private LinearLayout guideLl;
    private TextView mTBTitleView;

    /**
     * Set the first time the mobile-data tip is shown in showCameraLiveUI, so the tip appears at
     * most once per activity instance even though live UI can be shown many times.
     */
    private boolean isShowNetTip;
    /**
     * Plays the same role for the low-battery tip in showWirelessElectricity, which shows it at
     * most once per instance.
     */
    private boolean isShowLowElectricTip;

    /**
     * Created in onCreate before any view setup, because initToolbar, initView and most callbacks
     * read from it.
     */
    public CameraPanelPresenter mPresenter;
    private ConstraintLayout cameraVideoOperaCL;
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;
    private CameraFullToolBar mFullToolBar;
    private RippleGroupView mRipSpeaking;
    /**
     * The alert-siren menu item, assigned in onPrepareOptionsMenu. It is null until the menu has
     * been prepared, so the methods that touch it check for null first.
     */
    private MenuItem stateItem;
    /**
     * True from the moment a press-and-hold on a talk button fires its long click until the
     * matching touch up or cancel. Only then is one-way talk stopped. While it is true, the
     * overflow menu button is also ignored.
     */
    private boolean isSpeakLongClick;
    private ChronometerLayout mTimerLayout;
    private ImageView mCameraIvOverlay;
    /**
     * Mirrors the last enable state passed to allControllerBtnEnableState while the siren item
     * exists. It starts false, so siren taps are ignored until the controls have been enabled
     * once.
     */
    private boolean isSirenClick;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    private MobileNetworkTipLayout lowElectricTipLayout;
    /**
     * Marks that destroyPanel's first stage has run, which changes what its next call does.
     */
    private boolean isDestroyed = false;
    private ImageView fullScreenSpeakView;

    private View fullView;
    private View muteView;
    private View recordView;
    private LoadingItemView mIvCameraClarity;
    private View speakView;
    private View snapView;



    /**
     * Cached on first successful lookup. While the service is absent, the lookup is repeated on
     * each call and every float-window feature stays off.
     */
    private AbsCameraFloatWindowService mCameraFloatWindowService;

    private LoadingImageView mLoadingImageView;
    /**
     * A new drawable is loaded on every onPrepareOptionsMenu, so siren start and stop always act
     * on the icon currently set on the item.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Non-null only after initView has run. destroyPanel uses that to decide whether a fragment
     * could have been added.
     */
    private FragmentTransaction fragmentTransaction;
    private ThingCameraView mVideoView;

    private CameraCloudPlatformFragment cameraCloudPlatformFragment;
    /**
     * Shared PTZ pad listener. Each direction press maps to one presenter direction, and release
     * stops movement. It is attached only in full screen with PTZ support, and detached whenever
     * the controls are disabled.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzTouchLisenter = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);

        }

        @Override
        public void onLeft() {
            mPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            mPresenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.stopPTZ();
        }

        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }
    };

    /**
     * The first call sets isDestroyed and drops the cloud platform fragment;
     * mPresenter.onDestroy() runs only on a later call. When the activity is finishing, onPause
     * makes the first call and onDestroy makes the second. If onDestroy is reached without a
     * finishing pause, it makes both calls.
     */
    private void destroyPanel() {
        if (isDestroyed) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            return;
        }
        isDestroyed = true;
        if (fragmentTransaction != null) {
            if (cameraCloudPlatformFragment != null) {
                // commitAllowingStateLoss is used because this can run from onPause or onDestroy
                // after the state has been saved, when a plain commit would throw.
                getSupportFragmentManager().beginTransaction().remove(cameraCloudPlatformFragment).commitAllowingStateLoss();
                cameraCloudPlatformFragment = null;
            }
        }
    }

    /**
     * Switches the panel to the landscape layout. It hides the action bar and the portrait
     * controls, shows the PTZ pad only when the device supports PTZ, keeps the calling indicator
     * in step with two-way talk, and then hands over to the presenter's full-screen handling.
     */
    private void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        // The fullscreen window flag is touched only when the base class allows window flag
        // changes. initSystemBarColor and portraitScreen clear it under the same check.
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The whole layout switch is skipped when any of these views is missing, for example when
        // onCreate finished early and initView never ran.
        if (null != actionBarFl && null != mFullPtzView && null != mTvWifiSignal && null != callingLayout
                && null != cameraVideoOperaCL && mIvCameraClarity != null) {
            actionBarFl.setVisibility(View.GONE);
            requestVideoLayout(false);
            if (mPresenter.isSupportPTZ()) {
                mFullPtzView.setVisibility(View.VISIBLE);
                mFullPtzView.setOnPTZTouchLisenter(ptzTouchLisenter);
            } else {
                mFullPtzView.setVisibility(View.GONE);
            }
            if (mPresenter.isDoubleTalking()) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
            } else {
                callingLayout.stopCalling();
                callingLayout.setVisibility(View.GONE);
            }
            cameraVideoOperaCL.setVisibility(View.GONE);
            mIvCameraClarity.setVisibility(View.GONE);
            mTvWifiSignal.setVisibility(View.GONE);
            mScaleButton.setVisibility(View.GONE);
            mPresenter.showFullScreen();
        }
    }

    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        if(mCameraFloatWindowService  == null) {
            mCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().getService(AbsCameraFloatWindowService.class.getName());
        }
        return mCameraFloatWindowService;
    }

    /**
     * Keeps the full-screen talk button in a field because changeBtTalkbackStatus later swaps its
     * click, long-click and touch listeners.
     */
    private void initCameraFullOperate() {
        RXClickUtils.bindRxClick(mCameraFullScreenOperateLayout.getChildView(IdRes2.camera_full_snapshot_btn), this);
        RXClickUtils.bindRxClick(mCameraFullScreenOperateLayout.getChildView(IdRes2.camera_full_record_btn), this);
        fullScreenSpeakView = (ImageView) mCameraFullScreenOperateLayout.getChildView(IdRes2.camera_full_talk_btn);
        RXClickUtils.bindRxClick(fullScreenSpeakView, this);
    }

    private void initCameraFulltoolBar() {
        RXClickUtils.bindRxClick(mFullToolBar.getChildView(IdRes2.camera_toolbar_back), this);
        RXClickUtils.bindRxClick(mFullToolBar.getChildView(IdRes2.camera_full_mute), this);
        RXClickUtils.bindRxClick(mFullToolBar.getChildView(IdRes2.camera_full_clarity), this);
    }

    /**
     * The guide shows while the stored "isFirst" flag is true, which is the default when nothing
     * is stored. The first tap hides it and stores false in a preferences file, so it stays hidden
     * on later launches. The method runs on every showCameraLiveUI and re-reads the flag each
     * time.
     */
    private void initGuideView() {
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "CameraPanelActivity_tip");
        if (sharedPreferencesUtil.getBoolean("isFirst", true)) {
            guideLl.setVisibility(View.VISIBLE);
        } else {
            guideLl.setVisibility(View.GONE);
        }
        guideLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                guideLl.setVisibility(View.GONE);
                sharedPreferencesUtil.putBoolean("isFirst", false);
            }
        });
    }

    private void initPresenter() {
        // The activity is passed both as context and as the view, so presenter callbacks land in
        // the ICameraPanelView methods below.
        mPresenter = new CameraPanelPresenter(this, mDevId, this);
    }

    /**
     * Caches the five tab buttons that the enable and disable methods use. Those methods assume
     * this has already run.
     */
    private void initTabView() {
        muteView = mTabViewLayout.getChildView(IdRes2.camera_iv_mute);
        snapView = mTabViewLayout.getChildView(IdRes2.camera_iv_snapshot);
        speakView = mTabViewLayout.getChildView(IdRes2.camera_iv_speaker);
        recordView = mTabViewLayout.getChildView(IdRes2.camera_iv_record);
        fullView = mTabViewLayout.getChildView(IdRes2.camera_iv_fullscreen);

        RXClickUtils.bindRxClick(muteView, this);
        RXClickUtils.bindRxClick(snapView, this);
        RXClickUtils.bindRxClick(speakView, this);
        RXClickUtils.bindRxClick(recordView, this);
        RXClickUtils.bindRxClick(fullView, this);

    }

    /**
     * Finds and wires every panel view. Order matters: the callback is set before createVideoView
     * so onCreated can reach the presenter, and requestVideoLayout runs only after the loading
     * view, photo view and bottom bar have been found.
     */
    private void initView() {
        guideLl = (LinearLayout) findViewById(IdRes2.guide_ll);
        mFullPtzView = (NewUIPTZControlView) findViewById(IdRes2.camera_full_ptz);
        mRipSpeaking = (RippleGroupView) findViewById(IdRes2.camera_rgv_single_speaking);
        mIvCameraPhoto = (FlickerImageView) findViewById(IdRes2.camera_iv_photo);
        mTvWifiSignal = (TextView) findViewById(IdRes2.camera_tv_wifi);
        mFullToolBar = (CameraFullToolBar) findViewById(IdRes2.camera_full_screen_too_bar);
        mCameraPhotoLayout = (PhotoLayout) findViewById(IdRes2.camera_photo_layout);
        mobileNetworkTipLayout = (MobileNetworkTipLayout) findViewById(IdRes2.camera_network_layout);
        lowElectricTipLayout = (MobileNetworkTipLayout) findViewById(IdRes2.camera_low_electric_layout);

        RXClickUtils.bindRxClick(mCameraPhotoLayout.getPhotoBtn(), this);
        initCameraFulltoolBar();

        mLoadingImageView = (LoadingImageView) findViewById(IdRes2.camera_loading_img);
        mTimerLayout = (ChronometerLayout) findViewById(IdRes2.camera_record_ly);
        cameraVideoOperaCL = (ConstraintLayout) findViewById(IdRes2.camera_video_opera_cl);
        mIvCameraClarity = (LoadingItemView) findViewById(IdRes2.iv_camera_clarity);
        RXClickUtils.bindRxClick(mIvCameraClarity, this);
        mCameraIvOverlay = (ImageView) findViewById(IdRes2.camera_iv_overlay);
        // The float-window button is shown and made clickable only when that service can be found,
        // so it stays in its layout state otherwise.
        if (getCameraFloatWindowService() != null) {
            mCameraIvOverlay.setVisibility(View.VISIBLE);
            RXClickUtils.bindRxClick(mCameraIvOverlay, this);
        }

        mVideoView = (ThingCameraView) findViewById(IdRes2.camera_video_view);
        // Setting the callback first means the presenter receives the rendered view through
        // onCreated, and video taps through videoViewClick.
        mVideoView.setViewCallback(callback);
        // The render view is created from the presenter's SDK provider, so the presenter must
        // already exist.
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        if(mPresenter.isSupportPTZ()) {
            // With PTZ support, swipe gestures on the video drive the same presenter direction
            // calls as the PTZ pad, and onCancel stops movement like a touch release.
            mVideoView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onCancel() {
                    mPresenter.stopPTZ();
                }

                @Override
                public void onDown() {
                    mPresenter.setPointDirection(PTZDirection.DOWN);
                }

                @Override
                public void onLeft() {
                    mPresenter.setPointDirection(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    mPresenter.setPointDirection(PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    mPresenter.setPointDirection(PTZDirection.UP);
                }
            });
        }

        mScaleButton = (ScaleButtonView) findViewById(IdRes2.camera_view_scale_button);
        mScaleButtonFull = (ScaleButtonView) findViewById(IdRes2.camera_view_scale_button_full);
        // One callback serves both the portrait and the full-screen scale buttons, so either sets
        // the same exact zoom on the video view.
        ScaleButtonView.ClickCallback callback = new ScaleButtonView.ClickCallback() {
            @Override
            public void onScale(float scaleFactor) {
                mVideoView.setExactScaleFactor(scaleFactor);
            }
        };
        mScaleButton.setClickCallback(callback);
        mScaleButtonFull.setClickCallback(callback);
        if (mPresenter.isSupportScaleButton()) {
            mScaleButton.setVisibility(View.VISIBLE);
        }
        // Pinch zoom reports back through this listener. Only the vertical factor updates both
        // scale buttons, which keeps them in step with gestures.
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float scaleX, float scaleY) {
                updateScaleButtonText(scaleY);
            }
        });
        mCameraVideoOsd = (TextView) findViewById(IdRes2.tv_camera_video_osd);
        callingLayout = (CallingLayout) findViewById(IdRes2.camera_ll_speaking);

        mTabViewLayout = (TabViewLayout) findViewById(IdRes2.camera_tab_layout);
        mCameraFullScreenOperateLayout = (CameraFullScreenOperateLayout) findViewById(IdRes2.camera_full_screen_ol);
        // Moves the talk button to the centre of the full-screen operate bar before its children
        // are wired in initCameraFullOperate.
        mCameraFullScreenOperateLayout.makeTalkToCenter();
        initCameraFullOperate();
        initTabView();
        cameraBottomLl = (LinearLayout) findViewById(IdRes2.camera_bottom);
        // Starts in the portrait layout, with the bottom control area shown.
        requestVideoLayout(true);

        // The cloud-platform fragment is added on first setup. If one is already held, the new
        // transaction only calls show on it.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (cameraCloudPlatformFragment == null) {
            cameraCloudPlatformFragment = CameraCloudPlatformFragment.getInstance(mDevId);
            fragmentTransaction.add(IdRes2.camera_tab_more_layout, cameraCloudPlatformFragment).commit();
        } else {
            fragmentTransaction.show(cameraCloudPlatformFragment);
        }

    }

    private boolean isDeviceOnline() {
        return mPresenter.isDeviceOnline();
    }

    /**
     * Loads the animation and starts it on the view. When it ends, the view takes the target
     * visibility. The shared isAnimation flag drops any call made while another animation from
     * here is running, and a dropped call also never applies its visibility.
     */
    private void playAni(final View mView, int resId, final int textStatus) {
        final Animation animation = AnimationUtils.loadAnimation(this, resId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(textStatus);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && mView != null) {
            mView.startAnimation(animation);
        }
    }

    /**
     * One LayoutParams object, built by getLayoutParamsForVideoView, is applied to the video, the
     * loading overlay and the snapshot image, so the overlays cover the video exactly. Nothing
     * happens before initView has set the video view.
     */
    private void requestVideoLayout(boolean isPortrait) {
        if (mVideoView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(isPortrait);
        mVideoView.setLayoutParams(layoutParams);
        mLoadingImageView.setLayoutParams(layoutParams);
        mIvCameraPhoto.setLayoutParams(layoutParams);
        if (isPortrait) {
            cameraBottomLl.setVisibility(View.VISIBLE);
        } else {
            cameraBottomLl.setVisibility(View.GONE);
        }
        mVideoView.requestLayout();
    }

    /**
     * While the presenter reports a reconnect, the connecting state replaces the error. Otherwise
     * the error text is shown and its retry child is bound again, because setErrorState may
     * produce a new child view.
     */
    private void showErrorState(String text, String errorText) {
        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }
        mLoadingImageView.setErrorState(text, errorText);
        RXClickUtils.bindRxClick(mLoadingImageView.getChildView(IdRes2.tv_error), this);
    }

    private void showSingleSpeaking() {
        mRipSpeaking.showWaveAnimation();
    }

    /**
     * Follows the same reconnect rule as showErrorState. When unbind is true, state 3 binds the
     * error child and state 0 binds the wake-up child, and both lead to doRetry in rxOnClick.
     * Other states bind nothing.
     */
    private void showState(int state, String text, boolean unbind) {

        if (mPresenter.isReconnect()) {
            showConnecting();
            return;
        }

        mLoadingImageView.setState(state, text);
        if (unbind) {
            if (state == 3) {
                RXClickUtils.bindRxClick(mLoadingImageView.getChildView(IdRes2.tv_error), this);
            } else if (state == 0) {
                RXClickUtils.bindRxClick(mLoadingImageView.getChildView(IdRes2.tv_wake_up), this);
            }
        }
    }

    /**
     * Used around one-way talk. The mute, snapshot, record and clarity controls are enabled or
     * disabled and dimmed to half alpha, but the speak and full-screen buttons are left alone so
     * the hold-to-talk press can continue.
     */
    private void speakControlBtnEnable(boolean isEnable) {
        muteView.setEnabled(isEnable);
        snapView.setEnabled(isEnable);
        recordView.setEnabled(isEnable);
        mIvCameraClarity.setEnabled(isEnable);
        muteView.setAlpha(isEnable ? 1f : 0.5f);
        snapView.setAlpha(isEnable ? 1f : 0.5f);
        recordView.setAlpha(isEnable ? 1f : 0.5f);
        mIvCameraClarity.setAlpha(isEnable ? 1f : 0.5f);
        mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(isEnable);
        mFullToolBar.otherControllerEnableState(isEnable);
    }

    private void startSignalPlay() {
        // Starts the siren icon animation only if it is not already running, so repeated updates
        // don't restart it.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Begins one-way talk. It shows the ripple indicator, marks the speaker button as on, disables
     * the other controls and then toggles talk through the presenter. stopSingleSpeaking undoes
     * these steps.
     */
    private void startSingeSpeaking() {
        mRipSpeaking.showMonidicator();
        mTabViewLayout.setViewDescription(IdRes2.camera_iv_speaker, "tuya_ipc_talk_on");
        speakControlBtnEnable(false);
        talkBackClick();
    }

    private void stopSignalPlay() {
        // Stopping also resets to frame 0, so the idle icon always rests on the first frame rather
        // than wherever the animation stopped.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    private void talkBackClick() {
        mPresenter.talkBackClick();
    }

    /**
     * Both scale buttons show the same factor, so the portrait and full-screen controls agree
     * after any zoom.
     */
    private void updateScaleButtonText(float scale) {
        mScaleButton.updateCurrentScaleFactor(scale);
        mScaleButtonFull.updateCurrentScaleFactor(scale);
    }

    private boolean isAnimation = false;
    /**
     * Bridges the video view to the presenter. The created render object becomes the presenter's
     * monitor, and taps on the video are forwarded.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            mPresenter.generateMonitor(view);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };

    public void addPointAnimation() {
        mPresenter.addPoint();
    }

    /**
     * Enables or disables the whole panel according to play state. Controls are dimmed to half
     * alpha, and the PTZ pad listener is removed so presses send nothing. Disabling also hides the
     * talk indicators and stops the record timer. The siren item follows the same state, with its
     * icon alpha 255 or 102, and re-syncs its animation from the presenter when enabled.
     */
    @Override
    public void allControllerBtnEnableState(boolean isEnable) {
        muteView.setEnabled(isEnable);
        snapView.setEnabled(isEnable);
        speakView.setEnabled(isEnable);
        recordView.setEnabled(isEnable);
        fullView.setEnabled(isEnable);
        mCameraIvOverlay.setEnabled(isEnable);
        muteView.setAlpha(isEnable ? 1.0f : 0.5f);
        snapView.setAlpha(isEnable ? 1.0f : 0.5f);
        speakView.setAlpha(isEnable ? 1.0f : 0.5f);
        recordView.setAlpha(isEnable ? 1.0f : 0.5f);
        fullView.setAlpha(isEnable ? 1.0f : 0.5f);
        mCameraIvOverlay.setAlpha(isEnable ? 1f : 0.5f);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isEnable);
        mFullToolBar.otherControllerEnableState(isEnable);
        // Passing null while disabled means PTZ presses on the pad are ignored until playback
        // enables the controls again.
        mFullPtzView.setOnPTZTouchLisenter(isEnable ? ptzTouchLisenter : null);
        if (!isEnable) {
            callingLayout.setVisibility(View.GONE);
            mRipSpeaking.dismissMonidicator();
            mRipSpeaking.setVisibility(View.GONE);
            mTimerLayout.stopRecordRefresh();
        }
        if (null != stateItem) {
            isSirenClick = isEnable;
            stateItem.setEnabled(isSirenClick);
            // 102 out of 255 dims the icon to about 40 percent.
            stateItem.getIcon().setAlpha(isEnable ? 255 : 102);
            if (isSirenClick) {
                updateAlertSirenState(mPresenter.isOpenAlertSiren());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void changeBtTalkbackStatus(boolean isDoubleTalk, int clickStatus) {
        if (2 == clickStatus) {
            // Removes the hold-to-talk listeners from the tab, so only the rebound tap handler
            // reacts.
            mTabViewLayout.setLongClickLisener(null, null);
            RXClickUtils.bindRxClick(mTabViewLayout.getChildView(IdRes2.camera_iv_speaker), this);
            fullScreenSpeakView.setOnLongClickListener(null);
            RXClickUtils.bindRxClick(fullScreenSpeakView, this);
            if (isDoubleTalk) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_double_speaking, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_double_speak, "");
                fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_double_speak);
            }
        } else {
            mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_speak, "");
            RXClickUtils.bindRxClick(mTabViewLayout.getChildView(IdRes2.camera_iv_speaker), null);
            // Long press starts one-way talk and sets isSpeakLongClick. The touch listener shows
            // the indicator on down and ends talk on up or cancel only if the long press actually
            // fired.
            mTabViewLayout.setLongClickLisener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    showSingleSpeaking();
                    isSpeakLongClick = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view can still detect
                    // the long press after this listener has seen ACTION_DOWN.
                    return false;
                }
            });
            fullScreenSpeakView.setImageResource(R.drawable.camera_full_screen_talk);
            // The tap handler is removed here, so in this mode only a long press starts talk on
            // the full-screen button.
            fullScreenSpeakView.setOnClickListener(null);
            fullScreenSpeakView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    showSingleSpeaking();
                    isSpeakLongClick = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            });
            fullScreenSpeakView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRipSpeaking.showMonidicator();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (isSpeakLongClick) {
                                stopSingleSpeaking();
                                isSpeakLongClick = false;
                            }
                            mRipSpeaking.dismissMonidicator();
                            mRipSpeaking.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }
        mCameraFullScreenOperateLayout.talkState(isDoubleTalk);
    }

    @Override
    public void changeCallmodeView(int clickStatus) {
        if (1 == clickStatus) {
            mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_speak, "");
        } else if (2 == clickStatus) {
            mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_double_speak, "");
        } else {
            mTabViewLayout.setImage(IdRes2.camera_iv_speaker, R.drawable.camera_speak, "");
        }
    }

    @Override
    public void dissmissPhoto() {
        mIvCameraPhoto.setVisibility(View.GONE);
    }

    /**
     * Shows the error, disables every control and hides the OSD text. errorMonitorUI below does
     * exactly the same.
     */
    @Override
    public void errorCameraLiveUI(int textId, int erroerId) {
        showErrorState(getString(textId), getString(erroerId));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorMonitorUI(int textId, int errorId) {
        showErrorState(getString(textId), getString(errorId));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSystemBarColor() {
        // Clears the fullscreen flag under the same base-class check that fullScreen uses to set
        // it.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initToolbar() {
        // The title comes from the presenter, so this relies on initPresenter having run first, as
        // onCreate ensures.
        super.initToolbar();
        actionBarFl = (FrameLayout) findViewById(IdRes2.action_bar_layout);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mTBTitleView = (TextView) findViewById(IdRes2.tb_title_view);
        mTBTitleView.setText(mPresenter.getDeviceName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        getToolBar().setTitle("");
        setSupportActionBar(getToolBar());
    }

    @Override
    public boolean isPlayInFloatWindow(String devId) {
        if(getCameraFloatWindowService() != null) {
            return getCameraFloatWindowService().isFloatWindowShowing(devId);
        }
        return false;
    }

    public void isRecording(RecordDialogConfirmCallback callback) {
        // Hands the callback to the presenter's recording check. Nothing happens if the presenter
        // has not been created.
        if (mPresenter != null) {
            mPresenter.checkRecordingAction(callback);
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Visibility of the full-screen toolbar decides whether the panel counts as being in its
        // full-screen operating state.
        return mFullToolBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void muteView(int value) {
        ImageView fullMuteView = (ImageView) mFullToolBar.getChildView(IdRes2.camera_full_mute);
        if (value == 0) {
            mTabViewLayout.setImage(IdRes2.camera_iv_mute, R.drawable.camera_unmute, "tuya_ipc_speaker_on");
            fullMuteView.setImageResource(R.drawable.camera_unmute);
        } else {
            fullMuteView.setImageResource(R.drawable.camera_mute);
            mTabViewLayout.setImage(IdRes2.camera_iv_mute, R.drawable.camera_mute, "tuya_ipc_speaker_off");
        }
        if (isScreenOperatorVisible()) {
            mFullToolBar.showMuteLoading(false);
        } else {
            mTabViewLayout.showMuteLoading(false);
        }
    }

    @Override
    public void noDeviceOnline() {
        // Sets state 4 directly, bypassing the reconnect check in showState, so offline is shown
        // even during a reconnect. Then all controls are disabled.
        mLoadingImageView.setState(4, getString(StringRes5.equipment_offline));
        allControllerBtnEnableState(false);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code that multiviewCall passes when opening the multi-panel screen.
        // On return, the presenter updates its mute state and the UI is set to the muted icon.
        if (requestCode == 10000) {
            mPresenter.onPauseMuteWithUpdateMuteValue();
            muteView(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the presenter's recording check. Only onConfirm calls the real back
        // handling, so back has no effect unless the presenter confirms.
        mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
            @Override
            public void onConfirm() {
                CameraPanelActivity.super.onBackPressed();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate, so it is already in place during base setup.
        // Screens opened later read it back through getCurrentThemeId.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_newui_panel);
        initPresenter();
        // If the camera check fails, the activity finishes without the toolbar, the views or the
        // fragment.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
        ActivityConfigurator.configure(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuRes.camera_panel_menu_toolbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (!isDestroyed) {
            destroyPanel();
        }
        destroyPanel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes2.action_qrcode) {
            if (isSpeakLongClick) {
                return true;
            }
            MenuPopUtil popUtil = new MenuPopUtil();
            // Every popup action first runs the presenter's recording check and acts only on
            // confirm. Playback asks the presenter to keep the connection, while settings asks it
            // not to.
            popUtil.showPopWindow(this, mToolBar, mPresenter.issupportSleep(), mPresenter.isShowMultiView(),
                    new MenuPopUtil.MenuItemCallback() {
                @Override
                public void messageCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoCameraMessageCenter(CameraPanelActivity.this, mDevId, null);
                        }
                    });
                }

                @Override
                public void multiviewCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoCameraMultiPanelActivity(CameraPanelActivity.this, mDevId, null,
                                    10000, false,null);
                        }
                    });
                }

                @Override
                public void photoCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouterUtils.gotoLocalVideoPhoto(CameraPanelActivity.this, mDevId,
                                    CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });
                }

                @Override
                public void privacyCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (isDeviceOnline()) {
                                mPresenter.deviceSleepClick();
                            } else {
                                ToastUtil.showTipToast(MicroContext.getApplication(), StringRes5.equipment_offline, R.drawable.camera_alert_tip);
                            }
                        }
                    });
                }

                @Override
                public void reviewCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(true);
                            UrlRouterUtils.gotoCameraPlaybackActivity(CameraPanelActivity.this, mDevId);
                        }
                    });
                }

                @Override
                public void setCall() {
                    mPresenter.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mPresenter.keepConnect(false);
                            UrlRouterUtils.gotoCameraPanelMoreActivity(CameraPanelActivity.this, mDevId,
                                    CameraUIThemeUtils.getCurrentThemeId());
                        }
                    });
                }
            });
        } else if (item.getItemId() == IdRes2.action_state) {
            // Siren taps are ignored until allControllerBtnEnableState has enabled the controls.
            if (!isSirenClick) {
                return true;
            }
            if (mPresenter.isOpenAlertSiren()) {
                mPresenter.requestAlertSiren(false);
            } else {
                FamilyDialogUtils.showConfirmCancelDialog(this, getString(StringRes5.ipc_alert_siren_dialog), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        mPresenter.requestAlertSiren(true);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.onPause();
        mPresenter.onPause();
        if (isFinishing()) {
            destroyPanel();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        stateItem = menu.findItem(IdRes2.action_state);
        // A fresh AnimationDrawable is set on the siren item each time the menu is prepared. The
        // item is shown only when the presenter says the device supports the siren.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        stateItem.setIcon(animationDrawable);
        if(mPresenter != null) {
            stateItem.setVisible(mPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // An empty result array, which a cancelled request produces, is treated like a
                // denial, and a toast is shown. Request codes 10 and 11 each show their own
                // message, and other codes are ignored.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ThingToast.show(this, getString(StringRes5.pps_not_storage));
                }
                break;
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ThingToast.show(this, getString(StringRes5.pps_not_recording));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands the current render view to the presenter as its monitor again, before
        // the video view and the presenter resume.
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming to the foreground dismisses any floating camera window, when the service exists.
        if (getCameraFloatWindowService() != null) {
            getCameraFloatWindowService().dismissFloatWindow();
        }
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean isEnable) {
        muteView.setEnabled(isEnable);
        snapView.setEnabled(isEnable);
        speakView.setEnabled(isEnable);
        fullView.setEnabled(isEnable);
        mIvCameraClarity.setEnabled(isEnable);
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(isEnable);
        mFullToolBar.otherControllerEnableState(isEnable);
        muteView.setAlpha(isEnable ? 1.0f : 0.5f);
        snapView.setAlpha(isEnable ? 1.0f : 0.5f);
        speakView.setAlpha(isEnable ? 1.0f : 0.5f);
        fullView.setAlpha(isEnable ? 1.0f : 0.5f);
        mIvCameraClarity.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * Restores the portrait layout, which is the reverse of fullScreen. It shows the action bar
     * and portrait controls, hides the full-screen bars and PTZ pad, restores the calling
     * indicator during double talk, cancels the presenter's hide-screen handling and lays the
     * video out for portrait.
     */
    public void portraitScreen() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (null != actionBarFl && null != mFullToolBar && null != mCameraFullScreenOperateLayout
                && null != cameraVideoOperaCL && mIvCameraClarity != null && mTvWifiSignal != null) {
            actionBarFl.setVisibility(View.VISIBLE);
            mFullToolBar.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mScaleButtonFull.setVisibility(View.GONE);
            if (mPresenter.isSupportPTZ() && null != mFullPtzView) {
                mFullPtzView.setVisibility(View.GONE);
                mFullPtzView.setOnPTZTouchLisenter(null);
            }
            cameraVideoOperaCL.setVisibility(View.VISIBLE);
            mIvCameraClarity.setVisibility(View.VISIBLE);
            mTvWifiSignal.setVisibility(View.VISIBLE);
            if (mPresenter.isDoubleTalking()) {
                if (null != callingLayout) {
                    callingLayout.setVisibility(View.VISIBLE);
                    callingLayout.startCalling(this);
                }
            }
            if (mPresenter.isSupportScaleButton()) {
                mScaleButton.setVisibility(View.VISIBLE);
            }
            mPresenter.removeHideScreenHandle();
            requestVideoLayout(true);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (IdRes2.camera_iv_speaker == v.getId() || IdRes2.camera_talking_btn == v.getId()
                || IdRes2.camera_full_talk_btn == v.getId() || IdRes2.camera_full_talking_btn == v.getId()) {
            talkBackClick();
        } else if (IdRes2.camera_iv_mute == v.getId()) {
            mTabViewLayout.showMuteLoading(true);
            mPresenter.setMuteValue();
        } else if (IdRes2.camera_full_mute == v.getId()) {
            mFullToolBar.showMuteLoading(true);
            mPresenter.setMuteValue();
        } else if (IdRes2.iv_camera_clarity == v.getId()) {
            //清晰度显示
            if (mPresenter.isClickClarity()) {
                mIvCameraClarity.showLoading();
                mPresenter.setVideoClarity();
            }

        } else if (IdRes2.camera_full_clarity == v.getId()) {
            //全屏清晰度
            showLoading();
            mPresenter.setVideoClarity();
        } else if (IdRes2.camera_iv_snapshot == v.getId() || IdRes2.camera_full_snapshot_btn == v.getId()) {
            //快照
            mPresenter.snapshotClick();
        } else if (IdRes2.camera_iv_record == v.getId() || IdRes2.camera_full_record_btn == v.getId()) {
            //录播
            mPresenter.handleRecordClick();
        } else if (IdRes2.camera_iv_fullscreen == v.getId()) {
            //全屏
            switchToLandscape();
        } else if (IdRes2.tv_error == v.getId() || IdRes2.tv_wake_up == v.getId()) {
            mPresenter.doRetry();
        } else if (IdRes2.camera_toolbar_back == v.getId()) {
            switchToPortrait();
        } else if (IdRes2.camera_tv_goto_photos == v.getId() || IdRes2.camera_iv_photo == v.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        } else if (IdRes2.camera_iv_overlay == v.getId()) {
            // The floating window opens only when the presenter has a non-empty device id and the
            // service exists. The shown-notification goes out only when the service reports
            // success.
            if (!TextUtils.isEmpty(mPresenter.getDevId()) && getCameraFloatWindowService() != null) {
                getCameraFloatWindowService().showFloatWindow(this, mPresenter.getDevId(), new AbsCameraFloatWindowService.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        if(success) {
                            ActivityInitHelper.onFloatWindowShown();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void screenFullPtzShow(boolean isShow) {
        if (isShow) {
            playAni(mFullPtzView, AnimRes2.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mFullPtzView, AnimRes2.camera_push_left_out, View.GONE);
        }
    }

    @Override
    public void screenFullScaleButtonShow(boolean isShow) {
        if (isShow) {
            playAni(mScaleButtonFull, AnimRes2.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(mScaleButtonFull, AnimRes2.camera_push_left_out, View.GONE);
        }
    }

    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            playAni(mFullToolBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, AnimRes2.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(mFullToolBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, AnimRes2.camera_newui_push_down_out, View.GONE);
        }
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            portraitScreen();
        } else {
            fullScreen();
        }
        if (null != mCameraPhotoLayout && null != mIvCameraPhoto) {
            mCameraPhotoLayout.setVisibility(View.GONE);
            mIvCameraPhoto.setVisibility(View.GONE);
        }
        if (mCameraVideoOsd != null) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mCameraVideoOsd.getLayoutParams();
            mLayoutParams.topMargin = DensityUtil.dip2px(10);
            if (isPortrait) {
                mCameraVideoOsd.setTextSize(10);
                mLayoutParams.leftMargin = DensityUtil.dip2px(10);
            } else {
                mCameraVideoOsd.setTextSize(14);
                mLayoutParams.leftMargin = DensityUtil.dip2px(64);
            }
            mCameraVideoOsd.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    public void setClarityView(int type) {
        ImageView mFullClarity = (ImageView) mFullToolBar.getChildView(IdRes2.camera_full_clarity);
        if (type == 2) {
            mIvCameraClarity.setImageResource(R.drawable.camera_sd);
            mFullClarity.setImageResource(R.drawable.camera_sd);
            mIvCameraClarity.setContentDescription("tuya_ipc_sd");
        } else {
            mIvCameraClarity.setImageResource(R.drawable.camera_hd);
            mIvCameraClarity.setContentDescription("tuya_ipc_hd");
            mFullClarity.setImageResource(R.drawable.camera_hd);
        }
        mIvCameraClarity.showImageView();
    }

    @Override
    public void setClarityViewFail() {
        mIvCameraClarity.showImageView();
    }

    @Override
    public void setMaxScaleFactor(float maxScaleFactor) {
        if (maxScaleFactor > 0) {
            mScaleButton.setMaxScaleFactor(maxScaleFactor);
            mScaleButtonFull.setMaxScaleFactor(maxScaleFactor);
            mVideoView.setMaxScaleFactor(maxScaleFactor);
        }
    }

    @Override
    public void showAddPointView(String path) {
        mIvCameraPhoto.loadImage(path);
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        float tranX = 0;
        float tranY = 0;
        mIvCameraPhoto.setFlickerAnimation(tranX, tranY, (int) (screenWidth * 0.125), screenHeight - (screenWidth * 9 / 16 + DensityUtil.dip2px(88)) / 2 - DensityUtil.dip2px(60), 700L, false);
    }

    @Override
    public void showCameraLiveUI() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        initGuideView();

        if (!isShowNetTip && "gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            mobileNetworkTipLayout.setText(getString(StringRes5.ipc_play_mobileplay_tips));
            mobileNetworkTipLayout.show();
            isShowNetTip = true;
        }
        mPresenter.handlerElectricLow();

        if (AppUtils.isDebug()) {
            findViewById(IdRes2.camera_decode_tv).setVisibility(View.VISIBLE);
            ((TextView) findViewById(IdRes2.camera_decode_tv))
                    .setText(TuyaCameraSDK.getCurVideoSoftDecodeStatus() ? "Soft Decode" : "Hard Decode");
        }
    }

    public void showConnecting() {
        // Shows state 1 with the connecting message and hides the OSD. The reconnect checks in
        // showState and showErrorState redirect here.
        mLoadingImageView.setState(1, getString(StringRes5.ipc_errmsg_stream_connect));
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhoto(String path, String savePath) {
        if (mPresenter.isPortrait()) {
            mCameraPhotoLayout.loadImage(path, savePath);
        } else {
            mIvCameraPhoto.loadImage(path);
            mPresenter.dismissPhotoDelay(3000L);
            RXClickUtils.bindRxClick(mIvCameraPhoto, this);
        }
    }

    @Override
    public void showToast(int text, int type) {
        int resId;
        if (type == 0) {
            resId = R.drawable.camera_success_tip;
        } else if (type == 1) {
            resId = R.drawable.camera_error_tip;
        } else {
            resId = R.drawable.camera_alert_tip;
        }
        ToastUtil.showTipToast(this, text, resId, 0, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    @Override
    public void showVideoLoading(int type, int text) {
        // Passing unbind as true means error and wake-up states get their retry click bound.
        showState(type, getString(text), true);
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoOsd(String message) {
        if (mCameraVideoOsd != null) {
            mCameraVideoOsd.setVisibility(View.VISIBLE);
            mCameraVideoOsd.setText(message);
        }
    }

    @Override
    public void showWirelessElectricity() {
        if (lowElectricTipLayout != null && !isShowLowElectricTip) {
            lowElectricTipLayout.setText(getString(StringRes5.ipc_preview_low_battery_hint));
            lowElectricTipLayout.show();
            isShowLowElectricTip = true;
        }
    }

    @Override
    public void startRecordRefresh() {
        mTimerLayout.startRecordRefresh(this);
        mCameraFullScreenOperateLayout.recordState(true);
        mTabViewLayout.setImage(IdRes2.camera_iv_record, R.drawable.camera_recording, "tuya_ipc_record_on");
    }

    @Override
    public void startSnapshot() {
        if (mPresenter.isPortrait()) {
            mIvCameraPhoto.alphaAnimation();
        } else {
            mPresenter.dismissPhotoHandle();
            int[] tran = calculateTranslationForSnapshotAnimation(findViewById(IdRes2.rl_camera_panel), 0.17f, 0.2f, findViewById(IdRes2.camera_full_snapshot_btn));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, tran[0], tran[1], 1000L, true);
        }
    }

    @Override
    public void startVideoSnapshot() {
        if (!mPresenter.isPortrait()) {
            mPresenter.dismissPhotoHandle();
            int[] tran = calculateTranslationForSnapshotAnimation(findViewById(IdRes2.rl_camera_panel), 0.17f, 0.2f, findViewById(IdRes2.camera_full_record_btn));
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, tran[0], tran[1], 1000L, true);
        }
    }

    @Override
    public void stopRecordRefresh() {
        mTimerLayout.stopRecordRefresh();
        mCameraFullScreenOperateLayout.recordState(false);
        mTabViewLayout.setImage(IdRes2.camera_iv_record, R.drawable.camera_record_video, "tuya_ipc_record_off");
    }

    @Override
    public void stopSingleSpeaking() {
        mRipSpeaking.clearWaveAnimation();
        mTabViewLayout.setViewDescription(IdRes2.camera_iv_speaker, "tuya_ipc_talk_off");
        speakControlBtnEnable(true);
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.setMuteOPenValueByStopSingleSpeaking();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
    }

    @Override
    public void updateAlertSirenState(boolean isOpenAlertSiren) {
        if(stateItem != null) {
            if (isOpenAlertSiren) {
                //鸣笛开始动画
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void updateTitle(String title) {
        mTBTitleView.setText(title);
    }

    @Override
    public void updateWifiSignal(String signal) {
        String indexString = "";
        if (TextUtils.isEmpty(signal)) {
            mTvWifiSignal.setVisibility(View.GONE);
        } else if (mPresenter.isPortrait()) {
            try {
                int index = Integer.parseInt(signal);
                if (index >= 99) {
                    indexString = "";
                } else if (index > 0) {
                    indexString = index + "%";
                } else {
                    indexString = index + "dBm";
                }
            } catch (NumberFormatException e) {
                indexString = signal + "%";
            }
            if (TextUtils.isEmpty(indexString)) {
                mTvWifiSignal.setVisibility(View.GONE);
            } else {
                mTvWifiSignal.setText(String.format("%s  %s", getString(StringRes5.ipc_panel_netstatus_signal), indexString));
                mTvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void versionCheckSuccCallback(final String version, final UpgradeInfoBean info) {
        FamilyDialogUtils.showBaseDialog(this, getString(StringRes5.firmware_has_upgrade_title),
                getString(StringRes5.new_version_title, version) + "\n" + info.getDesc(),
                getString(StringRes5.firmware_upgrade_now),
                2 == info.getUpgradeType() ? null : getString(StringRes5.cancel),
                2 != info.getUpgradeType(),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        UrlRouterUtils.gotoOTAPanel(CameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void showFormatSDCardDialog() {
        //do nothing here
    }

    @Override
    public String getPageName() {
        return TAG;
    }

}
