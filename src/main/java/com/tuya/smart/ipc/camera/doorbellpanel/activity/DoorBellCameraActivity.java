/*
 * Runs a doorbell camera's live-video panel: it builds the preview, overlay and control views,
 * routes clicks and lifecycle events to a DoorBellCameraPresenter, and implements the
 * IDoorBellCameraView callbacks the presenter uses to change loading states, switch between
 * portrait and full-screen layouts, and show mute, talk, quality, Wi-Fi and recording status.
 * onCreate must create the presenter before the views, because initView and initControlBoard read
 * from it. onResume attaches the created video view to the presenter and resumes it. The released
 * flag makes presenter teardown happen once, whether it is first reached from onPause while
 * finishing or from onDestroy. The animating flag and the cached overlay layout params are shared
 * between the show/hide and layout methods.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;

import unnamed.AnimRes2;
import unnamed.CameraStringIds;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;
import unnamed.MenuRes;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.DoorBellCameraPresenter;

public class DoorBellCameraActivity extends BaseCameraActivity implements IDoorBellCameraView {
    /**
     * Created in initPresenter. Almost every click and view callback delegates to it. It stays
     * null when onCreate returns early because the device bean is missing.
     */
    public DoorBellCameraPresenter presenter;
    /**
     * Its callback hands the created render view to presenter.generateMonitor, and onResume
     * attaches the same created view to the presenter.
     */
    public ThingCameraView videoView;
    public RelativeLayout previewLayout;
    public CameraControllerToolBar controllerToolBar;
    public CameraLoadingView loadingView;
    //control rl
    public RelativeLayout controllerLayout;
    public ControlBoardLayout controlBoardLayout;
    /**
     * Holds the upgrade dialog. While it is non-null, showUpgradeDialog builds nothing new, and
     * releasePresenter sets it back to null.
     */
    public Dialog confirmDialog;

    // full control bar rl
    public View fullTopBar;
    /**
     * Overlay that holds the quality, mute and talk controls. requestVideoLayout gives it the same
     * LayoutParams object as previewLayout, so the two always share one size.
     */
    public CameraScreenOperateLayout screenOperateLayout;

    //full screen
    public TextView wifiSignalView;
    public ImageView fullScreenButton;

    public ToolBarTitleView titleView;

    /**
     * Set by the first releasePresenter call, which also runs presenter.onDestroy. Later calls do
     * nothing, so the presenter is torn down once.
     */
    public boolean released = false;

    /**
     * Installed on the loading view only by showTalkingStatus and showDeviceStatus, the two error
     * states that offer a retry. hideVideoView and noDeviceOnline set the listener to null
     * instead.
     */
    public CameraLoadingView.OnRefreshListener refreshListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            presenter.doRetry();
        }
    };

    /**
     * Set when a playAni animation starts and cleared when it ends. While it is true, playAni
     * starts no new animation, so a toggle requested mid-animation is dropped.
     */
    public boolean animating = false;

    /**
     * Built lazily by the first hideVideoView call from the overlay's current params plus a
     * BELOW-action-bar rule, then reused by every later call.
     */
    public RelativeLayout.LayoutParams screenOperateLayoutParams = null;

    /**
     * One listener is shared by the back button, the full-screen button and every control inside
     * the overlay; it dispatches on the clicked view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);

            // Only the orientation is requested here. onConfigurationChanged forwards the
            // resulting configuration to the presenter.
            if (CameraViewIds.iv_full_screen == v.getId()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (CameraViewIds.tv_quality == v.getId()) {
                // The loading indicator is shown and the clarity change is requested only when the
                // presenter allows a clarity click.
                if (presenter.isClickClarity()) {
                    screenOperateLayout.qualityShowLoading();
                    presenter.changeClarity();
                }
            } else if (CameraViewIds.iv_mute == v.getId()) {
                // The overlay's mute button shows a loading state before toggling. The
                // preview-screen mute button below toggles without one.
                screenOperateLayout.mutePreviewShowLoading();
                presenter.toggleMute();
            } else if (CameraViewIds.iv_camera_back == v.getId()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (CameraViewIds.iv_camera_mute_preview_screen == v.getId()) {
                presenter.toggleMute();
            } else if (CameraViewIds.iv_camera_speak_screen == v.getId()) {
                // 11 is the request code for the recording permission
                if (PermissionUtils.requestPermissionIfNeeded(DoorBellCameraActivity.this, Manifest.permission.RECORD_AUDIO, 11,
                        CameraStringIds.pps_open_recording)) {
                    // Runs only when requestPermissionIfNeeded returns true. A denial reported
                    // later under code 11 only shows a toast, and nothing in that path starts talk
                    // back.
                    presenter.talkBackClick();
                }
            }
        }
    };

    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object createdView) {
            super.onCreated(createdView);
            // The presenter builds its monitor on the view the SDK created.
            presenter.generateMonitor(createdView);
        }

        @Override
        public void videoViewClick() {
            presenter.videoViewClick();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so code in the base class already sees theme 2. The
        // more-panel and OTA navigation later read it back through getCurrentThemeId.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // isExitDeviceBean comes from the base class. When it is false, neither the layout nor the
        // presenter is set up.
        if (!isExitDeviceBean) {
            L.log("DoorBellCameraActivity", "device is not exist!!!");
            return;
        }
        setContentView(LayoutRes4.camera_activity_doorbel_panel);
        initPresenter();
        // When the camera is not initialised, no view is wired, a not-supported toast is shown and
        // the activity finishes.
        if (presenter.checkCameraInit()) {
            // Order matters: initView reads the presenter's SDK provider and device id,
            // initToolbar reads the device name, and initData runs last, after the views it
            // updates exist.
            initView();
            initToolbar();
            presenter.initData();
        } else {
            ToastUtil.showToastRes(this, CameraStringIds.ipc_tutk_not_support);
            finish();
        }
    }

    public final void initPresenter() {
        // Defaults to false when the launching intent carries no such extra.
        boolean doorbell_wakeup = getIntent().getBooleanExtra("doorbell_wakeup", false);
        presenter = new DoorBellCameraPresenter(this, mDevId, doorbell_wakeup, this);
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = findViewById(CameraViewIds.tb_title_view);
        titleView.setTitleView(presenter.getDeviceName());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(MenuRes.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While recording, the menu shows a confirmation instead of navigating. Confirming
                // only stops the recording, so the user has to tap the menu again to leave.
                if (presenter.isRecording()) {
                    DialogUtil.createDialog(DoorBellCameraActivity.this, DoorBellCameraActivity.this
                            .getString(CameraStringIds.point_out), getString(CameraStringIds.pps_video_shift_tip),
                            DoorBellCameraActivity.this.getString(CameraStringIds.Confirm),
                            DoorBellCameraActivity.this.getString(CameraStringIds.cancel),
                            "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ViewTrackerAgent.onClick(dialog, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        presenter.stopRecording();
                                    }
                                }
                            }).show();
                } else {
                    // Marks the page as being left before navigating. onResume resets the flag to
                    // false on return.
                    presenter.setLeavingPage(true);
                    // Panel version 1 opens the old more-panel with a fixed theme 2; any other
                    // version passes the current theme id.
                    if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                        UrlRouterUtils.gotoOldCameraPanelMoreActivity(DoorBellCameraActivity.this,
                                mDevId, 2);
                    } else {
                        UrlRouterUtils.gotoCameraPanelMoreActivity(DoorBellCameraActivity.this, mDevId,
                                CameraUIThemeUtils.getCurrentThemeId());
                    }
                }
                return true;
            }
        });
    }

    public final void initView() {
        previewLayout = findViewById(CameraViewIds.previewView);
        videoView = findViewById(CameraViewIds.camera_video_view);
        // The callback is registered before createVideoView so it is already in place when the
        // render view is created.
        videoView.setViewCallback(videoViewCallback);
        videoView.createVideoView(presenter.getSdkProvider());
        fullTopBar = findViewById(CameraViewIds.rl_camera_full_top_bar);
        findViewById(CameraViewIds.iv_camera_back).setOnClickListener(clickListener);
        screenOperateLayout = findViewById(CameraViewIds.camera_screen_operate_layout);
        screenOperateLayout.setmOnClickListener(clickListener);

        controllerLayout = findViewById(CameraViewIds.rl_controller);
        fullScreenButton = findViewById(CameraViewIds.iv_full_screen);
        fullScreenButton.setOnClickListener(clickListener);

        wifiSignalView = findViewById(CameraViewIds.tv_wifi_signal);
        loadingView = (CameraLoadingView) findViewById(CameraViewIds.lv_video_loading);

        controllerToolBar = (CameraControllerToolBar) findViewById(CameraViewIds.rl_camera_controller_tool_bar);
        // The controller toolbar starts in live play mode.
        controllerToolBar.setPlayMode(ICameraP2P.PLAYMODE.LIVE.getValue());

        // Starts in the portrait 16:9 layout. initControlBoard comes after it and needs the
        // presenter's device id.
        requestVideoLayout(false);
        initControlBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is kept on only while the panel is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.onResume();
        presenter.setLeavingPage(false);
        if (presenter.checkCameraInit()) {
            // The video view and presenter resume on every foregrounding, but the attach and
            // presenter resume happen only for an initialised camera.
            presenter.attachVideoView(videoView.createdView());
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.onPause();
        if (presenter.checkCameraInit()) {
            presenter.onPause();
        }
        // Releasing while finishing tears the presenter down early; the later call from
        // onDestroy then does nothing.
        if (isFinishing()) {
            releasePresenter();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenter is null when onCreate returned early, so the id is written only when it
        // exists.
        if (presenter != null) {
            outState.putString("devId", presenter.getDevId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Keeps the device id across process death. The one-argument overload above writes it in
        // the ordinary, non-persistable case.
        outState.putString("devId", presenter.getDevId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The float-window service is looked up by class name, and any floating camera window is
        // dismissed whenever this panel becomes visible. A missing service is skipped.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                .findServiceByName(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.dismissFloatWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 comes from the talk-back click. For both codes an empty grantResults array, as
        // after a cancelled request, counts as a denial and shows the matching toast.
        switch (requestCode) {
            // recording permission
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, this.getString(CameraStringIds.pps_not_recording));
                }
                break;

            // storage permission
            case 10:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, this.getString(CameraStringIds.pps_not_storage));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. When onPause already released while finishing, this call
        // does nothing.
        releasePresenter();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back stops any recording, then the default key handling goes on as usual.
            presenter.stopRecording();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "DoorBellCameraActivity";
    }

    public final void initControlBoard() {
        controlBoardLayout = findViewById(CameraViewIds.contorller_panel);
        // Binds the control board to this activity and the presenter's device id.
        controlBoardLayout.setupPresenter(this, this, presenter.getDevId());
    }

    @Override
    public void screenToolBarShow(boolean full) {
        // When full is true, the top bar slides down in and the overlay slides up in. Otherwise
        // both slide out toward GONE, though playAni keeps the overlay visible outside full
        // screen.
        if (full) {
            playAni(fullTopBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAni(screenOperateLayout, AnimRes2.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(fullTopBar, AnimRes2.camera_push_up_out, View.GONE);
            playAni(screenOperateLayout, AnimRes2.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void hideVideoView() {
        loadingView.setState(1);
        controllerLayout.setVisibility(View.VISIBLE);
        loadingView.setRefrechListener(null);

        // Built only on the first call, so the BELOW rule is added once and the same params object
        // is reused afterwards.
        if (screenOperateLayoutParams == null) {
            screenOperateLayoutParams = new RelativeLayout.LayoutParams(screenOperateLayout.getLayoutParams());
            screenOperateLayoutParams.addRule(RelativeLayout.BELOW, CameraViewIds.action_bar_layout);
        }
        screenOperateLayout.setLayoutParams(screenOperateLayoutParams);
        screenOperateLayout.showDirect();
        screenOperateLayout.mutePreviewShowImageView();

        screenOperateLayout.toggleFullOperator(true);
        // The presenter's full-screen flag decides whether the full-screen layout is applied or
        // the portrait overlay controls are shown.
        if (presenter.isFullScreen()) {
            fullScreen();
            fullScreenButton.setVisibility(View.GONE);
        } else {
            screenOperateLayout.showMutePreview();
            screenOperateLayout.showScreenOrigin();
            screenOperateLayout.showQuality();
            screenOperateLayout.showQualityText();
        }
    }

    @Override
    public void noDeviceOnline() {
        // The offline state hides the error button, clears the retry listener and hides the Wi-Fi
        // label, so the user is offered no retry.
        loadingView.setErrorMsg(getResources().getString(CameraStringIds.equipment_offline));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        wifiSignalView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(int state, String msg) {
        loadingView.setLoadingMsg(msg);
        loadingView.setState(state);
    }

    @Override
    public void showWifiDisconnected() {
        // Nothing is shown here; the presenter is asked to connect again.
        presenter.connect();
    }

    @Override
    public void showNoNetwork() {
        loadingView.setState(1);
    }

    @Override
    public void showTalkingStatus() {
        controllerLayout.setVisibility(View.GONE);
        loadingView.setErrorMsg(getResources().getString(CameraStringIds.ipc_status_awake_failed));
        loadingView.setState(2);
        loadingView.setRefrechListener(refreshListener);
    }

    @Override
    public void setVolume(int type) {
        // Only type 2 means muted; any other value unmutes. The overlay's mute icon is then
        // refreshed and shown.
        boolean mute = type == 2;
        screenOperateLayout.updateMuteStatus(mute, true);
        screenOperateLayout.mutePreviewShowImageView();
        screenOperateLayout.showMutePreview();
    }

    @Override
    public void setTalkProgress(int type) {
        // Only type 2 marks talk back as active in the full-screen overlay.
        boolean talking = type == 2;
        screenOperateLayout.setTalkBackStatusFullScreen(talking);
    }

    @Override
    public void updateTitle(String title) {
        titleView.setTitleView(title);
    }

    @Override
    public void updateWifiSignal(String wifiSignal) {
        // Example traces: "75" gives "75%", "-60" gives "-60dBm", and "0" gives "0dBm" because it
        // is not above zero. A value of "99" or more, or text that is not a number, leaves the
        // string empty and hides the label. In full screen the label is always hidden.
        String wifiString = "";
        if (!TextUtils.isEmpty(wifiSignal) && !presenter.isFullScreen()) {
            int signal;
            try {
                signal = Integer.parseInt(wifiSignal);
                if (signal < 99) {
                    if (signal > 0) {
                        wifiString = signal + "%";
                    } else {
                        wifiString = signal + "dBm";
                    }
                }
            } catch (NumberFormatException e) {
            }
            if (TextUtils.isEmpty(wifiString)) {
                wifiSignalView.setVisibility(View.GONE);
            } else {
                wifiSignalView.setText(getString(CameraStringIds.ipc_panel_netstatus_signal) + "  " + wifiString);
                wifiSignalView.setVisibility(View.VISIBLE);
            }


        } else {
            wifiSignalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTalkEnabled(boolean enabled) {
        // Despite the method's name, only the quality label changes: true shows the HD string,
        // false the standard one. The label is then shown with the quality background.
        if (enabled) {
            screenOperateLayout.setQualityText(getString(CameraStringIds.pps_hd));
        } else {
            screenOperateLayout.setQualityText(getString(CameraStringIds.pps_standard));
        }
        screenOperateLayout.showQualityText();

        screenOperateLayout.qualitySetBackgroundRes(com.tuya.smart.camera.R.drawable.camera_shape_vedio_quality);
    }

    @Override
    public void dismissDialog() {
        // Hides the electric indicator on the controller toolbar.
        controllerToolBar.hideElectric();
    }

    @Override
    public void startRecordRefresh() {
        // The full-screen button is hidden while recording and restored by stopRecordRefresh.
        fullScreenButton.setVisibility(View.GONE);
        controllerToolBar.startRecordRefresh();
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Overlay visibility is judged from the full-screen top bar alone.
        return fullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void stopRecordRefresh() {
        fullScreenButton.setVisibility(View.VISIBLE);
        controllerToolBar.stopRecordRefresh();
    }

    @Override
    public void showStreamError(int phoneNetStrategyType, String deviceName, int battery) {
        // phoneNetStrategyType is used as a string resource id. The label is that string, three
        // spaces and the device name, shown together with the battery value.
        String text = getString(phoneNetStrategyType) + "   " + deviceName;
        controllerToolBar.isSupportElectric(true);
        controllerToolBar.showElectric(text, battery);
    }

    @Override
    public void showDeviceName(String deviceName) {
        // The device name is written into the toolbar's record-time text.
        controllerToolBar.updateRecordTime(deviceName);
    }

    @Override
    public void showDeviceStatus(String msg) {
        // Error state with retry: the controls are hidden, the refresh listener is installed, and
        // the mute and quality controls are removed from the overlay.
        controllerLayout.setVisibility(View.GONE);
        loadingView.setErrorMsg(msg);
        loadingView.setState(2);
        loadingView.setRefrechListener(refreshListener);
        screenOperateLayout.removeMutePreview();
        screenOperateLayout.removeQuality();
    }

    @Override
    public void portraitScreen() {
        // Reverses fullScreen: it clears the full-screen flag, restores the 16:9 layout, lets the
        // presenter redisplay Wi-Fi, and shows the action bar, controls and full-screen button
        // again.
        clearFullScreenFlag();
        requestVideoLayout(false);
        presenter.displayWifi();

        controllerLayout.setVisibility(View.VISIBLE);
        controlBoardLayout.setVisibility(View.VISIBLE);

        findViewById(CameraViewIds.action_bar_layout).setVisibility(View.VISIBLE);
        fullTopBar.setVisibility(View.GONE);
        screenOperateLayout.showScreenOrigin();
        screenOperateLayout.showQuality();
        screenOperateLayout.showQualityText();

        fullScreenButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void fullScreen() {
        // clearSystemWindowFit also hides the control board. requestVideoLayout(true) then
        // stretches the preview and overlay to fill the parent.
        clearSystemWindowFit();
        requestVideoLayout(true);
        controllerLayout.setVisibility(View.GONE);
        controlBoardLayout.setVisibility(View.GONE);
        findViewById(CameraViewIds.action_bar_layout).setVisibility(View.GONE);
        fullTopBar.setVisibility(View.VISIBLE);
        screenOperateLayout.setVisibility(View.VISIBLE);
        screenOperateLayout.updateView(true);
        screenOperateLayout.setScreenFull(false);
        fullScreenButton.setVisibility(View.GONE);
        wifiSignalView.setVisibility(View.GONE);
    }

    @Override
    public void hideScreenOperator() {
        // Despite the method's name, this opens the playback panel through the router, passing the
        // camera id as extra_camera_uuid, after marking the page as being left.
        presenter.setLeavingPage(true);
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        UrlRouter.execute(new UrlBuilder(this, "doorbell_camera_playback_panel").putExtras(bundle));
    }

    @Override
    public void showUpgradeDialog(final UpgradeInfoBean upgradeInfoBean) {
        // When getType() is 2, the cancel text is null and the boolean argument is false; any
        // other type passes the cancel text and true. Confirm opens the OTA panel, and cancel does
        // nothing.
        if (confirmDialog == null) {
            confirmDialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(CameraStringIds.firmware_has_upgrade_title),
                    getString(CameraStringIds.new_version_title, upgradeInfoBean.getVersion()) + "\n" + upgradeInfoBean.getDesc(),
                    getString(CameraStringIds.firmware_upgrade_now),
                    (2 == upgradeInfoBean.getType()) ? null : getString(CameraStringIds.cancel),
                    (2 != upgradeInfoBean.getType()),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UrlRouterUtils.gotoOTAPanel(DoorBellCameraActivity.this,
                                    mDevId, CameraUIThemeUtils.getCurrentThemeId());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Portrait height is the screen width times 9/16 in integer math; a 1080-pixel width gives
     * 9720 / 16 = 607. The preview and the overlay receive the same params object.
     */
    public final void requestVideoLayout(boolean isFullScreen) {
        if (isFullScreen) {
            ViewGroup contentView = ((ViewGroup) findViewById(android.R.id.content));
            // The first child of the content view is the activity's root layout. Turning off
            // fitsSystemWindows lets it draw under the system bars.
            View decoratorView = contentView.getChildAt(0);
            decoratorView.setFitsSystemWindows(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams previewPara = (RelativeLayout.LayoutParams) previewLayout
                    .getLayoutParams();
            previewPara.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            previewPara.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            previewPara.topMargin = 0;
            previewLayout.setLayoutParams(previewPara);
            screenOperateLayout.setLayoutParams(previewPara);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int vw = Utils.getScreenWidth(this);
            int vh = vw * 9 / 16;
            RelativeLayout.LayoutParams previewPara = (RelativeLayout.LayoutParams) previewLayout
                    .getLayoutParams();
            previewPara.width = vw;
            previewPara.height = vh;
            previewPara.topMargin = 0;
            previewPara.addRule(RelativeLayout.BELOW, CameraViewIds.action_bar_layout);
            previewLayout.setLayoutParams(previewPara);

            screenOperateLayout.setLayoutParams(previewPara);
            // Forces a layout pass so the new portrait size takes effect.
            previewLayout.requestLayout();
        }
    }

    public final void clearFullScreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void clearSystemWindowFit() {
        ViewGroup contentView = ((ViewGroup) findViewById(android.R.id.content));
        View decoratorView = contentView.getChildAt(0);
        // Besides dropping the system-window fit, this hides the control board, which fullScreen
        // relies on.
        decoratorView.setFitsSystemWindows(false);
        controlBoardLayout.setVisibility(View.GONE);
    }

    public final void playAni(final View view, int anim, final int visibility) {
        Animation ani = AnimationUtils.loadAnimation(this, anim);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every view except the overlay gets the requested visibility. The overlay gets it
                // only in full screen and is forced visible otherwise, so it never hides in
                // portrait.
                if (view.getId() != CameraViewIds.camera_screen_operate_layout || presenter.isFullScreen()) {
                    view.setVisibility(visibility);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation starts only when none is running and the view exists.
        if (!animating && view != null) {
            view.startAnimation(ani);
        }
    }

    /**
     * The first call runs presenter.onDestroy, clears confirmDialog and marks the activity
     * released. Later calls do nothing, so onPause while finishing followed by onDestroy gives
     * exactly one onDestroy.
     */
    public final void releasePresenter() {
        if (!released) {
            // presenter is null when onCreate returned before creating it, so only an existing
            // presenter is destroyed.
            if (presenter != null) {
                presenter.onDestroy();
            }
            confirmDialog = null;
            released = true;
        }
    }
}
