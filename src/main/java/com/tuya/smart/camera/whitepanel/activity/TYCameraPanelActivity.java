/*
 * Runs the camera panel screen for one device: it creates a presenter, finds and wires the views,
 * and implements the view interface the presenter calls to switch between live and playback, show
 * errors, the wifi strength, calendar record days and the playback timeline. User input reaches
 * the presenter through listeners: clicks, timebar drags, calendar picks, PTZ gestures and video
 * taps. onCreate must build the presenter before initToolbar, initView and initControlBoard,
 * because all three read from it. calendarManager exists only after checkCameraInit succeeds.
 * updateFullScreenLayout and getLayoutParamsForVideoView switch between a stacked 16:9 video below
 * the action bar and a video that fills the content area.
 */
package com.tuya.smart.camera.whitepanel.activity;



import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.R;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.tuya.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.tuya.smart.camera.uiview.view.PTZControlView;
import com.tuya.smart.camera.uiview.view.PTZPopupWindow;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.widget.TYControlBoardLayout;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;

import java.util.List;
import java.util.Map;

import unnamed.LogoutHelper;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.utils.ToastUtil;
import unnamed.TimeUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.CameraPanelPresenter;
import unnamed.AnimRes2;
import unnamed.PanelIds;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.PanelLayouts;
import unnamed.DeviceUtils;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import unnamed.MenuRes;
import unnamed.PanelStrings;

/**
 * Implements both the panel view contract and View.OnClickListener, so one onClick serves the
 * full-screen, back and big play buttons and the buttons inside the operate layout.
 */
public class TYCameraPanelActivity extends BaseCameraActivity implements ITYCameraPanelView, View.OnClickListener {
    public ThingCameraView cameraView;
    public ToolBarTitleView titleView;
    public CameraScreenOperateLayout operateLayout;
    public PTZPopupWindow ptzWindow;
    public TextView rulerTimeView;
    public ImageView fullScreenView;
    public TextView wifiSignalView;
    public ImageView bigSelectorView;
    public View fullTopBar;
    public CameraLoadingView loadingView;
    public CameraControllerToolBar controllerToolBar;
    public TYControlBoardLayout controlBoardLayout;
    public RelativeLayout mediaLayout;
    public RelativeLayout.LayoutParams videoLayoutParams = null;
    public RelativeLayout.LayoutParams fullLayoutParams = null;
    /**
     * Created by initPresenter during onCreate; most listeners and callbacks below dereference it,
     * so none of them may fire before initPresenter has run.
     */
    public CameraPanelPresenter presenter;
    public AlertDialog sdcardDialog;
    /**
     * Assigned in onCreate only when checkCameraInit succeeds; the calendar listeners,
     * updateBackDataList, setCurrentDay and resetTimeline all read it.
     */
    public CalendarManager calendarManager;
    /**
     * Consumes each touch event by returning true and forwards it as a video click;
     * updateFullScreenLayout attaches it to the loading view in the filled layout and removes it
     * in the stacked one.
     */
    public View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            presenter.videoViewClick();
            return true;
        }
    };
    /**
     * Calendar navigation: switching month marks the manager as querying, and updateBackDataList
     * clears that flag when the record days for the month arrive.
     */
    public CalendarManager.OnCalenderOperateListener calendarOperateListener = new CalendarManager.OnCalenderOperateListener() {

        @Override
        public void cancel() {
        }

        @Override
        public void onTodayClick() {
            // Today re-selects the year, month and day the manager holds as current.
            presenter.selectDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
        }

        @Override
        public void onNextMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            // Passes false here and true in onPreMonthClick, so the presenter can tell the two
            // directions apart.
            presenter.switchMonth(year, month, false);
        }

        @Override
        public void onPreMonthClick(int year, int month) {
            calendarManager.setQuery(true);
            presenter.switchMonth(year, month, true);
        }
    };

    public Calendar.OnChooseListener calendarChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean disable, int clickable, int recordEvent) {
            // Days flagged disabled are ignored, so only enabled days reach presenter.selectDay.
            if (!disable) {
                presenter.selectDay(year, month, day);
            }
        }
    };

    /**
     * True while a toolbar show or hide animation runs; playAnimation starts no new animation
     * while it is set, and the operate layout's buttons are disabled for the same span.
     */
    public boolean animating = false;
    public CameraLoadingView.OnRefreshListener loadingRefreshListener = new CameraLoadingView.OnRefreshListener() {
        @Override
        public void refresh() {
            // Retry is forwarded only once a presenter exists; setMuteState reattaches this
            // listener, while the other error paths detach it.
            if (null != presenter) {
                presenter.retryLoad();
            }
        }
    };

    /**
     * Must run after initView, which looks up controlBoardLayout. Where
     * DeviceUtils.needsDelayedLayout is true, setupAdapter is posted to run 500 ms later on the
     * layout's message queue; otherwise it runs at once.
     */
    public final void initControlBoard() {
        controlBoardLayout.initPresenter(this, this, presenter.getDevId());
        if (DeviceUtils.needsDelayedLayout()) {
            controlBoardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    controlBoardLayout.setupAdapter();
                }
            }, 500);
        } else {
            controlBoardLayout.setupAdapter();
        }
    }

    /**
     * true restores the stacked layout: action bar and control board visible, media area sized
     * 16:9 below the action bar, and quality or playback controls chosen by the play mode. false
     * hides the action bar and control board, lets the media fill its parent, sets the fullscreen
     * window flag and shows the overlay top bar. Both branches end by requesting a new layout for
     * the media and operate views.
     */
    public final void updateFullScreenLayout(boolean fullScreen) {
        if (fullScreen) {
            // The window flag is changed only when operateWindowFullScreenFlag allows it, the same
            // gate used by initSystemBarColor, onPause and onResume.
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            findViewById(PanelIds.action_bar_layout).setVisibility(View.VISIBLE);
            // 清除OnTouchListener
            loadingView.setOnTouchListener(null);
            fullTopBar.setVisibility(View.GONE);
            controlBoardLayout.setVisibility(View.VISIBLE);
            // One params object is given to both mediaLayout and operateLayout, so the operate
            // overlay covers exactly the video bounds.
            RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(fullScreen);
            layoutParams.topMargin = 0;
            layoutParams.addRule(RelativeLayout.BELOW, PanelIds.action_bar_layout);
            mediaLayout.setLayoutParams(layoutParams);
            fullScreenView.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
            operateLayout.showScreenOrigin();
            operateLayout.setLayoutParams(layoutParams);
            // Live mode hides the ruler time label, shows the quality button and refreshes the
            // wifi label; playback drops quality, shows the playback controls, reapplies the ruler
            // settings and hides the wifi label.
            if (presenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                rulerTimeView.setVisibility(View.GONE);
                operateLayout.showQuality();
                presenter.displayWifi();
            } else {
                operateLayout.removeQuality();
                operateLayout.showPlayBack();
                operateLayout.rulerSet();
                wifiSignalView.setVisibility(View.GONE);
            }

            // The PTZ window comes back only if it reports itself shown, which showPlaybackEmpty
            // sets.
            if (null != ptzWindow && ptzWindow.isShow()) {
                ptzWindow.setVisibility(View.VISIBLE);
            }
        } else {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            findViewById(PanelIds.action_bar_layout).setVisibility(View.GONE);
            // 重新设置OnTouchListener
            loadingView.setOnTouchListener(videoTouchListener);
            fullTopBar.setVisibility(View.VISIBLE);
            controlBoardLayout.setVisibility(View.GONE);
            // false yields MATCH_PARENT params with no BELOW rule, so the media covers the whole
            // content area.
            RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(fullScreen);
            layoutParams.topMargin = 0;
            mediaLayout.setLayoutParams(layoutParams);
            fullScreenView.setVisibility(View.GONE);
            wifiSignalView.setVisibility(View.GONE);
            if (null != ptzWindow) {
                ptzWindow.setVisibility(View.GONE);
            }
            operateLayout.setVisibility(View.VISIBLE);
            operateLayout.setLayoutParams(layoutParams);
            // Live removes quality and calls setScreenFull(false); playback keeps quality as it is
            // and calls setScreenFull(true).
            if (presenter.playMode() == ICameraP2P.PLAYMODE.LIVE) {
                operateLayout.removeQuality();
                operateLayout.updateView(true);
                operateLayout.setScreenFull(false);
            } else {
                operateLayout.updateView(false);
                operateLayout.setScreenFull(true);
            }
        }

        mediaLayout.requestLayout();
        operateLayout.requestLayout();
    }

    /**
     * Sets the initial stacked geometry, the same as updateFullScreenLayout(true). When
     * mediaLayout holds exactly one child, the loading view is stretched to fill it. The operate
     * layout gets its own newly built params instead of sharing the instance given to mediaLayout.
     */
    public final void initVideoLayout() {
        RelativeLayout.LayoutParams layoutParams = getLayoutParamsForVideoView(true);
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, PanelIds.action_bar_layout);
        if (mediaLayout.getChildCount() == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(params);
        }
        mediaLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = getLayoutParamsForVideoView(true);
        layoutParams1.topMargin = 0;
        layoutParams1.addRule(RelativeLayout.BELOW, PanelIds.action_bar_layout);
        operateLayout.setLayoutParams(layoutParams1);
        mediaLayout.requestLayout();
    }

    /**
     * Drag protocol on the playback ruler: pause on touch down, show a floating time label while
     * moving, then seek and resume on release.
     */
    public OldTimebarView.OnBarMoveListener timebarMoveListener = new OldTimebarView.OnBarMoveListener() {
        @Override
        public void onBarActionDown() {
            presenter.pauseForSeek();
        }

        @Override
        public void onBarMove(long startTime, long endTime, long playTime) {
            // A playTime of -1 hides the label; any other value is formatted by
            // TimeUtils.formatTime and shown.
            if (playTime != -1) {
                rulerTimeView.setVisibility(View.VISIBLE);
                String currentDate = TimeUtils.formatTime(playTime);
                rulerTimeView.setText(currentDate);
            } else {
                rulerTimeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBarMoveFinish(long startTime, long endTime, long playTime) {
            // The three long times are narrowed to int for TimePieceBean. The seek is sent before
            // resumeAfterSeek, which undoes the pause from onBarActionDown.
            TimePieceBean timePieceBean = new TimePieceBean();
            timePieceBean.setStartTime((int) startTime);
            timePieceBean.setPlayTime((int) playTime);
            timePieceBean.setEndTime((int) endTime);
            presenter.backVideoSeek(timePieceBean);
            rulerTimeView.setVisibility(View.GONE);
            presenter.resumeAfterSeek();
        }

    };

    /**
     * Bridges ThingCameraView events to the presenter: the created render view becomes the
     * monitor, taps become video clicks, and drag gestures start and stop PTZ movement.
     */
    public AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            presenter.generateMonitor(view);
        }

        @Override
        public void videoViewClick() {
            presenter.videoViewClick();
        }

        @Override
        public void startCameraMove(int directionValue) {
            // The int from the view is turned into a PTZDirection by parseDirectionFromString
            // before it reaches the presenter.
            presenter.startCameraMove(PTZDirection.parseDirectionFromString(directionValue));
        }

        @Override
        public void onActionUP() {
            presenter.stopCameraMove();
        }
    };

    /**
     * Must be the first init step after setContentView, because initToolbar, initView and
     * initControlBoard all read from the presenter.
     */
    public final void initPresenter() {
        presenter = new CameraPanelPresenter(this, mDevId, this);
    }

    @Override
    public void initSystemBarColor() {
        // Only clears FLAG_FULLSCREEN, and only when operateWindowFullScreenFlag allows window
        // flag changes.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Paints the status bar with a fully opaque dark ARGB color (alpha 0xFF).
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        titleView = (ToolBarTitleView) findViewById(PanelIds.tb_title_view);
        titleView.setTitleView(presenter.getDeviceName());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(MenuRes.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // While a video shift is in progress, the menu only offers a confirmation dialog
                // and does not navigate; a positive answer calls confirmVideoShift.
                if (presenter.isVideoShifting()) {
                    DialogUtil.createConfirmDialog(TYCameraPanelActivity.this, getString(PanelStrings.point_out), getString(PanelStrings.pps_video_shift_tip), getString(PanelStrings.Confirm), getString(PanelStrings.cancel), "", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                presenter.confirmVideoShift();
                            }
                        }
                    }).show();
                    return true;
                }
                // Panel version 1 opens the older more-settings screen with a fixed argument of 2;
                // any other version opens the current screen with the active theme id.
                if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
                    UrlRouterUtils.gotoOldCameraPanelMoreActivity(TYCameraPanelActivity.this, mDevId, 2);
                } else {
                    UrlRouterUtils.gotoCameraPanelMoreActivity(TYCameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                }
                return true;
            }
        });
    }

    /**
     * Looks up the views, wires click, refresh and ruler listeners, and creates the video view
     * with the presenter's SDK provider. Render-direction PTZ callbacks are registered only when
     * the presenter reports PTZ support. It ends with initVideoLayout, which needs mediaLayout,
     * loadingView and operateLayout from the lookups above.
     */
    public final void initView() {
        cameraView = (ThingCameraView) findViewById(PanelIds.tuya_cameraview);
        rulerTimeView = (TextView) findViewById(PanelIds.tv_ruler_time);
        fullScreenView = (ImageView) findViewById(PanelIds.iv_full_screen);
        fullScreenView.setOnClickListener(this);
        loadingView = (CameraLoadingView) findViewById(PanelIds.lv_video_loading);
        loadingView.setRefrechListener(loadingRefreshListener);
        wifiSignalView = (TextView) findViewById(PanelIds.tv_wifi_signal);
        bigSelectorView = (ImageView) findViewById(PanelIds.iv_camera_big_selector);
        bigSelectorView.setOnClickListener(this);
        findViewById(PanelIds.iv_camera_back).setOnClickListener(this);
        fullTopBar = findViewById(PanelIds.rl_camera_full_top_bar);
        ptzWindow = (PTZPopupWindow) findViewById(PanelIds.camera_ptz_window);
        operateLayout = (CameraScreenOperateLayout) findViewById(PanelIds.camera_screen_operate_layout);
        operateLayout.setmOnClickListener(this);
        operateLayout.setOnRuleMoveListener(timebarMoveListener);
        controllerToolBar = (CameraControllerToolBar) findViewById(PanelIds.rl_camera_controller_tool_bar);
        controlBoardLayout = (TYControlBoardLayout) findViewById(PanelIds.rl_panel);
        mediaLayout = (RelativeLayout) findViewById(PanelIds.media_layout);
        // The callback is set before createVideoView, so it is already in place for any onCreated
        // the new view reports.
        cameraView.setViewCallback(videoViewCallback);
        cameraView.createVideoView(presenter.getSdkProvider());

        if (presenter.isSupportPTZ()) {
            cameraView.supportPTZ();
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    presenter.startCameraMove(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    presenter.startCameraMove(PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    presenter.startCameraMove(PTZDirection.UP);
                }

                @Override
                public void onDown() {
                    presenter.startCameraMove(PTZDirection.DOWN);
                }

                @Override
                public void onCancel() {
                    // Cancel stops movement, the same as onActionUP in videoViewCallback.
                    presenter.stopCameraMove();
                }
            });
        }
        initVideoLayout();
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // Reads the visibility of the overlay top bar, which updateFullScreenLayout and the
        // animations in screenToolBarShow toggle.
        return fullTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showPlayControls() {
        // Online: shows the title, removes the day-arrow handlers that updateProgress and
        // refreshView install, places the operate layout below the action bar and shows the
        // direction, mute, full-screen and quality controls. Offline: hides the title and calls
        // setScreenFull(false).
        if (!presenter.isDeviceOffline()) {
            titleView.showTitleView();
            titleView.setVisibility(View.VISIBLE);
            titleView.setOnLeftArrowClickListener(null);
            titleView.setOnRightArrowClickListener(null);
            RelativeLayout.LayoutParams layoutParams1 = getLayoutParamsForVideoView(true);
            layoutParams1.addRule(RelativeLayout.BELOW, PanelIds.action_bar_layout);
            operateLayout.setLayoutParams(layoutParams1);
            operateLayout.showDirect();
            operateLayout.showMutePreview();
            fullScreenView.setVisibility(View.VISIBLE);
            operateLayout.showQuality();
        } else {
            titleView.setVisibility(View.GONE);
            operateLayout.setScreenFull(false);
        }
    }

    @Override
    public void hidePlayControls() {
        CameraSelectBellTypeActivity.launch(presenter.getDevId(), this, 910);
    }

    @Override
    public void noDeviceOnline() {
        // Offline message with the retry button hidden and the refresh listener removed, so the
        // loading view offers no retry.
        loadingView.setErrorMsg(getResources().getString(PanelStrings.equipment_offline));
        // Each setErrorMsg call in this class is followed by setState(2).
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        wifiSignalView.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullScreen) {
        // Stacked case: the width equals the screen width and the height is 9/16 of it by integer
        // division, e.g. 1080 px wide gives 1080*9/16 = 607 px tall. Callers add the BELOW rule
        // and the margin themselves. The other case fills the parent.
        if (isFullScreen) {
            int widthPixels = getScreenWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.width = widthPixels;
            layoutParams.height = widthPixels * 9 / 16;
            return layoutParams;
        }

        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showPlaybackEmpty() {
        // Shows and raises the PTZ popup and marks it shown, so updateFullScreenLayout restores it
        // later. Its four directions and its touch-up are mapped to presenter move start and stop.
        ptzWindow.setVisibility(View.VISIBLE);
        ptzWindow.setShow(true);
        ptzWindow.bringToFront();
        ptzWindow.setmPtzLisenter(new PTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onTouchEventUp() {
                presenter.stopCameraMove();
            }

            @Override
            public void onUp() {
                presenter.startCameraMove(PTZDirection.UP);
            }

            @Override
            public void onDown() {
                presenter.startCameraMove(PTZDirection.DOWN);
            }

            @Override
            public void onLeft() {
                presenter.startCameraMove(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                presenter.startCameraMove(PTZDirection.RIGHT);
            }
        });
    }

    @Override
    public void updateBackDataList(Map<String, List<String>> backVideoDayList) {
        // Ends the month query started by the calendar month listeners, then marks the days in the
        // map as usable.
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(backVideoDayList);
    }

    @Override
    public CalendarManager getCalendarManager() {
        return calendarManager;
    }

    @Override
    public void updateProgress(int msgId, int progress) {
        // progress selects the message: 4 and 5 swap in SD card status texts; 2 swaps in the
        // abnormal-card text and also opens the format dialog; any other value keeps msgId and
        // shows all title views. E.g. progress 2 sets msgId to ipc_sdcard_state_abnormal_tip, so
        // that text appears in the loading view behind the dialog.
        if (4 == progress) {
            msgId = PanelStrings.ipc_status_sdcard_format;
        } else if (5 == progress) {
            msgId = PanelStrings.ipc_status_nosdcard;
        } else if (2 == progress) {
            msgId = PanelStrings.ipc_sdcard_state_abnormal_tip;
            showFormatSDCardDialog();
        } else {
            titleView.showAllView();
            StatusBarCompat.setTitleLayoutWidth(titleView, 170);
        }
        controllerToolBar.showPlayback();
        // The day arrows step the playback day through the presenter; refreshView installs the
        // same pair.
        titleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.previousDay();
            }
        });
        titleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.nextDay();
            }
        });
        operateLayout.removeMutePreview();
        fullScreenView.setVisibility(View.GONE);
        operateLayout.removeQuality();
        rulerTimeView.setVisibility(View.GONE);
        bigSelectorView.setVisibility(View.GONE);
        // A msgId of -1 falls back to the no-records-today text; this is possible only when
        // progress is not 2, 4 or 5.
        if (msgId != -1) {
            loadingView.setErrorMsg(getResources().getString(msgId));
        } else {
            loadingView.setErrorMsg(getResources().getString(PanelStrings.ipc_playback_no_records_today));
        }
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        // The ruler is removed along with the other playback controls, leaving the message in the
        // loading view as the main content.
        operateLayout.removeRuler();
    }

    @Override
    public void showSnapshot(String path) {
        // Skipped when operateLayout is still null; otherwise the path string is passed to
        // updateTimebarDay.
        if (operateLayout != null) {
            operateLayout.updateTimebarDay(path);
        }
    }

    @Override
    public void showError(int msg, String path) {
        // Here msg is the loading state and path is the loading text, e.g. showFormatSDCardDialog
        // passes 2 with the formatting message.
        loadingView.setLoadingMsg(path);
        loadingView.setState(msg);
    }

    @Override
    public void showErrorMessage(int stringId) {
        // The same teardown as updateProgress but without the day arrows; it also marks the
        // operate layout as not playing.
        operateLayout.removeMutePreview();
        fullScreenView.setVisibility(View.GONE);
        operateLayout.removeQuality();
        rulerTimeView.setVisibility(View.GONE);
        bigSelectorView.setVisibility(View.GONE);
        loadingView.setErrorMsg(getResources().getString(stringId));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.GONE);
        loadingView.setRefrechListener(null);
        operateLayout.updatePlayStatus(false);
    }

    @Override
    public void setClarityView(int value) {
        // Clarity 4 shows the HD label and any other value the standard label. The quality button
        // is revealed only while the device is online.
        if (value == 4) {
            operateLayout.setQualityText(getString(PanelStrings.pps_hd));
        } else {
            operateLayout.setQualityText(getString(PanelStrings.pps_standard));
        }
        operateLayout.showQualityText();
        operateLayout.qualitySetBackgroundRes(R.drawable.camera_shape_vedio_quality);
        if (!presenter.isDeviceOffline()) {
            operateLayout.showQuality();
        }
    }

    @Override
    public void setPlaybackState(int muteState, boolean isPlayBack) {
        // muteOff is true for any nonzero muteState and is passed on as the selected or mute flag.
        boolean muteOff = muteState != 0;
        // The per-device preferences hold a hardware capability count and bit; -1 marks a missing
        // key.
        SharedPreferencesUtil spfManager = new SharedPreferencesUtil(this, mDevId);
        int hardwareCapability = spfManager.getInt("hardwareCapability_count", -1);
        int hardBit = spfManager.getInt("hardwareCapability", -1);
        operateLayout.setHardwarCapability(hardwareCapability, hardBit);
        // The mute control is removed when the count is 1 or missing and the bit is 2 or missing.
        // E.g. count 1 with bit 2 removes it, while count 2 with bit 2 keeps it. Otherwise,
        // offline devices only update the mute status, and online ones also show the preview
        // control.
        if ((hardwareCapability == 1 || hardwareCapability == -1) && (hardBit == 2 || hardBit == -1)) {
            operateLayout.removeMutePreview();
        } else {
            if (presenter.isDeviceOffline()) {
                operateLayout.updateMuteStatus(muteOff, isPlayBack);
                operateLayout.mutePreviewShowImageView();
            } else {
                operateLayout.setMutePreviewImageSelected(muteOff);
                operateLayout.mutePreviewShowImageView();
                operateLayout.showMutePreview();
            }
        }
    }

    @Override
    public void updateTitle(String title) {
        titleView.setTitleView(title);
    }

    @Override
    public void updateWifiSignal(String signal) {
        // Parsing: an integer above 0 and below 99 becomes a percentage (75 gives 75%). Zero or a
        // negative value becomes dBm (-60 gives -60dBm). 99 or more, or a non-number, leaves
        // intensity empty and hides the label. Outside live mode, or while offline, a non-empty
        // signal leaves the label untouched.
        String intensity = "";
        if (TextUtils.isEmpty(signal)) {
            wifiSignalView.setVisibility(View.GONE);
        } else {
            if (presenter.playMode() == ICameraP2P.PLAYMODE.LIVE && !presenter.isDeviceOffline()) {
                try {
                    int wifi = Integer.parseInt(signal);
                    if (wifi < 99) {
                        if (wifi > 0) {
                            intensity = wifi + "%";
                        } else {
                            intensity = Integer.toString(wifi) + "dBm";
                        }
                    }
                } catch (NumberFormatException e) {

                }

                if (TextUtils.isEmpty(intensity)) {
                    wifiSignalView.setVisibility(View.GONE);
                } else {
                    wifiSignalView.setText(getString(PanelStrings.ipc_panel_netstatus_signal) + "  " + intensity);
                    wifiSignalView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setCurrentDay(int year, int month, int day) {
        calendarManager.setCurrentSelectedDay(year, month, day);
    }

    @Override
    public void showDate(String path) {
        controllerToolBar.updateRecordTime(path);
    }

    @Override
    public void resetTimeline() {
        // Reloads the month the calendar manager holds as current, so it needs the calendarManager
        // created in onCreate.
        presenter.loadMonthRecords(calendarManager.getCurYear(), calendarManager.getCurMonth());
    }

    @Override
    public void updatePlayUIStatus(boolean isPlaying) {
        // The big play button shows only while not playing; its selected state and the operate
        // layout's play status follow isPlaying.
        if (isPlaying) {
            bigSelectorView.setVisibility(View.GONE);
        } else {
            bigSelectorView.setVisibility(View.VISIBLE);
        }
        bigSelectorView.setSelected(isPlaying);
        operateLayout.updatePlayStatus(isPlaying);
    }

    @Override
    public void setMuteState(int msgId) {
        // Unlike the other error paths, the retry button stays visible and the refresh listener is
        // reattached, so a tap reaches presenter.retryLoad.
        operateLayout.removeMutePreview();
        operateLayout.removeQuality();
        fullScreenView.setVisibility(View.GONE);
        loadingView.setErrorMsg(getString(msgId));
        loadingView.setState(2);
        loadingView.setErrorTextBtnVisibility(View.VISIBLE);
        loadingView.setRefrechListener(loadingRefreshListener);
    }

    @Override
    public void updatePlayMode(ICameraP2P.PLAYMODE mode) {
        // Hides the mute, full-screen, ruler and quality controls while the tool bar switches to
        // the new mode and starts its record refresh; stopRecordRefresh brings the controls back.
        operateLayout.removeMutePreview();
        fullScreenView.setVisibility(View.GONE);
        controllerToolBar.setPlayMode(mode.getValue());
        controllerToolBar.startRecordRefresh();
        operateLayout.removeRuler();
        operateLayout.removeQuality();
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> beans, long current) {
        // Loads the time pieces, moves the ruler scale to current, then reapplies the ruler
        // settings.
        operateLayout.updateRulerView(beans);
        operateLayout.updateCurrentRulerViewScale(current);
        operateLayout.rulerSet();
    }

    @Override
    public void stopRecordRefresh() {
        operateLayout.showMutePreview();
        fullScreenView.setVisibility(View.VISIBLE);
        controllerToolBar.stopRecordRefresh();
        // Playback mode restores the ruler; any other mode restores the quality button.
        if (presenter.playMode() == ICameraP2P.PLAYMODE.PLAYBACK) {
            operateLayout.showRuler();
        } else {
            operateLayout.showQuality();
        }
    }

    public void showFormatSDCardDialog() {
        // The dialog is built once and reused on later calls. A positive answer formats the card
        // and puts the loading view into state 2 with the formatting text.
        if (sdcardDialog == null) {
            sdcardDialog = DialogUtils.simple2SyteNoDialog(this, getResources().getString(PanelStrings.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        presenter.formatSDcard();
                        showError(2, getString(PanelStrings.ipc_sdcard_format));
                    }
                }
            });
        }
        sdcardDialog.show();
    }

    @Override
    public void showDeviceName(String name) {
        // Turns on temperature display in the controller bar and shows the given string there.
        controllerToolBar.isSupportTemperature(true);
        controllerToolBar.showTemperature(name);
    }

    @Override
    public void showWarningText(String name) {
        // Turns on humidity display in the controller bar and shows the given string there.
        controllerToolBar.isSupportHumidity(true);
        controllerToolBar.showHumdity(name);
    }

    @Override
    public void setTalkState(boolean isTalkBackStatus) {
        // The talk-back flag drives the layout switch: true gives the stacked layout, false the
        // filled one.
        updateFullScreenLayout(isTalkBackStatus);
    }

    @Override
    public void setRecordState(boolean mRecordState) {
        operateLayout.setTalkBackStatusFullScreen(mRecordState);
    }

    @Override
    public void screenToolBarShow(boolean show) {
        // Show slides the top bar down and the operate layout up into view; hide also drops the
        // ruler time label and slides both out.
        if (show) {
            playAnimation(fullTopBar, AnimRes2.camera_push_down_in, View.VISIBLE);
            playAnimation(operateLayout, AnimRes2.camera_c_push_up_in, View.VISIBLE);
        } else {
            rulerTimeView.setVisibility(View.GONE);
            playAnimation(fullTopBar, AnimRes2.camera_push_up_out, View.GONE);
            playAnimation(operateLayout, AnimRes2.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void refreshView() {
        // Switches the title and tool bar to day-stepping playback. Online devices get the operate
        // layout below the action bar with the mute, full-screen, playback and ruler controls;
        // offline devices only get setScreenFull(true). Quality is removed in either case.
        titleView.showAllView();
        controllerToolBar.showPlayback();
        StatusBarCompat.setTitleLayoutWidth(titleView, 170);
        titleView.setOnLeftArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.previousDay();
            }
        });
        titleView.setOnRightArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.nextDay();
            }
        });
        operateLayout.removeQuality();
        if (!presenter.isDeviceOffline()) {
            RelativeLayout.LayoutParams layoutParams1 = getLayoutParamsForVideoView(true);
            layoutParams1.addRule(RelativeLayout.BELOW, PanelIds.action_bar_layout);
            operateLayout.setLayoutParams(layoutParams1);
            rulerTimeView.setVisibility(View.GONE);
            operateLayout.showMutePreview();
            fullScreenView.setVisibility(View.VISIBLE);
            operateLayout.removeQuality();
            operateLayout.showPlayBack();
            operateLayout.showRuler();
        } else {
            operateLayout.setScreenFull(true);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // IDs of operateLayout buttons arrive here as well, because initView passes this listener
        // to operateLayout.setmOnClickListener.
        if (PanelIds.iv_full_screen == v.getId()) {
            switchToLandscape();
        } else if (PanelIds.tv_quality == v.getId()) {
            // The quality button shows a loading state before the presenter changes clarity;
            // setClarityView later sets the new label.
            operateLayout.qualityShowLoading();
            presenter.setVideoClarity();
        } else if (PanelIds.iv_camera_big_selector == v.getId() || PanelIds.iv_camera_play_screen == v.getId()) {
            presenter.onPlayToggle();
        } else {
            if (PanelIds.iv_camera_back == v.getId()) {
                switchToPortrait();
            } else if (PanelIds.iv_camera_mute_preview_screen == v.getId()) {
                operateLayout.mutePreviewShowLoading();
                presenter.setMuteValue();
            } else if (PanelIds.iv_camera_speak_screen == v.getId()) {
                // Request code 11 matches the recording case in onRequestPermissionsResult;
                // talk-back starts here only when the check returns true at once.
                if (PermissionUtils.checkSinglePermission(this, Manifest.permission.RECORD_AUDIO, 11, PanelStrings.pps_open_recording)) {
                    presenter.talkBackClick();
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded to the presenter after the base activity has handled the change.
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so theme 2 is already in effect while the base activity is
        // created.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        setContentView(PanelLayouts.camera_activity_tycamera_panel);
        initPresenter();
        // SDK provider 1 is refused below Lollipop with a toast and an app exit, and all further
        // init is skipped.
        if (presenter.getSdkProvider() == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.showToast(this, PanelStrings.ipc_tutk_not_support);
            LogoutHelper.exitApp();
            return;
        }
        // Order is required: the toolbar and views read the presenter, the calendar manager is
        // sized from the screen width, and initControlBoard uses controlBoardLayout from initView.
        // Only then does the device online check start.
        if (presenter.checkCameraInit()) {
            initToolbar();
            initView();
            calendarManager = new CalendarManager(this, getScreenWidth());
            calendarManager.setOnCalenderShiftListener(calendarOperateListener);
            calendarManager.setOnChooseListener(calendarChooseListener);
            initControlBoard();
            presenter.checkDeviceOnline();
        } else {
            ToastUtil.showToast(this, PanelStrings.ipc_tutk_not_support);
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base activity's own destroy.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on is cleared here and added back in onResume, both behind the same flag
        // check.
        if (this.operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        cameraView.onPause();
        presenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 covers storage and code 11 recording, the latter requested in onClick. A grant
        // does nothing here; a denial or an empty result shows a toast.
        switch (requestCode) {
            case 10:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    ToastUtil.showToast(this, getString(PanelStrings.pps_not_storage));
                }
                break;
            case 11:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    ToastUtil.showToast(this, getString(PanelStrings.pps_not_recording));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // presenter.onResume runs only when the presenter is not paused. The monitor is rebuilt
        // from the current render view, and the tool bar gets the current play mode, on each
        // resume that passes checkCameraInit.
        if (presenter.checkCameraInit()) {
            if (!presenter.isPaused()) {
                presenter.onResume();
            }
            presenter.generateMonitor(cameraView.createdView());
            controllerToolBar.setPlayMode(presenter.playMode().getValue());
        }
        cameraView.onResume();
    }

    /**
     * The listener is attached first, but the animation starts only when none is running and view
     * is non-null. At the end, the operate layout stays visible while the device is online,
     * whatever newState asks; other views take newState. The operate layout's buttons are disabled
     * from start to end.
     */
    public final void playAnimation(final View view, int anim, final int newState) {
        Animation animation = AnimationUtils.loadAnimation(this, anim);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                operateLayout.setButtonClickState(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getId() == PanelIds.camera_screen_operate_layout && !presenter.isDeviceOffline()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(newState);
                }
                animating = false;
                operateLayout.setButtonClickState(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (!animating && view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Upgrade type 2 passes null as the cancel text and false as the flag argument; other types
     * get a cancel label and true. Confirm opens the OTA panel with the current theme id, and
     * cancel does nothing.
     */
    @Override
    public void versionCheckSuccCallback(String version, UpgradeInfoBean upgradeInfoBean) {
        // 升级类型为2时不显示取消按钮
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(PanelStrings.firmware_has_upgrade_title),
                getString(PanelStrings.new_version_title, version) + "\n" + upgradeInfoBean.getDesc(),
                getString(PanelStrings.firmware_upgrade_now),
                2 == upgradeInfoBean.getUpgradeType() ? null : getString(PanelStrings.cancel),
                2 != upgradeInfoBean.getUpgradeType(),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        UrlRouterUtils.gotoOTAPanel(TYCameraPanelActivity.this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void updateModeView(int mode) {
        // Passes the int mode straight to the tool bar, unlike updatePlayMode, which also hides
        // controls.
        controllerToolBar.setPlayMode(mode);
    }

    @Override
    public String getPageName() {
        return "TYCameraPanelActivity";
    }
}
