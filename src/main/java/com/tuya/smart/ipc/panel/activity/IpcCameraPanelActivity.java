/*
 * Drives a live camera panel screen. It shows the video, switches between a portrait layout and a
 * landscape full-screen layout, and routes every user action to a CameraPresenter, which calls
 * back through the panel view interface to update the widgets. onCreate builds the presenter
 * first, and only if the camera check passes does it inflate the toolbar and views. Most taps go
 * through a single rxOnClick dispatcher keyed on view id. State shared between the presenter's
 * callbacks and the listeners lives in fields: the fisheye mode, the auto-rotation toggle, the
 * talk flag, the animation flag and the destroyed flag.
 */
package com.tuya.smart.ipc.panel.activity;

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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.loading.LoadingItemView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.CallingLayout;
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.fisheye.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.ipc.panel.callback.ConfirmCallback;
import com.tuya.smart.ipc.panel.contract.CameraPanelContract;
import com.tuya.smart.ipc.panel.view.CustomListDialog;
import com.tuya.smart.ipc.panel.view.PanelMenuPopUtil;
import com.calverex.smart.ipc.panel.view.PanelPhotoLayout;
import com.tuya.smart.ipc.panel.view.PanelSpeakRippleView;
import com.calverex.smart.ipc.panel.view.PanelTabLayout;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.smart.api.MicroContext;
import unnamed.CameraPresenter;
import unnamed.IdRes2;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.PtzDirection;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import unnamed.StringRes5;
import unnamed.AnimResIds;
import unnamed.ViewResIds;
import unnamed.LayoutResIds;
import unnamed.MenuResIds;
import unnamed.StringResIds;

public class IpcCameraPanelActivity extends BaseCameraActivity implements
        CameraPanelContract.IpcCameraPanelView,
        RXClickUtils.IRxCallback {
    /**
     * 全屏包括工具栏的根布局
     */
    public FrameLayout toolbarFrame;
    public TextView titleView;

    /**
     * 全屏截图效果
     */
    public FlickerImageView photoImage;

    /**
     * 截图显示
     */
    public PanelPhotoLayout photoLayout;

    /**
     * 全屏云台控制
     */
    public NewUIPTZControlView ptzControlView;

    /**
     * 移动网络下的提示
     */
    public MobileNetworkTipLayout networkTipLayout;

    /**
     * 包括操作区
     */
    public RelativeLayout operaLayout;

    /**
     * 全屏功能区
     */
    public CameraFullToolBar fullScreenToolBar;
    public CameraFullScreenOperateLayout fullScreenOperateLayout;
    /**
     * 开启对讲
     */
    public ImageView fullScreenTalkButton;

    /**
     * Tip界面播放控制
     */
    public LoadingImageView loadingImage;
    public TextView clarityText;
    public LoadingItemView voiceItem;
    public LoadingItemView modeItem;
    public LoadingItemView renderModeItem;

    /**
     * 双向对讲通话中提示
     */
    public CallingLayout callingLayout;

    /**
     * 视频播放控制区
     */
    public PanelTabLayout tabLayout;
    public View playbackButton;
    public View speakerButton;
    public View snapshotButton;
    public View recordButton;
    public View fullScreenButton;

    /**
     * 视频播放View
     */
    public ThingCameraView cameraView;
    public LinearLayout guideLayout;
    /**
     * 单向说话波纹效果
     */
    public PanelSpeakRippleView speakRippleView;

    /**
     * 清晰度界面
     */
    public CustomListDialog clarityDialog;

    /**
     * 录像计时器
     */
    public ChronometerLayout recordLayout;
    /**
     * 警铃
     */
    public MenuItem alertSirenItem;
    /**
     * 二级菜单显示
     */
    public PanelMenuPopUtil menuPopUtil;
    public AnimationDrawable signalDrawable;
    /**
     * 控制器
     */
    public CameraPresenter presenter;
    /**
     * Makes sure the mobile-data tip is shown at most once per activity instance, however often
     * the live stream restarts.
     */
    public boolean gprsTipShown;
    /**
     * Guards destroy(), which can run from both onPause (when finishing) and onDestroy, so
     * presenter.onDestroy is called once.
     */
    public boolean destroyed = false;
    /**
     * Set by a long press that starts one-way speaking. The release handlers read it so they only
     * stop speaking when it actually started, and the tab and full-screen buttons share it.
     */
    public boolean speakingStarted;
    /**
     * Last view mode set by setViewMode for provider 4. Zero is the only value for which video
     * taps and the clarity dialog touch auto rotation.
     */
    public int ptzMode;

    /**
     * 初始化播放界面相关
     */
    public final void initView() {
        // The presenter must already exist here: the video view is created with
        // presenter.getSdkProvider() and the PTZ check also asks it.
        guideLayout = (LinearLayout) findViewById(ViewResIds.guide_ll);
        speakRippleView = findViewById(ViewResIds.camera_rgv_single_speaking);

        photoImage = (FlickerImageView) findViewById(ViewResIds.camera_iv_photo);
        photoLayout = (PanelPhotoLayout) findViewById(ViewResIds.camera_photo_layout);
        RXClickUtils.bindRxClick(photoLayout.getPhotoBtn(), this);
        networkTipLayout = (MobileNetworkTipLayout) findViewById(ViewResIds.camera_network_layout);

        /**
         * 主页播放部分-start
         */
        loadingImage = (LoadingImageView) findViewById(ViewResIds.camera_loading_img);
        recordLayout = (ChronometerLayout) findViewById(ViewResIds.camera_record_ly);
        cameraView = (ThingCameraView) findViewById(ViewResIds.camera_video_view);
        // The callback is registered before createVideoView so that its onCreated hook can hand
        // the new render object to presenter.generateMonitor.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getSdkProvider());
        if (presenter.isSupportPTZ()) {
            // Drag gestures on the video are turned into PTZ directions only for cameras that
            // support PTZ. Cancelling the gesture stops the motor through stopPTZ.
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    presenter.setPointDirection(PtzDirection.LEFT);
                }

                @Override
                public void onRight() {
                    presenter.setPointDirection(PtzDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    presenter.setPointDirection(PtzDirection.UP);
                }

                @Override
                public void onDown() {
                    presenter.setPointDirection(PtzDirection.DOWN);
                }

                @Override
                public void onCancel() {
                    presenter.stopPTZ();
                }
            });
        }
        callingLayout = (CallingLayout) findViewById(ViewResIds.camera_ll_speaking);
        /**
         * 主页播放部分-end
         */

        initPanelControls();
        initTabView();
        initFullScreenControls();
    }

    /**
     * Used only when ptzMode is 0. Each video tap applies the current value to the camera view and
     * then flips it. Example: true means the tap enables rotation and stores false, so the next
     * tap disables it.
     */
    public boolean autoRotation = true;

    /**
     * Shared by every playAni call across all views. While any animation started by playAni is
     * running, new show or hide requests are dropped.
     */
    public boolean animating = false;

    /**
     * 全屏云台控件的方向回调
     */
    public NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {

        @Override
        public void onLeft() {
            presenter.setPointDirection(PtzDirection.LEFT);
        }

        @Override
        public void onUp() {
            presenter.setPointDirection(PtzDirection.UP);
        }

        @Override
        public void onRight() {
            presenter.setPointDirection(PtzDirection.RIGHT);
        }

        @Override
        public void onDown() {
            presenter.setPointDirection(PtzDirection.DOWN);
        }

        @Override
        public void onTouchEventUp() {
            presenter.stopPTZ();
        }
    };

    /**
     * 初始化播放面板操作区
     */
    public final void initPanelControls() {
        operaLayout = findViewById(ViewResIds.camera_panel_opera);
        clarityText = findViewById(ViewResIds.camera_panel_clarity);
        voiceItem = findViewById(ViewResIds.camera_panel_voice);
        modeItem = findViewById(ViewResIds.camera_panel_mode);
        renderModeItem = findViewById(ViewResIds.camera_panel_render_mode);
        // Every panel item reports to rxOnClick, which tells them apart by view id.
        RXClickUtils.bindRxClick(clarityText, this);
        RXClickUtils.bindRxClick(voiceItem, this);
        RXClickUtils.bindRxClick(modeItem, this);
        RXClickUtils.bindRxClick(renderModeItem, this);
        presenter.initViewState();
    }

    /**
     * ToolBar全屏的操作栏显示
     */
    public final void initFullScreenControls() {
        fullScreenToolBar = findViewById(ViewResIds.camera_full_screen_too_bar);
        RXClickUtils.bindRxClick(fullScreenToolBar.getChildView(ViewResIds.camera_toolbar_back), this);
        RXClickUtils.bindRxClick(fullScreenToolBar.getChildView(ViewResIds.camera_full_mute), this);
        // The clarity entry in the full-screen toolbar is hidden, so clarity can only be changed
        // from the portrait panel text.
        fullScreenToolBar.getChildView(ViewResIds.camera_full_clarity).setVisibility(View.GONE);
        ptzControlView = findViewById(ViewResIds.camera_full_ptz);
        fullScreenOperateLayout = findViewById(ViewResIds.camera_full_screen_ol);
        // The talk button is the only full-screen button registered for rxOnClick here.
        // changeBtTalkbackStatus later rebinds it depending on the talk type.
        fullScreenOperateLayout.makeTalkToCenter();
        RXClickUtils.bindRxClick(fullScreenOperateLayout.getChildView(ViewResIds.camera_full_snapshot_btn), this);
        RXClickUtils.bindRxClick(fullScreenOperateLayout.getChildView(ViewResIds.camera_full_record_btn), this);
        fullScreenTalkButton = (ImageView) fullScreenOperateLayout.getChildView(ViewResIds.camera_full_talk_btn);
        RXClickUtils.bindRxClick(fullScreenTalkButton, this);
    }

    public final void initGuideView() {
        // Reads the isFirst flag from the preference file CameraPanelActivity_tip, defaulting to
        // true. The guide stays visible on each live start until the user taps it once, which
        // stores false.
        final SharedPreferencesUtil preferences = new SharedPreferencesUtil(this, "CameraPanelActivity_tip");
        boolean isFirst = preferences.getBoolean("isFirst", true);
        if (isFirst) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                guideLayout.setVisibility(View.GONE);
                preferences.putBoolean("isFirst", false);
            }
        });
    }

    @Override
    public void initTheme() {
        // The theme id is set to 2 only while super.initTheme runs. It is then reset to 1, and
        // that is the value later passed to the router calls through getCurrentThemeId.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.initTheme();
        CameraUIThemeUtils.setCurrentThemeId(1);
    }

    public final void initPresenter() {
        presenter = new CameraPresenter(this, mDevId, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the presenter is built. If checkCameraInit fails, the
        // activity finishes without initializing the toolbar or views.
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.ipc_camera_panel);
        initPresenter();
        if (presenter.checkCameraInit()) {
            initToolbar();
            initView();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled in code rather than by recreating the activity. The new
        // configuration goes to the presenter, which owns the portrait and full-screen decision.
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbarFrame = (FrameLayout) findViewById(ViewResIds.camera_panel_toolbar);
        // Sets a fixed ARGB status bar color for the portrait layout.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        titleView = (TextView) findViewById(ViewResIds.tb_title_view);
        titleView.setText(presenter.getDeviceName());
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        menuPopUtil = new PanelMenuPopUtil();

        // action_more opens the popup menu. Any other item is treated as the siren toggle: an
        // active siren is switched off at once, while switching it on first needs the confirm
        // dialog.
        setMenu(MenuResIds.camera_panel_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ViewResIds.action_more) {
                    menuPopUtil.showMenu(IpcCameraPanelActivity.this, item, toolbarFrame, presenter.isSupportCloudStorage(), presenter.issupportSleep(), new PanelMenuPopUtil.MenuItemCallback() {
                        @Override
                        public void messageCall() {
                            // Every popup action except cloudCall goes through
                            // presenter.confirmBeforeAction, so navigation only happens once the
                            // presenter calls onConfirm.
                            presenter.confirmBeforeAction(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    UrlRouterUtils.gotoCameraMessageCenter(IpcCameraPanelActivity.this, mDevId, presenter.getCurrentPlaybackDay());
                                }
                            });
                        }

                        @Override
                        public void photoCall() {
                            presenter.confirmBeforeAction(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    UrlRouterUtils.gotoLocalVideoPhoto(IpcCameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                }
                            });
                        }

                        @Override
                        public void setCall() {
                            presenter.confirmBeforeAction(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    UrlRouterUtils.gotoCameraPanelMoreActivity(IpcCameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                }
                            });

                        }

                        @Override
                        public void privacyCall() {
                            presenter.confirmBeforeAction(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // Sleep can only be toggled while the device is online.
                                    // Otherwise an offline tip is shown and the presenter is not
                                    // called.
                                    if (isDeviceOnline()) {
                                        presenter.deviceSleepClick();
                                    } else {
                                        ToastUtil.showTipToast(MicroContext.getApplication(), StringResIds.equipment_offline, R.drawable.camera_alert_tip);
                                    }
                                }
                            });
                        }

                        @Override
                        public void cloudCall() {
                            UrlRouterUtils.gotoCameraCloudStorageActivity(IpcCameraPanelActivity.this, mDevId, -1, false);
                        }
                    });
                    // Syncs the popup's siren entry with the presenter's state each time the menu
                    // is opened.
                    menuPopUtil.onMenuToggled(presenter.isSirenMenuChecked());
                } else {
                    if (presenter.isOpenAlertSiren()) {
                        presenter.requestAlertSiren(false);
                    } else {
                        FamilyDialogUtils.showConfirmCancelDialog(IpcCameraPanelActivity.this, getString(StringResIds.ipc_alert_siren_dialog), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                presenter.requestAlertSiren(true);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                }
                return true;
            }
        });
        // The siren item is looked up after setMenu has inflated the menu. Its icon is an
        // AnimationDrawable that startSignalPlay and stopSignalPlay animate while the siren is on.
        alertSirenItem = getToolBar().getMenu().findItem(ViewResIds.action_state);
        signalDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_black_animation);
        alertSirenItem.setIcon(signalDrawable);
        if (presenter != null) {
            alertSirenItem.setVisible(presenter.isSupportAlertSiren());
        }
    }

    @Override
    public void onMenuToggled(boolean siraning) {
        if (menuPopUtil != null) {
            menuPopUtil.onMenuToggled(siraning);
        }
    }

    public void updateAlertSirenItem(boolean isOnline) {
        if (alertSirenItem != null) {
            alertSirenItem.setVisible(presenter.isSupportAlertSiren());
            alertSirenItem.setEnabled(isOnline);
            // Offline dims the icon to 102 of 255 alpha, which is about 40 percent, instead of
            // hiding it. Visibility still follows siren support.
            alertSirenItem.getIcon().setAlpha(isOnline ? 255 : 102);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void rxOnClick(View view) {
        // One dispatcher serves both the portrait and full-screen controls, so matching buttons
        // such as snapshot and record in both layouts share the same presenter call.
        if (ViewResIds.camera_iv_speaker == view.getId()
                || ViewResIds.camera_talking_btn == view.getId()
                || ViewResIds.camera_full_talk_btn == view.getId()
                || ViewResIds.camera_full_talking_btn == view.getId()) {
            talkBackClick();
        } else if (ViewResIds.camera_panel_voice == view.getId()) {
            // The loading spinner started here is cleared in muteView when the presenter reports
            // the new mute state.
            voiceItem.showLoading();
            presenter.setMuteValue();
        } else if (ViewResIds.camera_full_mute == view.getId()) {
            fullScreenToolBar.showMuteLoading(true);
            presenter.setMuteValue();
        } else if (ViewResIds.camera_panel_mode == view.getId()) {
            presenter.toggleViewMode();
        } else if (ViewResIds.camera_panel_render_mode == view.getId()) {
            presenter.toggleRenderMode();
        } else if (ViewResIds.camera_panel_clarity == view.getId()) {
            if (presenter.isClickClarity()) {
                showClarityDialog();
            }
        } else if (ViewResIds.camera_iv_playback == view.getId()) {
            presenter.confirmBeforeAction(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    UrlRouterUtils.gotoCameraPlaybackActivity(IpcCameraPanelActivity.this, presenter.getDevId());
                }
            });
        } else if (ViewResIds.camera_iv_snapshot == view.getId()
                || ViewResIds.camera_full_snapshot_btn == view.getId()) {
            presenter.snapshotClick();
        } else if (ViewResIds.camera_iv_record == view.getId()
                || ViewResIds.camera_full_record_btn == view.getId()) {
            presenter.handleRecordClick();
        } else if (ViewResIds.camera_iv_fullscreen == view.getId()) {
            // Only requests an orientation. The layout swap happens once the configuration change
            // reaches the presenter and it calls screenViewConfigurationChanged.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (ViewResIds.tv_error == view.getId()
                || ViewResIds.tv_wake_up == view.getId()) {
            // Both the error retry view and the wake-up view are bound in showState and
            // showErrorState. Either one restarts the stream through doRetry.
            presenter.doRetry();
        } else if (ViewResIds.camera_toolbar_back == view.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (ViewResIds.camera_tv_goto_photos == view.getId()
                || ViewResIds.camera_iv_photo == view.getId()) {
            UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }


    @Override
    public void onDestroy() {
        // destroy() may already have run from onPause when finishing, in which case this call
        // returns at once. The clarity dialog is dismissed before super.onDestroy.
        destroy();

        if (clarityDialog != null) {
            clarityDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 释放一些资源
     */
    @Override
    public final void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looks up the floating-window service by class name. When it is registered, any floating
        // video window is closed because the full panel is now in front.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().getService(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.dismissFloatWindow();
        }
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Uses the full-screen toolbar's visibility as the single indicator of whether the
        // full-screen controls are showing.
        return fullScreenToolBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 全屏效果：仅仅显示PTZ
     */
    @Override
    public void screenFullPtzShow(boolean isShow) {
        if (isShow) {
            playAni(ptzControlView, AnimResIds.camera_push_left_in, View.VISIBLE);
        } else {
            playAni(ptzControlView, AnimResIds.camera_push_left_out, View.GONE);
        }
    }

    /**
     * 全屏效果：工具栏显示
     */
    @Override
    public void screenToolBarShow(boolean isShow) {
        if (isShow) {
            // The top toolbar and bottom operation bar slide in or out together, each with its own
            // enter or exit animation.
            playAni(fullScreenToolBar, AnimResIds.camera_push_down_in, View.VISIBLE);
            playAni(fullScreenOperateLayout, AnimResIds.camera_newui_push_up_in, View.VISIBLE);
        } else {
            playAni(fullScreenToolBar, AnimResIds.camera_push_up_out, View.GONE);
            playAni(fullScreenOperateLayout, AnimResIds.camera_newui_push_down_out, View.GONE);
        }
    }

    /**
     * 播放显示/隐藏动画，动画结束后设置可见性；动画进行中时忽略新的请求
     */
    public final void playAni(final View view, int animRes, final int visibility) {
        // The target visibility is applied only in onAnimationEnd. If another playAni animation is
        // already running, this one is never started and the view keeps its current visibility.
        Animation animation = AnimationUtils.loadAnimation(this, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(visibility);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void muteView(int muteState) {
        // A muteState of 0 selects the open/unmuted icons. Any other value selects the muted icons
        // in both layouts. Both loading indicators started in rxOnClick are cleared here.
        voiceItem.setImageResource(muteState == 0 ? R.drawable.ipc_camera_panel_voice_open : R.drawable.ipc_camera_panel_voice_close);
        voiceItem.showImageView();
        ImageView muteImage = (ImageView) fullScreenToolBar.getChildView(ViewResIds.camera_full_mute);
        muteImage.setImageResource(muteState == 0 ? R.drawable.camera_unmute : R.drawable.camera_mute);
        fullScreenToolBar.showMuteLoading(false);
    }

    @Override
    public void setViewMode(int mode, boolean showToast) {
        // The fisheye branch runs only when the SDK provider is 4. Any non-zero mode turns off
        // auto rotation and clears the toggle, so video taps stop changing rotation. Mode 0
        // re-arms the toggle with true.
        if (4 == presenter.getSdkProvider()) {
            ptzMode = mode;
            modeItem.setImageResource(mode == 0 ? R.drawable.ipc_camera_fisheye_mode_forward : R.drawable.ipc_camera_fisheye_mode_down);
            modeItem.showImageView();
            cameraView.setEapilViewMode(mode);
            if (showToast) {
                ToastUtil.showToast(this, mode == 0 ? StringResIds.ipc_single_fisheye_wall : StringResIds.ipc_single_fisheye_ceiling);
            }
            if (ptzMode != 0) {
                cameraView.setAutoRotation(false);
                autoRotation = false;
            } else {
                autoRotation = true;
            }
        } else {
            // For other providers only the icon changes: mode 0 shows the horizontal icon, any
            // other value the vertical icon.
            modeItem.setImageResource(mode == 0 ? R.drawable.ipc_camera_panel_mode_h : R.drawable.ipc_camera_panel_mode_v);
            modeItem.showImageView();
        }
    }

    @Override
    public void setRenderMode(int type, boolean showToast) {
        // The render-mode item is visible only for provider 4. Type 1 to 4 pick their own icons,
        // and any other type keeps the ball icon as the default. The camera view always receives
        // the raw type.
        renderModeItem.setVisibility(4 == presenter.getSdkProvider() ? View.VISIBLE : View.GONE);
        int imgresource = R.drawable.ipc_camera_fisheye_render_ball;
        switch (type) {
            case 1:
                imgresource = R.drawable.ipc_camera_fisheye_render_1to1;
                break;
            case 2:
                imgresource = R.drawable.ipc_camera_fisheye_render_comb;
                break;
            case 3:
                imgresource = R.drawable.ipc_camera_fisheye_render_4screen;
                break;
            case 4:
                imgresource = R.drawable.ipc_camera_fisheye_render_4to1;
                break;
        }
        renderModeItem.setImageResource(imgresource);
        renderModeItem.showImageView();
        cameraView.setEapilRenderType(type);
    }

    @Override
    public void setClarityView(int clarity) {
        // Closes the spinner and dialog opened by the clarity choice. 4 is the value the dialog
        // sends for its first (HD) entry, so 4 shows the HD label and any other value the standard
        // one.
        hideLoading();
        if (clarityDialog != null) {
            clarityDialog.dismiss();
        }
        if (clarity == 4) {
            clarityText.setText(StringResIds.pps_hd);
        } else {
            clarityText.setText(StringResIds.pps_standard);
        }
        cameraView.setEapilViewTemple(mDevId, clarity);
    }

    @Override
    public void setClarityViewFail() {
        // On failure the label is left unchanged, but the camera view is still given clarity 4 for
        // this device.
        hideLoading();
        if (clarityDialog != null) {
            clarityDialog.dismiss();
        }
        cameraView.setEapilViewTemple(mDevId, 4);
    }

    @Override
    public void changeBtTalkbackStatus(boolean showTalk, int talkType) {
        // Talk type 2 works by clicking: the press-and-hold listeners are removed, and the tab and
        // full-screen buttons route through rxOnClick to talkBackClick. The no-op touch listener
        // replaces the earlier one, so lifting a finger no longer stops speaking.
        if (2 == talkType) {
            tabLayout.setTalkListeners(null, null);
            RXClickUtils.bindRxClick(tabLayout.findTabView(ViewResIds.camera_iv_speaker), this);
            fullScreenTalkButton.setOnLongClickListener(null);
            RXClickUtils.bindRxClick(fullScreenTalkButton, this);
            fullScreenTalkButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            if (showTalk) {
                // While talking, the calling indicator runs and both layouts show the speaking
                // state. Ending the call reverses all three.
                callingLayout.setVisibility(View.VISIBLE);
                callingLayout.startCalling(this);
                tabLayout.setTalkView(true);
                fullScreenTalkButton.setImageResource(R.drawable.camera_full_screen_double_speaking);
            } else {
                callingLayout.setVisibility(View.GONE);
                callingLayout.stopCalling();
                tabLayout.setTalkView(false);
                fullScreenTalkButton.setImageResource(R.drawable.camera_full_screen_double_speak);
            }

        } else {
            // Every other talk type uses press-and-hold. The click binding is removed, a long
            // press starts speaking, and lifting or cancelling stops it only if the long press had
            // actually fired.
            tabLayout.resetTalkText();
            RXClickUtils.bindRxClick(tabLayout.findTabView(ViewResIds.camera_iv_speaker), null);
            tabLayout.setTalkListeners(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    showSingleSpeaking();
                    speakingStarted = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            speakRippleView.resetView();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (speakingStarted) {
                                stopSingleSpeaking();
                                speakingStarted = false;
                            }
                            speakRippleView.hideLoadIndicator();
                            speakRippleView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed so the view can still detect the
                    // long press. The touch listener only handles the down and up edges.
                    return false;
                }
            });
            fullScreenTalkButton.setImageResource(R.drawable.camera_full_screen_talk);
            // The full-screen button gets the same hold-to-talk pair as the tab, and both share
            // speakingStarted.
            fullScreenTalkButton.setOnClickListener(null);
            fullScreenTalkButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startSingeSpeaking();
                    showSingleSpeaking();
                    speakingStarted = true;
                    ViewTrackerAgent.onLongClick(v);
                    return true;
                }
            });
            fullScreenTalkButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            speakRippleView.resetView();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (speakingStarted) {
                                stopSingleSpeaking();
                                speakingStarted = false;
                            }
                            speakRippleView.hideLoadIndicator();
                            speakRippleView.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        // Runs for both talk types so the full-screen layout reflects the current talk state.
        fullScreenOperateLayout.talkState(showTalk);
    }

    @Override
    public void otherControllerBtnEableByRecordState(boolean enable) {
        snapshotButton.setEnabled(enable);
        speakerButton.setEnabled(enable);
        clarityText.setEnabled(enable);
        voiceItem.setEnabled(enable);
        fullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        fullScreenToolBar.otherControllerEnableState(enable);
        snapshotButton.setAlpha(enable ? 1 : 0.5f);
        speakerButton.setAlpha(enable ? 1 : 0.5f);
        clarityText.setAlpha(enable ? 1 : 0.5f);
        voiceItem.setAlpha(enable ? 1 : 0.5f);
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        snapshotButton.setEnabled(enable);
        speakerButton.setEnabled(enable);
        recordButton.setEnabled(enable);
        fullScreenButton.setEnabled(enable);
        clarityText.setEnabled(enable);
        voiceItem.setEnabled(enable);
        modeItem.setEnabled(enable);
        renderModeItem.setEnabled(enable);

        snapshotButton.setAlpha(enable ? 1 : 0.5f);
        speakerButton.setAlpha(enable ? 1 : 0.5f);
        recordButton.setAlpha(enable ? 1 : 0.5f);
        fullScreenButton.setAlpha(enable ? 1 : 0.5f);
        clarityText.setAlpha(enable ? 1 : 0.5f);
        voiceItem.setAlpha(enable ? 1 : 0.5f);
        modeItem.setAlpha(enable ? 1 : 0.5f);
        renderModeItem.setAlpha(enable ? 1 : 0.5f);

        fullScreenOperateLayout.allControllerEnableByPlayState(enable);
        fullScreenToolBar.otherControllerEnableState(enable);
        // The PTZ pad loses its listener while disabled, so touches on it send no movement.
        // Disabling also ends the visible talk, ripple and recording-timer state.
        ptzControlView.setOnPTZTouchLisenter(enable ? ptzTouchListener : null);
        if (!enable) {
            callingLayout.setVisibility(View.GONE);
            speakRippleView.hideLoadIndicator();
            speakRippleView.setVisibility(View.GONE);
            recordLayout.stopRecordRefresh();
        }
    }

    @Override
    public void updateTalkState(int talkState) {
        // Only state 2 takes a different path: it clears the tab's talking view. State 1 and every
        // other value reset the talk text.
        if (1 == talkState) {
            tabLayout.resetTalkText();
        } else if (2 == talkState) {
            tabLayout.setTalkView(false);
        } else {
            tabLayout.resetTalkText();
        }
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        if (isPortrait) {
            exitFullScreenLayout();
        } else {
            fullScreen();
        }
        // Any snapshot preview or flash overlay is dropped on every orientation change, whichever
        // layout is entered.
        photoLayout.setVisibility(View.GONE);
        photoImage.setVisibility(View.GONE);
    }

    public final void fullScreen() {
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
        // Turns off fitsSystemWindows on the content root and adds FLAG_FULLSCREEN, so the video
        // can use the whole screen in landscape.
        parent.getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbarFrame.setVisibility(View.GONE);
        operaLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        // The PTZ pad appears and gets its listener only for cameras that support PTZ. An active
        // two-way call restarts the calling indicator in the new layout.
        if (presenter.isSupportPTZ()) {
            ptzControlView.setVisibility(View.VISIBLE);
            ptzControlView.setOnPTZTouchLisenter(ptzTouchListener);
        } else {
            ptzControlView.setVisibility(View.GONE);
        }
        if (presenter.isDoubleTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        } else {
            callingLayout.stopCalling();
            callingLayout.setVisibility(View.GONE);
        }
        // The presenter is told last, once the portrait widgets are hidden.
        presenter.showFullScreen();
    }

    public void exitFullScreenLayout() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbarFrame.setVisibility(View.VISIBLE);
        operaLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // The full-screen bars are hidden directly, without playAni, so the portrait layout comes
        // back immediately whatever their animation state.
        fullScreenToolBar.setVisibility(View.GONE);
        fullScreenOperateLayout.setVisibility(View.GONE);
        if (presenter.isSupportPTZ()) {
            ptzControlView.setVisibility(View.GONE);
            ptzControlView.setOnPTZTouchLisenter(null);
        }
        if (presenter.isDoubleTalking()) {
            callingLayout.setVisibility(View.VISIBLE);
            callingLayout.startCalling(this);
        }
        presenter.removeHideScreenHandle();
    }

    @Override
    public void updateTitle(String name) {
        titleView.setText(name);
    }

    @Override
    public void startSnapshot() {
        photoImage.alphaAnimation();
    }

    @Override
    public void showPhoto(String photoImageUrl, String photoPath) {
        photoLayout.showPhoto(photoImageUrl, photoPath);
    }

    @Override
    public void dissmissPhoto() {
        photoImage.setVisibility(View.GONE);
    }

    @Override
    public void startVideoSnapshot() {

    }

    @Override
    public void updateWifiSignal(String signal) {

    }

    @Override
    public void startRecordRefresh() {
        // The recording timer, the full-screen record button and the tab record button are
        // switched together, and stopRecordRefresh reverses all three.
        recordLayout.startRecordRefresh(this);
        fullScreenOperateLayout.recordState(true);
        tabLayout.setRecord(true);
    }

    @Override
    public void stopRecordRefresh() {
        recordLayout.stopRecordRefresh();
        fullScreenOperateLayout.recordState(false);
        tabLayout.setRecord(false);
    }

    @Override
    public void showVideoLoading(int state, int msg) {
        // The message arrives as a string resource id and is resolved here. Passing true lets
        // showState bind the retry or wake-up action for states 3 and 0.
        showState(state, getString(msg), true);
    }

    @Override
    public void showCameraLiveUI() {
        // State 2 with no message and no operator binding. Going live also re-enables every
        // control, re-checks the guide and shows the mobile-data tip once if the connection type
        // is gprs.
        showState(2, null, false);
        allControllerBtnEnableState(true);
        initGuideView();
        if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(MicroContext.getApplication()))) {
            networkTipLayout.show();
            gprsTipShown = true;
        }
    }

    @Override
    public void noDeviceOnline() {
        // Uses loading state 4 with the offline text and disables all controls until the presenter
        // reports the live UI again.
        loadingImage.setState(4, getString(StringResIds.equipment_offline));
        allControllerBtnEnableState(false);
    }

    @Override
    public void errorMonitorUI(int statusDescRes, int errDescRes) {
        showErrorState(getString(statusDescRes), getString(errDescRes));
        allControllerBtnEnableState(false);
    }

    @Override
    public void errorCameraLiveUI(int statusDescRes, int errDescRes) {
        showErrorState(getString(statusDescRes), getString(errDescRes));
        allControllerBtnEnableState(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera view pauses before the presenter. When the activity is finishing, resources
        // are released here instead of waiting for onDestroy.
        cameraView.onPause();
        presenter.onPause();
        if (isFinishing()) {
            destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets the already-created render view before the camera view and the
        // presenter resume, so the monitor is in place when playback restarts.
        presenter.generateMonitor(cameraView.createdView());
        cameraView.onResume();
        presenter.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is gated by the presenter: super.onBackPressed runs only if it calls
        // onConfirm, otherwise the press is swallowed.
        presenter.confirmBeforeAction(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                IpcCameraPanelActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty grant array, as happens when the request is interrupted, counts as
                // denied and shows the same toast as an explicit denial. Codes 10 and 11 each have
                // their own message.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showToast(this, getString(StringResIds.pps_not_storage));
                }
                break;
            case 11:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showToast(this, getString(StringResIds.pps_not_recording));
                }
                break;
            default:
                break;
        }
    }

    public final void startSingeSpeaking() {
        // Other controls are disabled before the talk request goes out. stopSingleSpeaking
        // re-enables them when the hold ends.
        speakRippleView.resetView();
        //禁用其他控件
        speakControlBtnEnable(false);
        //调用talkback
        talkBackClick();
    }

    public final void talkBackClick() {
        presenter.talkBackClick();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        // Unlike stopSingleSpeaking, this leaves the other controls in their current state and
        // does not call setMuteValue.
        speakRippleView.stopAnimations();
        speakRippleView.setVisibility(View.GONE);
    }

    public void stopSingleSpeaking() {
        speakRippleView.stopAnimations();
        //启用其他控件
        speakControlBtnEnable(true);
        speakRippleView.setVisibility(View.GONE);
        // Calling setMuteValue again after the hold-to-talk session lets the presenter update the
        // mute state.
        presenter.setMuteValue();
    }

    public final void speakControlBtnEnable(boolean enable) {
        // Talk and full-screen buttons are left enabled while speaking; everything else is
        // disabled and dimmed to half alpha.
        playbackButton.setEnabled(enable);
        snapshotButton.setEnabled(enable);
        recordButton.setEnabled(enable);
        playbackButton.setAlpha(enable ? 1 : 0.5f);
        snapshotButton.setAlpha(enable ? 1 : 0.5f);
        recordButton.setAlpha(enable ? 1 : 0.5f);

        clarityText.setEnabled(enable);
        voiceItem.setEnabled(enable);
        modeItem.setEnabled(enable);
        renderModeItem.setEnabled(enable);
        clarityText.setAlpha(enable ? 1 : 0.5f);
        voiceItem.setAlpha(enable ? 1 : 0.5f);
        modeItem.setAlpha(enable ? 1 : 0.5f);
        renderModeItem.setAlpha(enable ? 1 : 0.5f);
        fullScreenOperateLayout.otherControllerEnableBySpeakState(enable);
        fullScreenToolBar.otherControllerEnableState(enable);
    }

    public final void showClarityDialog() {
        // A new dialog is built on each open. Position 0 is the HD entry and maps to clarity 4;
        // any other position maps to 2. The spinner shown here is cleared by setClarityView,
        // setClarityViewFail or hideClarityLoading.
        clarityDialog = CustomListDialog.newInstance(new String[]{getString(StringResIds.pps_hd), getString(StringResIds.pps_standard)});
        clarityDialog.setOnItemClickListener(new CustomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showLoading();
                if (position == 0) {
                    presenter.changeClarity(4);
                } else {
                    presenter.changeClarity(2);
                }
            }
        });
        clarityDialog.show(getSupportFragmentManager(), "clarityFragmentDialog");
        // In mode 0 auto rotation is stopped while choosing, and the toggle is set to true, so the
        // next video tap turns rotation back on.
        if (ptzMode == 0) {
            cameraView.setAutoRotation(false);
            autoRotation = true;
        }
    }

    public final void showSingleSpeaking() {
        speakRippleView.startRipple();
    }

    @Override
    public void showToast(int resId, int type) {
        // Type 0 uses the success icon, 1 the error icon, and any other value the alert icon. The
        // toast is placed at the top, offset by 102 dp converted to pixels.
        ToastUtil.showTipToast(this, resId, type == 0 ? R.drawable.camera_success_tip : (type == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip), 0, Gravity.TOP, 0, DensityUtil.dip2px(102));
    }

    public final boolean isDeviceOnline() {
        return presenter.isDeviceOnline();
    }

    public final void showState(int captureState, String msg, boolean showOperator) {
        // A reconnect in progress takes priority over any requested state: the connecting message
        // is shown and no retry view is bound.
        if (presenter.isReconnect()) {
            showConnecting();
            return;
        }
        loadingImage.setState(captureState, msg);
        if (showOperator) {
            // Only state 3 (error retry) and state 0 (wake up) get a clickable action, and only
            // when the caller asks for it.
            if (captureState == 3) {
                RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
            } else if (captureState == 0) {
                RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_wake_up), this);
            }
        }
    }

    public final void showErrorState(String titleMsg, String errMsg) {
        if (presenter.isReconnect()) {
            showConnecting();
            return;
        }
        loadingImage.setErrorState(titleMsg, errMsg);
        RXClickUtils.bindRxClick(loadingImage.getChildView(IdRes2.tv_error), this);
    }

    public void showConnecting() {
        loadingImage.setState(1, getString(StringRes5.ipc_errmsg_stream_connect));
    }

    public final void startSignalPlay() {
        if (signalDrawable != null && !signalDrawable.isRunning()) {
            signalDrawable.start();
        }
    }

    public final void stopSignalPlay() {
        if (signalDrawable != null && signalDrawable.isRunning()) {
            signalDrawable.stop();
            // After stopping, frame 0 is selected so the siren icon returns to its first frame
            // instead of freezing on whichever frame was showing.
            signalDrawable.selectDrawable(0);
        }
    }

    @Override
    public void updateAlertSirenState(boolean alertSirenState) {
        if (null != alertSirenItem) {
            // The animation is driven only when the menu item exists, so calls made before
            // initToolbar are ignored.
            if (alertSirenState) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void hideClarityLoading() {
        hideLoading();
        if (clarityDialog != null) {
            clarityDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            // Refreshes the siren item's visibility, enabled state and alpha whenever the window
            // gains or loses focus, so online changes are picked up when the user returns to the
            // screen.
            updateAlertSirenItem(presenter.isDeviceOnline());
        }
    }

    public final void initTabView() {
        tabLayout = (PanelTabLayout) findViewById(ViewResIds.camera_tab_layout);
        // The five tab buttons are kept as fields because several enable and disable helpers dim
        // them directly.
        playbackButton = tabLayout.findTabView(ViewResIds.camera_iv_playback);
        snapshotButton = tabLayout.findTabView(ViewResIds.camera_iv_snapshot);
        speakerButton = tabLayout.findTabView(ViewResIds.camera_iv_speaker);
        recordButton = tabLayout.findTabView(ViewResIds.camera_iv_record);
        fullScreenButton = tabLayout.findTabView(ViewResIds.camera_iv_fullscreen);
        RXClickUtils.bindRxClick(playbackButton, this);
        RXClickUtils.bindRxClick(snapshotButton, this);
        RXClickUtils.bindRxClick(speakerButton, this);
        RXClickUtils.bindRxClick(recordButton, this);
        RXClickUtils.bindRxClick(fullScreenButton, this);
    }

    @Override
    public void versionCheckSuccCallback(String message, final UpgradeInfoBean bean) {
        // When upgradeType is 2 the cancel label is null and the boolean argument is false. Any
        // other type gets a Cancel label and true. Confirming opens the firmware upgrade panel
        // with the current theme id.
        FamilyDialogUtils.showCancelableDialogForActivity(IpcCameraPanelActivity.this, getString(StringResIds.firmware_has_upgrade_title),
                getString(StringResIds.new_version_title, message) + "\n" + bean.getDesc(), getString(StringResIds.firmware_upgrade_now),
                2 == bean.getUpgradeType() ? null :
                        getString(StringResIds.cancel),
                2 != bean.getUpgradeType(),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        UrlRouterUtils.gotoOTAPanel(IpcCameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void initSystemBarColor() {
        // Only clears FLAG_FULLSCREEN, so the window starts in the non-full-screen state used by
        // the portrait layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public String getPageName() {
        return "IpcCameraPanelActivity";
    }

    /**
     * This is a field initializer, so it is already set when initView passes it to the camera
     * view. onCreated gives the render object to the presenter, the same way onResume does with
     * createdView().
     */
    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            presenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            // In mode 0 a tap applies the stored auto-rotation value and flips it for the next
            // tap. In other modes rotation is not touched. The presenter is told about every tap.
            if (ptzMode == 0) {
                cameraView.setAutoRotation(autoRotation);
                autoRotation = !autoRotation;
            }
            presenter.videoViewClick();
        }
    };
}
