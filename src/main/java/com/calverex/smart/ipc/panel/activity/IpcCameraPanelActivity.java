/*
 * Runs the live camera panel screen as the view side of a CameraPanelPresenter. The activity
 * creates the presenter in onCreate, forwards to it clicks, PTZ directions, lifecycle calls and
 * configuration changes, and the presenter calls back through the contract methods to update the
 * state image, controls, talk, record and full-screen views. The presenter must exist before
 * initToolbar and initView run, since both read it. Shared fields tie callbacks together:
 * viewModeState and autoRotaionState link updateViewMode, video taps and the quality dialog;
 * signalSpeaking links the hold-to-talk listeners; destroying makes the presenter release happen
 * once.
 */
package com.calverex.smart.ipc.panel.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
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

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.CallingLayout;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.fisheye.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.tuya.smart.ipc.panel.callback.ConfirmCallback;
import com.calverex.smart.ipc.panel.contract.CameraPanelContract;
import com.calverex.smart.ipc.panel.presenter.CameraPanelPresenter;
import com.calverex.smart.ipc.panel.view.PanelMenuPopUtil;
import com.calverex.smart.ipc.panel.view.PanelPhotoLayout;
import com.calverex.smart.ipc.panel.view.PanelSpeakRippleView;
import com.calverex.smart.ipc.panel.view.PanelTabLayout;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

/**
 *
 * Camera panel uis.
 *
 **/
@ThingOptionalApi
public class IpcCameraPanelActivity extends BaseCameraActivity implements CameraPanelContract.IpcCameraPanelView, RXClickUtils.IRxCallback {
    private boolean destroying = false;
    /**
     * Assigned in onCreate before any view setup; many methods dereference it without a null
     * check, so it has to exist before initToolbar, initView or any lifecycle callback that uses
     * it.
     */
    private CameraPanelPresenter presenter;
    private TextView titleTv;
    private FrameLayout topBar;
    private RelativeLayout bottomControl;
    private PanelTabLayout ipcTabView;
    private PanelPhotoLayout photoLayout;
    private PanelSpeakRippleView speakRippleView;
    private FlickerImageView captureAlphaImg;
    private PanelMenuPopUtil menuPopUtil;
    private LoadingImageView stateImg;
    private View playback;
    private View snap;
    private View talk;
    private View record;
    private View photo;
    private ImageView talkImg;
    /**
     * True only from a long press that started hold-to-talk until the matching up or cancel event.
     * The touch listeners check it so that stopSingleSpeaking runs only when a long press actually
     * started speaking, not after a plain tap.
     */
    private boolean signalSpeaking;
    private ChronometerLayout chronometerLayout;
    private TextView talkTv;
    private LoadingItemView talkBtn;
    private LoadingItemView qualityBtn;
    private LoadingItemView rotateBtn;
    private LinearLayout guide;
    private ThingCameraView videoView;
    /**
     * Used as the icon of monitorMenuItem; updateAlertSirenState starts and stops it through
     * startSignalPlay and stopSignalPlay.
     */
    private AnimationDrawable animDrawable;
    /**
     * Found under R.id.b in initToolbar. Its visibility follows presenter.isSupportAlertSiren, and
     * updateAlertSirenMenu sets whether it is enabled from the online state.
     */
    private MenuItem monitorMenuItem;
    private MobileNetworkTipLayout mobileNetworkTipLayout;
    /**
     * Limits the mobile-network tip to one showing per activity instance: the first
     * showVideoPlaying that sees the "gprs" connection type sets it.
     */
    private boolean tipShow = false;
    /**
     * Shared by every playAni call. Between one playAni animation's start and end callbacks, later
     * playAni requests are dropped, so their target visibility is never applied.
     */
    private boolean isAnimating = false;
    private CameraFullScreenOperateLayout screenOperateLayout;
    private CallingLayout callingLayout;
    private CameraFullToolBar cameraToolbar;
    private NewUIPTZControlView ptzView;

    /**
     * The first call releases the presenter and sets the flag; later calls do nothing. onPause
     * makes the first call when the activity is finishing, otherwise onDestroy does.
     */
    private void destroyPanel() {
        if (destroying) {
            return;
        }
        destroying = true;
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Switches to the landscape layout. Turning off system-window fitting and setting the
     * fullscreen flag let the video use the whole display. The portrait bars are then hidden, and
     * the PTZ pad and calling layout are set from presenter state.
     */
    private void fullScreen() {
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These fields are only assigned in initToolbar and initView. The window changes above
        // still apply when they are unbound, and the views are left alone.
        if (presenter == null || topBar == null || bottomControl == null || ipcTabView == null || ptzView == null || callingLayout == null) {
            return;
        }
        topBar.setVisibility(View.GONE);
        bottomControl.setVisibility(View.GONE);
        ipcTabView.setVisibility(View.GONE);
        if (presenter.isSupportPTZ()) {
            ptzView.setVisibility(View.VISIBLE);
            // The PTZ listener is attached only in full screen. restoreNormalScreen detaches it,
            // and allControllerBtnEnableState swaps it for null while controls are disabled.
            ptzView.setOnPTZTouchLisenter(ptzListener);
        } else {
            ptzView.setVisibility(View.GONE);
        }
        // Keeps two-way talk visible across the rotation: the calling layout is restarted if the
        // presenter reports it active, otherwise stopped and hidden.
        if (presenter.isDoubleTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        } else {
            callingLayout.stopCalling();
            callingLayout.setVisibility(View.GONE);
        }
        presenter.showFullScreen();
    }

    /**
     * Visibility follows the boolean obtained for the key "isFirst" in the
     * "CameraPanelActivity_tip" preferences, with true as the default. A tap hides the guide and
     * writes false under that key. showVideoPlaying calls this each time playback starts, so after
     * one tap the guide stays hidden on later calls.
     */
    private void initGuideView() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "CameraPanelActivity_tip");
        boolean isFirst = sharedPreferencesUtil.d("isFirst", true);
        if (isFirst) {
            guide.setVisibility(View.VISIBLE);
        } else {
            guide.setVisibility(View.GONE);
        }
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                sharedPreferencesUtil.putBoolean("isFirst", false);
            }
        });
    }

    /**
     * The activity is passed twice, together with the mDevId field inherited from
     * BaseCameraActivity. This must run before initToolbar and initView, which both read the
     * presenter.
     */
    private void initPresenter() {
        presenter = new CameraPanelPresenter(this, mDevId, this);
    }

    /**
     * Looks up the five tab children and routes each one through RXClickUtils to rxOnClick, which
     * tells them apart by view id.
     */
    private void initTabView() {
        ipcTabView = findViewById(R.id.H);
        playback = ipcTabView.findChildView(R.id.p);
        snap = ipcTabView.findChildView(R.id.r);
        talk = ipcTabView.findChildView(R.id.s);
        record = ipcTabView.findChildView(R.id.q);
        photo = ipcTabView.findChildView(R.id.n);
        RXClickUtils.bindRxClick(playback, this);
        RXClickUtils.bindRxClick(snap, this);
        RXClickUtils.bindRxClick(talk, this);
        RXClickUtils.bindRxClick(record, this);
        RXClickUtils.bindRxClick(photo, this);

    }

    /**
     * Binds the portrait views, creates the video view for the presenter's SDK provider, and then
     * sets up the bottom controls, tabs and full-screen controls in that order.
     */
    private void initView() {
        guide = findViewById(R.id.M);
        speakRippleView = findViewById(R.id.G);
        captureAlphaImg = findViewById(R.id.o);
        photoLayout = findViewById(R.id.C);
        RXClickUtils.bindRxClick(photoLayout.getPhotoBtn(), this);
        mobileNetworkTipLayout = findViewById(R.id.v);
        stateImg = findViewById(R.id.u);
        chronometerLayout = findViewById(R.id.F);
        videoView = findViewById(R.id.L);
        // The callback is set before createVideoView so that onCreated, which hands the created
        // object to presenter.generateMonitor, is in place before creation starts.
        videoView.setViewCallback(videoViewCallback);
        videoView.createVideoView(presenter.getSdkProvider());
        // Only devices that support PTZ get direction gestures on the video itself. Each direction
        // goes to setPointDirection and a cancel stops movement, matching ptzListener.
        if (presenter.isSupportPTZ()) {
            videoView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onCancel() {
                    presenter.stopPTZ();
                }

                @Override
                public void onDown() {
                    presenter.setPointDirection(PTZDirection.DOWN);
                }

                @Override
                public void onLeft() {
                    presenter.setPointDirection(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    presenter.setPointDirection(PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    presenter.setPointDirection(PTZDirection.UP);
                }
            });
        }
        callingLayout = findViewById(R.id.t);

        initBottomControl();
        initTabView();
        initFullControl();
    }

    private boolean isDeviceOnline() {
        return presenter.isDeviceOnline();
    }

    /**
     * Loads the animation resource passed in layoutId. The requested visibility is written only in
     * onAnimationEnd, so the view keeps its old visibility while the animation runs.
     */
    private void playAni(View view, int layoutId, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(this, layoutId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // When an earlier playAni animation is still between start and end, this call does
        // nothing. For example, a hide request that arrives during a show animation leaves the
        // view visible.
        if (!isAnimating) {
            if (null != view) {
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Binds the full-screen toolbar and operate layout. The toolbar child R.id.e is hidden here
     * and nothing in this class shows it again.
     */
    private void initFullControl() {
        cameraToolbar = findViewById(R.id.j);
        RXClickUtils.bindRxClick(cameraToolbar.getChildView(R.id.J), this);
        RXClickUtils.bindRxClick(cameraToolbar.getChildView(R.id.f), this);
        View view = cameraToolbar.getChildView(R.id.e);
        view.setVisibility(View.GONE);
        ptzView = findViewById(R.id.g);
        screenOperateLayout = findViewById(R.id.i);
        screenOperateLayout.makeTalkToCenter();
        // In rxOnClick, the view stored as fullScreenRecord (R.id.k) reaches
        // presenter.snapshotClick and the view stored as fullScreenPhoto (R.id.h) reaches
        // handleRecordClick.
        View fullScreenRecord = (View) screenOperateLayout.getChildView(R.id.k);
        RXClickUtils.bindRxClick(fullScreenRecord, this);
        View fullScreenPhoto = (View) screenOperateLayout.getChildView(R.id.h);
        RXClickUtils.bindRxClick(fullScreenPhoto, this);
        talkImg = (ImageView) screenOperateLayout.getChildView(R.id.l);
        // talkImg starts as a click that toggles talk through rxOnClick; updateTalkState later
        // rebinds it for either tap or hold mode.
        RXClickUtils.bindRxClick(talkImg, this);
    }

    /**
     * Wires the bottom bar. In rxOnClick, talkTv (R.id.w) opens the clarity dialog, talkBtn
     * (R.id.B) calls setMuteValue, qualityBtn (R.id.x) calls cycleMuteMode and rotateBtn (R.id.z)
     * calls toggleMuteMode.
     */
    private void initBottomControl() {
        bottomControl = findViewById(R.id.y);
        talkTv = findViewById(R.id.w);
        talkBtn = findViewById(R.id.B);
        qualityBtn = findViewById(R.id.x);
        rotateBtn = findViewById(R.id.z);
        RXClickUtils.bindRxClick(talkTv, this);
        RXClickUtils.bindRxClick(talkBtn, this);
        RXClickUtils.bindRxClick(qualityBtn, this);
        RXClickUtils.bindRxClick(rotateBtn, this);
        // Runs only after the four bottom views are bound, so any view update it triggers can
        // reach them.
        presenter.refreshStateViews();
    }

    /**
     * While the presenter is reconnecting, every state request is replaced by the connecting
     * state. For clickable states, id 3 binds the stateImg child ua and id 0 binds Eb to
     * rxOnClick; any other id binds nothing. For example, showVideoPlaying passes 2 with canClick
     * false, so nothing is bound.
     */
    private void showState(int id, String actionText, boolean canClick) {
        if (presenter.isReconnect()) {
            showConnecting();
            return;
        }
        stateImg.setState(id, actionText);
        if (canClick) {
            if (id == 3) {
                RXClickUtils.bindRxClick(stateImg.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
            } else if (id == 0) {
                RXClickUtils.bindRxClick(stateImg.getChildView(com.calverex.smart.ipc.camera.ui.R.id.Eb), this);
            }
        }
    }

    /**
     * Follows the same reconnect rule as showState. An error state always binds the ua child so
     * the user can act on it.
     */
    private void showErrorState(String errorAction, String errorMsg) {
        if (presenter.isReconnect()) {
            showConnecting();
            return;
        }
        stateImg.setErrorState(errorAction, errorMsg);
        RXClickUtils.bindRxClick(stateImg.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
    }

    /**
     * One shared instance, attached in fullScreen and when controls are enabled, and detached when
     * they are disabled. Lifting the finger stops PTZ movement.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            presenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            presenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            presenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            presenter.stopPTZ();
        }

        @Override
        public void onUp() {
            presenter.setPointDirection(PTZDirection.UP);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.k(this, getString(R.string.F));
            }
        } else  if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraToastUtil.k(this, getString(R.string.E));
            }
        }
    }

    private AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object obj) {
            super.onCreated(obj);
            presenter.generateMonitor(obj);
        }
        @Override
        public void videoViewClick() {
            // In view mode 0 each tap flips auto rotation. autoRotaionState starts true, so the
            // first tap turns rotation on and stores false, and the next tap turns it off.
            // updateViewMode and showQualityDialog re-arm the flag.
            if (viewModeState == 0) {
                videoView.setAutoRotation(autoRotaionState);
                autoRotaionState = !autoRotaionState;
            }
            presenter.videoViewClick();
        }
    };

    @Override
    public void rxOnClick(View view) {
        if (R.id.s == view.getId() || R.id.I == view.getId() || R.id.l == view.getId() || R.id.m == view.getId()) {
            startPresenterSpeak();
        } else if (R.id.B == view.getId()) {
            talkBtn.showLoading();
            presenter.setMuteValue();
        } else if (R.id.f == view.getId()) {
            cameraToolbar.showMuteLoading(true);
            presenter.setMuteValue();
        } else if (R.id.x == view.getId()) {
            presenter.cycleMuteMode();
        } else if (R.id.z == view.getId()) {
            presenter.toggleMuteMode();
        } else if (R.id.w == view.getId()) {
            if (presenter.isVideoNumValid()) {
                showQualityDialog();
            }
        } else if (R.id.p == view.getId()) {
            // Navigation first passes through stopRecordWithConfirm, and playback opens only from
            // onConfirm. The menu items and onBackPressed use the same pattern.
            presenter.stopRecordWithConfirm(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    UrlRouterUtils.gotoCameraPlaybackActivity(IpcCameraPanelActivity.this, presenter.getDevId());
                }
            });
        } else if (R.id.r == view.getId() || R.id.k == view.getId()) {
            presenter.snapshotClick();
        } else if (R.id.q == view.getId() || R.id.h == view.getId()) {
            presenter.handleRecordClick();
        } else if (R.id.n == view.getId()) {
            // The view stored as photo forces landscape and R.id.J forces portrait;
            // screenViewConfigurationChanged then swaps the layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.V == view.getId() || R.id.W == view.getId()) {
            presenter.doRetry();
        } else if (R.id.J == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (R.id.K == view.getId() || R.id.o == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    public void noDeviceOnline() {
        stateImg.setState(4, getString(R.string.c));
        allControllerBtnEnableState(false);
    }

    public void showConnecting() {
        // State 1; showState and showErrorState fall back to this while the presenter reports a
        // reconnect.
        stateImg.setState(1, getString(com.calverex.smart.ipc.camera.ui.R.string.a4));
    }

    @Override
    public void errorMonitorUI(int errorId, int reconnctTextId) {
        showErrorState(getString(errorId), getString(reconnctTextId));
        allControllerBtnEnableState(false);
    }

    @Override
    public void errorCameraLiveUI(int errorId, int reconnctTextId) {
        showErrorState(getString(errorId), getString(reconnctTextId));
        allControllerBtnEnableState(false);
    }

    @Override
    public void showVideoLoading(int loadingState, int loadingStringId) {
        showState(loadingState, getString(loadingStringId), true);
    }

    @Override
    public void startVideoSnapshot() {

    }

    @Override
    public void startSnapshot() {
        // Flash effect on the capture overlay; screenViewConfigurationChanged and dissmissPhoto
        // hide it again.
        captureAlphaImg.alphaAnimation();
    }

    @Override
    public void showPhoto(String photoPath, String path) {
        photoLayout.setPhoto(photoPath, path);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void updateVideoClarity(int clarity) {
        hideLoading();
        if (clarity == 4) {
            talkTv.setText(R.string.D);
        } else {
            talkTv.setText(R.string.G);
        }
        videoView.setEapilViewTemple(mDevId, clarity);
    }

    @Override
    public void showVideoPlaying() {
        showState(2, null, false);
        allControllerBtnEnableState(true);
        initGuideView();
        if (!tipShow 
                && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getAppContext()))) {
            mobileNetworkTipLayout.show();
            tipShow = true;
        }
    }

    @Override
    public void showDeviceName(String deviceName) {
        titleTv.setText(deviceName);
    }

    @Override
    public void updateViewMode(int viewMode, boolean showTip) {
        // provider 4 renders through the fisheye view
        if (4 == presenter.getSdkProvider()) {
            viewModeState = viewMode;
            // Mode 0 uses drawable p and any other mode uses o. Toast strings w and v follow the
            // same split and are passed only when showTip is true; setVideoMode always passes
            // false.
            qualityBtn.setImageResource(viewMode == 0
                    ? R.drawable.p : R.drawable.o);
            qualityBtn.showImageView();
            videoView.setEapilViewMode(viewMode);
            if (showTip) {
                CameraToastUtil.j(this, viewMode == 0
                        ? R.string.w : R.string.v);
            }
            // A non-zero mode turns auto rotation off and clears the flag. Mode 0 arms the flag so
            // the next video tap turns rotation on.
            if (viewModeState != 0) {
                videoView.setAutoRotation(false);
                autoRotaionState = false;
            } else {
                autoRotaionState = true;
            }
        } else {
            // Other providers only get the icon, v for mode 0 and w otherwise; the video view's
            // mode is not changed.
            qualityBtn.setImageResource(viewMode == 0 ? R.drawable.v
                    : R.drawable.w);
            qualityBtn.showImageView();
        }
    }

    @Override
    public void resetViewTemplate() {
        // Uses template 4, the same value that updateVideoClarity applies for clarity 4.
        hideLoading();
        videoView.setEapilViewTemple(mDevId, 4);
    }

    @Override
    public void updateRenderType(int renderType, boolean showTipToast) {
        // The render-type button is visible only for SDK provider 4.
        rotateBtn.setVisibility(4 == presenter.getSdkProvider()
                ? View.VISIBLE : View.GONE);
        int id = R.drawable.t;
        // Render types 1 to 4 map to drawables q, u, r and s. Any other value, such as 0 or 5,
        // keeps the default t; the video view still receives the raw value.
        switch (renderType) {
            case 1:
                id = R.drawable.q;
                break;
            case 2:
                id = R.drawable.u;
                break;
            case 3:
                id = R.drawable.r;
                break;
            case 4:
                id = R.drawable.s;
                break;
            default:
                break;
        }
        rotateBtn.setImageResource(id);
        rotateBtn.showImageView();
        videoView.setEapilRenderType(renderType);
    }

    @Override
    public void muteView(int muteState) {
        // Mute state 0 selects y for the bottom button and n for the toolbar icon; any other state
        // selects x and f. Both loading indicators started in rxOnClick are cleared here.
        talkBtn.setImageResource(muteState == 0 ? R.drawable.y : R.drawable.x);
        talkBtn.showImageView();
        ((ImageView)cameraToolbar.getChildView(R.id.f))
                .setImageResource(muteState == 0 ? R.drawable.n : R.drawable.f);
        cameraToolbar.showMuteLoading(false);
    }

    @Override
    public void dissmissPhoto() {
        captureAlphaImg.setVisibility(View.GONE);
    }

    @Override
    public void updateTalkViewByRecordState(int recodeState) {
        // Record state 2 sets the talk tab to its off view. State 1 and every other value reset
        // it.
        if (1 == recodeState) {
            ipcTabView.resetTalkView();
        } else if (2 == recodeState) {
            ipcTabView.setTalkView(false);
        } else {
            ipcTabView.resetTalkView();
        }
    }

    @Override
    public void updateTalkState(boolean off, int pointState) {
        // Point state 2 is tap-to-toggle talk. Both talk controls go back to rxOnClick, which
        // calls toggleTalk. The touch listener that returns false replaces the hold-to-talk
        // listener so that taps reach the click handler.
        if (2 == pointState) {
            ipcTabView.setTalkListeners(null, null);
            RXClickUtils.bindRxClick(ipcTabView.findChildView(R.id.s), this);
            talkImg.setOnLongClickListener(null);
            RXClickUtils.bindRxClick(talkImg, this);
            talkImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // With off true, the calling layout starts and the talk views show their active look
            // (drawable d); otherwise calling stops and drawable c is used.
            if (off) {
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                ipcTabView.setTalkView(true);
                talkImg.setImageResource(R.drawable.d);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                ipcTabView.setTalkView(false);
                talkImg.setImageResource(R.drawable.c);
            }
        } else {
            ipcTabView.resetTalkView();
            // Any other point state is hold-to-talk. The tab talk view is unbound from rxOnClick
            // and gets long-press and touch listeners instead.
            RXClickUtils.bindRxClick(ipcTabView.findChildView(R.id.s), null);
            ipcTabView.setTalkListeners(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    startSpeakRipple();
                    signalSpeaking = true;
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down shows the ripple indicator at once. Up or cancel ends speaking only if
                    // a long press set signalSpeaking, then hides the ripple. Returning false
                    // leaves the event unconsumed so that long-press detection still fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        speakRippleView.showIndicator();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (signalSpeaking) {
                            stopSingleSpeaking();
                            signalSpeaking = false;
                        }
                        speakRippleView.hideLoading();
                        speakRippleView.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            talkImg.setImageResource(R.drawable.e);
            // The full-screen talk image mirrors the tab: its click is removed and it gets the
            // same long-press and touch pair.
            talkImg.setOnClickListener(null);
            talkImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    startSpeakRipple();
                    signalSpeaking = true;
                    return true;
                }
            });
            talkImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        speakRippleView.showIndicator();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (signalSpeaking) {
                            stopSingleSpeaking();
                            signalSpeaking = false;
                        }
                        speakRippleView.hideLoading();
                        speakRippleView.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        }
        // The full-screen layout gets the talk state in both modes.
        screenOperateLayout.talkState(off);
    }

    @Override
    public void showErrorInfo(String errorInfo) {

    }

    @Override
    public void recordControllerBtnEnableState(boolean firstClick) {
        snap.setEnabled(firstClick);
        talk.setEnabled(firstClick);
        talkTv.setEnabled(firstClick);
        talkBtn.setEnabled(firstClick);
        screenOperateLayout.otherControllerEnableByRecordState(firstClick);
        cameraToolbar.otherControllerEnableState(firstClick);
        snap.setAlpha(firstClick ? 1.0f : 0.5f);
        talk.setAlpha(firstClick ? 1.0f : 0.5f);
        talkTv.setAlpha(firstClick ? 1.0f : 0.5f);
        talkBtn.setAlpha(firstClick ? 1.0f : 0.5f);
    }

    @Override
    public void startRecordRefresh() {
        // Starts the timer and marks recording in the full-screen and tab views; stopRecordRefresh
        // undoes all three.
        chronometerLayout.startRecordRefresh(this);
        screenOperateLayout.recordState(true);
        ipcTabView.setRecord(true);
    }

    @Override
    public void stopRecordRefresh() {
        chronometerLayout.stopRecordRefresh();
        screenOperateLayout.recordState(false);
        ipcTabView.setRecord(false);
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        snap.setEnabled(enable);
        talk.setEnabled(enable);
        record.setEnabled(enable);
        photo.setEnabled(enable);
        talkTv.setEnabled(enable);
        talkBtn.setEnabled(enable);
        qualityBtn.setEnabled(enable);
        rotateBtn.setEnabled(enable);
        snap.setAlpha(enable ? 1.0f : 0.5f);
        talk.setAlpha(enable ? 1.0f : 0.5f);
        record.setAlpha(enable ? 1.0f : 0.5f);
        photo.setAlpha(enable ? 1.0f : 0.5f);
        talkTv.setAlpha(enable ? 1.0f : 0.5f);
        talkBtn.setAlpha(enable ? 1.0f : 0.5f);
        qualityBtn.setAlpha(enable ? 1.0f : 0.5f);
        rotateBtn.setAlpha(enable ? 1.0f : 0.5f);
        screenOperateLayout.allControllerEnableByPlayState(enable);
        cameraToolbar.otherControllerEnableState(enable);
        // PTZ input is cut by detaching the listener rather than disabling the view.
        ptzView.setOnPTZTouchLisenter(enable ? ptzListener : null);
        // Disabling also hides talk and record indicators. Enabling does not restart them; that
        // depends on later presenter callbacks.
        if (!enable) {
            callingLayout.setVisibility(View.GONE);
            speakRippleView.hideLoading();
            speakRippleView.setVisibility(View.GONE);
            chronometerLayout.stopRecordRefresh();
        }
    }

    @Override
    public void screenViewConfigurationChanged(boolean portrait) {
        if (portrait) {
            restoreNormalScreen();
        } else {
            fullScreen();
        }
        if (null == photoLayout || null == captureAlphaImg) {
            return;
        }
        photoLayout.setVisibility(View.GONE);
        captureAlphaImg.setVisibility(View.GONE);
    }

    @Override
    public void screenToolBarShow(boolean showToolBar) {
        if (showToolBar) {
            playAni(cameraToolbar, R.anim.c, View.VISIBLE);
            playAni(screenOperateLayout, R.anim.b, View.VISIBLE);
        } else {
            playAni(cameraToolbar, R.anim.f, View.GONE);
            playAni(screenOperateLayout, R.anim.a, View.GONE);
        }
    }

    @Override
    public void screenFullPtzShow(boolean showPtz) {
        if (showPtz) {
            playAni(ptzView, R.anim.d, View.VISIBLE);
        } else {
            playAni(ptzView, R.anim.e, View.GONE);
        }
    }

    @Override
    public void showToast(int toastStringId, int iconId) {
        int dipsoTop = DensityUtil.dip2px(102.0f);
        CameraToastUtil.i(this, toastStringId, iconId == 0 ? R.drawable.m
                : iconId == 1 ? R.drawable.b : R.drawable.a, 0, Gravity.TOP, 0, dipsoTop);
    }

    @Override
    public void initTheme() {
        setTheme(R.style.a);
        CameraUIThemeUtils.setCurrentThemeId(1);

    }

    @Override
    protected String getPageName() {
        return "IpcCameraPanelActivity";
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        speakRippleView.stopAnimation();
        speakRippleView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        initPresenter();
        if (presenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears down; this does nothing if onPause
        // already did it.
        destroyPanel();
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        topBar = findViewById(R.id.A);
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        titleTv = findViewById(R.id.U);
        titleTv.setText(presenter.getDeviceName());
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        menuPopUtil = new PanelMenuPopUtil();
        setMenu(R.menu.a, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // R.id.a opens the popup menu; any other item toggles the alert siren. Turning it
                // on needs confirmation in a dialog, and turning it off is sent at once.
                if (item.getItemId() == R.id.a) {
                    menuPopUtil.showMenu(IpcCameraPanelActivity.this, item, topBar, presenter.isSupportAudio(),
                            presenter.isSleepSupported(), new PanelMenuPopUtil.MenuItemCallback() {
                                @Override
                                public void messageCall() {
                                    presenter.stopRecordWithConfirm(new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            UrlRouterUtils.gotoCameraMessageCenter(IpcCameraPanelActivity.this,
                                                    mDevId, presenter.getCurrentPlaybackDay());
                                        }
                                    });
                                }

                                @Override
                                public void onOtherCall() {
                                    UrlRouterUtils.gotoCameraCloudStorageActivity(IpcCameraPanelActivity.this,
                                            mDevId, -1, false);
                                }

                                @Override
                                public void photoCall() {
                                    presenter.stopRecordWithConfirm(new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            UrlRouterUtils.gotoLocalVideoPhoto(IpcCameraPanelActivity.this,
                                                    mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                        }
                                    });
                                }
                                @Override
                                public void privacyCall() {
                                    presenter.stopRecordWithConfirm(new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Sleep is requested only for an online device;
                                            // otherwise string c and drawable a are passed to
                                            // CameraToastUtil.h.
                                            boolean online = isDeviceOnline();
                                            if (online) {
                                                presenter.deviceSleepClick();
                                            } else {
                                                CameraToastUtil.h(AppUtils.getAppContext(), R.string.c, R.drawable.a);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void setCall() {
                                    presenter.stopRecordWithConfirm(new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            UrlRouterUtils.gotoCameraPanelMoreActivity(IpcCameraPanelActivity.this,
                                                    mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                        }
                                    });
                                }
                            });
                    // Whether the popup dismisses on touch follows the sleep state here and the
                    // mute state in muteStateChanged.
                    menuPopUtil.setDismissOnTouch(presenter.isDeviceSleep());
                } else {
                    if (!presenter.isOpenAlertSiren()) {
                        CameraDialogUtil.d().getConfirmAndCancelDialog(IpcCameraPanelActivity.this,
                                getString(R.string.g), "",
                                getResources().getString(R.string.J),
                                getResources().getString(R.string.I), false, false,
                                new DialogBuilder.DialogClick() {
                                    @Override
                                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                                        // Only confirm turns the siren on; every click returns
                                        // true.
                                        switch (click) {
                                            case TYPE_CONFIRM:
                                                presenter.requestAlertSiren(true);
                                                break;
                                            default:
                                                break;
                                        }
                                        return true;
                                    }
                                }).show();
                    } else {
                        presenter.requestAlertSiren(false);
                    }
                }
                return true;
            }
        });
        MenuItem item = getToolBar().getMenu().findItem(R.id.b);
        monitorMenuItem = item;
        // The cast requires drawable l to be an AnimationDrawable, otherwise this throws
        // ClassCastException. The same instance is used as the menu icon, so the alpha set in
        // updateAlertSirenMenu applies to it.
        animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.l);
        monitorMenuItem.setIcon(animDrawable);
        if (presenter != null) {
            monitorMenuItem.setVisible(presenter.isSupportAlertSiren());
        }
    }

    /**
     * Re-reads support each time. An offline device gets a disabled item at alpha 102 of 255
     * (about 40 percent); an online device gets 255.
     */
    public void updateAlertSirenMenu(boolean isDeviceOnline) {
        if (monitorMenuItem != null) {
            monitorMenuItem.setVisible(presenter.isSupportAlertSiren());
            monitorMenuItem.setEnabled(isDeviceOnline);
            monitorMenuItem.getIcon().setAlpha(isDeviceOnline ? 255 : 102);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video view pauses before the presenter.
        videoView.onPause();
        presenter.onPause();
        // Released here when finishing, since onDestroy may come late.
        if (isFinishing()) {
            destroyPanel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The monitor is rebound to the current render view before the video view and presenter
        // resume.
        presenter.generateMonitor(videoView.createdView());
        videoView.onResume();
        presenter.onResume();
    }

    @Override
    public void updateAlertSirenState(boolean openState) {
        // Has no effect until initToolbar has found the menu item.
        if (monitorMenuItem != null) {
            if (openState) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looks up AbsCameraFloatWindowService by class name through MicroServiceManager and, if
        // one is returned, closes its floating window each time the activity starts.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.b()
                .a(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void muteStateChanged(boolean muteControl) {
        if (menuPopUtil != null) {
            menuPopUtil.setDismissOnTouch(muteControl);
        }
    }

    @Override
    public void isNewFirmWare(String newVersion, UpgradeInfoBean upgradeInfo) {
        // upgrade type 2 offers no cancel button and cannot be dismissed
        CameraDialogUtil.d().getConfirmAndCancelDialog(this, this.getString(R.string.e),
                this.getString(R.string.B, newVersion) + "\n" + upgradeInfo.getDesc(),
                this.getString(R.string.f),
                2 == upgradeInfo.getUpgradeType()
                        ? "" : this.getString(R.string.b),
                2 != upgradeInfo.getUpgradeType(),
                false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                UrlRouterUtils.gotoOTAPanel(IpcCameraPanelActivity.this, mDevId,
                                        CameraUIThemeUtils.getCurrentThemeId());
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void initSystemBarColor() {
        // Leaving full screen is done by clearing the flag that fullScreen adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The siren menu is refreshed on every focus gain or loss, which picks up online changes
        // after dialogs or other screens.
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            updateAlertSirenMenu(presenter.isDeviceOnline());
        }
    }

    private void startSignalPlay() {
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
    }

    /**
     * Resets to frame 0 after stopping so the idle icon always shows the first frame.
     */
    private void stopSignalPlay() {
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        }
    }

    private void showQualityDialog() {
        // Position 0 (string D) requests clarity 4 and any other position requests 2. The loading
        // indicator shown on choice is hidden by updateVideoClarity or dismissLoading.
        String[] satrCharList = {getString(R.string.D), getString(R.string.G)};
        CameraDialogUtil.d().getSingleChooseDialog(this, "", "", satrCharList, true, true,
                new DialogBuilder.DialogItemClick<String>() {
            @Override
            public boolean onItemClick(DialogBuilder<String> dialogBuilder, DialogBuilder.CLICK click,
                                       int position, String item) {
                IpcCameraPanelActivity.this.showLoading();
                if (position == 0) {
                    presenter.setVideoClarity(4);
                } else {
                    presenter.setVideoClarity(2);
                }
                return true;
            }

            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                return true;
            }
        }).show();
        // Runs as soon as the dialog is shown, not after a choice. In view mode 0 it turns auto
        // rotation off and arms the flag, so the next video tap turns it back on.
        if (viewModeState == 0) {
            videoView.setAutoRotation(false);
            autoRotaionState = true;
        }
    }

    private void startSpeakRipple() {
        speakRippleView.startRipple();
    }

    private void startSingeSpeaking() {
        // Shows the indicator, locks the other controls, then toggles talk through the presenter;
        // stopSingleSpeaking reverses the first two.
        speakRippleView.showIndicator();
        speakControlBtnEnable(false);
        startPresenterSpeak();
    }

    /**
     * Unlike allControllerBtnEnableState, this covers playback and leaves talk and photo alone, so
     * the talk control still gets the release event.
     */
    private void speakControlBtnEnable(boolean enabled) {
        playback.setEnabled(enabled);
        snap.setEnabled(enabled);
        record.setEnabled(enabled);
        playback.setAlpha(enabled ? 1.0f : 0.5f);
        snap.setAlpha(enabled ? 1.0f : 0.5f);
        record.setAlpha(enabled ? 1.0f : 0.5f);
        talkTv.setEnabled(enabled);
        talkBtn.setEnabled(enabled);
        qualityBtn.setEnabled(enabled);
        rotateBtn.setEnabled(enabled);
        talkTv.setAlpha(enabled ? 1.0f : 0.5f);
        talkBtn.setAlpha(enabled ? 1.0f : 0.5f);
        qualityBtn.setAlpha(enabled ? 1.0f : 0.5f);
        rotateBtn.setAlpha(enabled ? 1.0f : 0.5f);
        screenOperateLayout.otherControllerEnableBySpeakState(enabled);
        cameraToolbar.otherControllerEnableState(enabled);
    }

    /**
     * autoRotaionState is the value the next video tap passes to setAutoRotation. viewModeState
     * stays 0 unless provider 4 reports another mode.
     */
    private boolean autoRotaionState = true;
    private int viewModeState = 0;

    private void startPresenterSpeak() {
        presenter.toggleTalk();
    }

    public void stopSingleSpeaking() {
        // Ends hold-to-talk: stops the ripple, unlocks the controls and calls setMuteValue on the
        // presenter.
        speakRippleView.stopAnimation();
        speakControlBtnEnable(true);
        speakRippleView.setVisibility(View.GONE);
        presenter.setMuteValue();
    }

    public void restoreNormalScreen() {
        // The fullscreen flag is cleared before the null guard, so the window leaves full screen
        // even if the views are unbound.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (presenter == null || topBar == null || bottomControl == null || ipcTabView == null
                || cameraToolbar == null || screenOperateLayout == null || ptzView == null
                || callingLayout == null) {
            return;
        }
        topBar.setVisibility(View.VISIBLE);
        bottomControl.setVisibility(View.VISIBLE);
        ipcTabView.setVisibility(View.VISIBLE);
        cameraToolbar.setVisibility(View.GONE);
        screenOperateLayout.setVisibility(View.GONE);
        // The PTZ pad is hidden only for PTZ devices, matching fullScreen, which shows it only for
        // them.
        if (presenter.isSupportPTZ()) {
            ptzView.setVisibility(View.GONE);
            ptzView.setOnPTZTouchLisenter(null);
        }
        // Here the calling layout is only started, never stopped. updateTalkState and
        // allControllerBtnEnableState hide it.
        if (presenter.isDoubleTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        }
        presenter.removeRetryMessage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards every configuration change to the presenter after the base class has applied
        // it.
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only from onConfirm, so leaving waits for the recording check
        // to confirm.
        presenter.stopRecordWithConfirm(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                IpcCameraPanelActivity.super.onBackPressed();
            }
        });
    }

    // The contract's other names for this screen's views (the presenter and the older panel call
    // them under these names).

    @Override
    public boolean isScreenOperatorVisible() {
        // Full-screen controls count as visible only when cameraToolbar is VISIBLE; a missing
        // toolbar counts as hidden.
        return cameraToolbar != null && cameraToolbar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideScreenView() {
        // Both hide animations go through playAni and are subject to its isAnimating gate.
        screenToolBarShow(false);
        screenFullPtzShow(false);
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    public void refreshPlayer() {
        // Rebinds the monitor to the current render view, as onResume does.
        presenter.generateMonitor(videoView.createdView());
    }

    @Override
    public void setClarity(int clarity, boolean isClarity) {
        // Only clarity is used; isClarity has no effect.
        updateVideoClarity(clarity);
    }

    @Override
    public void setMuteEnabled(boolean enable) {
        // Enables talkBtn without changing its alpha, unlike the enable-state methods.
        talkBtn.setEnabled(enable);
    }

    @Override
    public void setRecordEnabled(boolean enable) {
        record.setEnabled(enable);
    }

    @Override
    public void setVideoMode(int mode) {
        // Passes showTip false, so no toast appears.
        updateViewMode(mode, false);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        showErrorInfo(errorMsg);
    }

    @Override
    public void showStatus(int status) {
        // Not clickable, and still replaced by the connecting state during a reconnect.
        showState(status, null, false);
    }

    @Override
    public void showUpgradeInfo(String hashCode, UpgradeInfoBean upgradeInfoBean) {
        // Takes the version from the bean; hashCode does not affect the dialog.
        isNewFirmWare(upgradeInfoBean.getVersion(), upgradeInfoBean);
    }

    @Override
    public void updateSignal(boolean isShow, int signal) {
        // A hidden signal becomes the string "null"; a shown one becomes the decimal value, for
        // example 72 becomes "72".
        showWifiSignal(isShow ? String.valueOf(signal) : null);
    }

    @Override
    public void updateTalkState(int talkState, boolean isClosed) {
        // Swaps the arguments into the (off, pointState) order of the other overload.
        updateTalkState(isClosed, talkState);
    }

    /**
     * This panel has no signal view: the camera's Wi-Fi signal is only logged.
     */
    @Override
    public void showWifiSignal(String signal) {
        com.calverex.smart.camera.utils.L.info("IpcCameraPanelActivity", "wifi signal " + signal);
    }

    /**
     * This panel reports no view statistics.
     */
    @Override
    public void collectViewShown(String hashCode) {
    }
}
