/*
 * Drives the visibility, enabled state and text of the cloud-recording playback views on top of
 * ViewVisibilityAssistBase. The constructor looks up the views, sets the time bar to Mode_600 and
 * wires the time bar, right menu and empty-state callbacks; after that the page calls the public
 * setters as play, loading, recording and edit states change. Taps from the empty-state page, the
 * right menu and the download/delete bar become ViewClickAction values sent to the shared click
 * listener. Right-menu download/delete flags live in CloudRightMenuAssist and the empty page in
 * NoCloudDataAssist, while this class keeps its own flags (edit mode, pickup support, tabs,
 * one-time mobile-network tip) that later calls read.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class CloudViewVisibilityAssist extends ViewVisibilityAssistBase {

    private static final String TAG = "[CLOUD]CloudViewVisibilityAssist";

    /**
     * Source of the play state and the AI-speed flag, and of the custom listener whose settings
     * decide full-screen support and the top logo.
     */
    private final ICameraCloudPresenter cloudPresenter;
    /**
     * 右侧菜单
     */
    private CloudRightMenuAssist rightMenuAssist;
    /**
     * 无数据
     */
    private NoCloudDataAssist noCloudDataAssist;
    /**
     * 云存储时间栏
     */
    private CloudTimebarView cloudTimebarView;

    private LoadingImageView loadingImageView;

    private ChronometerLayout chronometerLayout;

    private PhotoLayout photoLayout;

    /**
     * Shown by setPlayLoadingState at most once per instance, on a "gprs" connection.
     */
    private CameraStorageNetworkTipLayout networkTipLayout;

    /**
     * 控制器，下载、删除
     */
    private CameraCloudVideoOpera videoOpera;
    /**
     * User-scoped preferences holding KEY_CLOUD_AI_SPEED_TIP; once that flag is false the AI speed
     * tip is never built again.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Set after the mobile-network tip is shown; nothing here resets it, so the tip appears at
     * most once per instance.
     */
    private boolean gprsTipShown;
    /**
     * Root of the AI speed tip while it is attached to videoContainer, null otherwise;
     * showAiSpeedTip checks it to avoid adding a second overlay, and the visibility hooks check it
     * before syncing.
     */
    FrameLayout aiSpeedTipLayout;

    /**
     * initViews must run before the time bar listener is set and before onTimeScaleUnitChange,
     * since both use cloudTimebarView. The first unit change goes through this class's override,
     * so the bar is also set to Mode_600. The right menu is built with half the panel width.
     */
    public CloudViewVisibilityAssist(Activity activity, View view, @NonNull IStorageListener storageListener, @NonNull ViewClickListener clickListener, ICameraCloudPresenter presenter) {
        super(activity, view, storageListener, clickListener, "[CLOUD]");
        cloudPresenter = presenter;
        rightMenuAssist = new CloudRightMenuAssist(activity, storageListener.getPanelWidth() / 2);
        noCloudDataAssist = new NoCloudDataAssist(activity, view);
        sharedPreferencesUtil = SPHelper.getInstance().getUserSharedPreferences();
        initViews();
        initQuickPlay(false);
        // Changes reported by the time bar go straight to the base handler, not through this
        // class's override, so setUnitMode isn't called back on the bar and a selected time area
        // doesn't block them.
        cloudTimebarView.setOnTimelineUnitModeChangedListener((lastMode, mode) -> {
            onTimelineUnitModeChanged(lastMode, mode);
        });
        onTimeScaleUnitChange(ThingTimelineUnitMode.Mode_600);
        speedText.setVisibility(View.VISIBLE);
        noCloudDataAssist.setOnChildClickListener(v -> onNoDataChildClick(v));
    }

    /**
     * A report with the same mode on both sides, e.g. Mode_600 to Mode_600, is ignored.
     */
    private void onTimelineUnitModeChanged(ThingTimelineUnitMode lastMode, ThingTimelineUnitMode mode) {
        if (lastMode != mode) {
            super.onTimeScaleUnitChange(mode);
        }
    }

    /**
     * The retry button sends ACTION_RETRY_LOAD only while its text equals string S1, which
     * NoCloudDataAssist sets for statuses 3 and 10006. Any other tap on the hint text (p) or retry
     * button (k2) sends ACTION_WARING, and the card (L) or buy button (j) sends
     * ACTION_RECORD_BUY_CLOUD. Other views do nothing.
     */
    private void onNoDataChildClick(View v) {
        if (v.getId() == R.id.p || v.getId() == R.id.k2) {
            if (v == noCloudDataAssist.getRetryButton() && TextUtils.equals(noCloudDataAssist.getRetryButton().getText(), noCloudDataAssist.getRetryButton().getResources().getString(R.string.S1))) {
                clickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
            } else {
                clickListener.onViewClick(ViewClickAction.ACTION_WARING);
            }
        } else if (v.getId() == R.id.L || v.getId() == R.id.j) {
            clickListener.onViewClick(ViewClickAction.ACTION_RECORD_BUY_CLOUD);
        }
    }

    /**
     * 右侧菜单的点击
     */
    private void onRightMenuItemClick(CloudRightMenuAssist.MenuItemClick c, CloudRightMenuAssist.MenuItemClickAction action) {
        // The caller's menu listener is told first, and only then does the menu enter download or
        // delete state. AI-set, order and any other action leave both flags alone.
        c.onMenuItemClick(action);
        if (action != CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET &&
                action != CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER) {
            if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                rightMenuAssist.setDownloading(true);
            } else if (action == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                rightMenuAssist.setDeleting(true);
            }
        }
    }

    /**
     * True until NoCloudDataAssist shows its empty page, and true again after any status that
     * hides it.
     */
    public boolean isNoCloudDataHidden() {
        return noCloudDataAssist.isEmptyStateHidden();
    }

    public boolean isDownloadState() {
        return rightMenuAssist.isDownloading();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cloudTimebarView = findView(R.id.I);
        photoLayout = findView(R.id.C);
        networkTipLayout = findView(R.id.z);
        loadingImageView = findView(R.id.m);
        chronometerLayout = findView(R.id.H);
        videoOpera = findView(R.id.n);
        // Taps on these four children of the download/delete bar reach rxOnClick. a6, c6 and Y5
        // have branches there; Z5 reaches only the base handler.
        RXClickUtils.bindClick(videoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.a6), this);
        RXClickUtils.bindClick(videoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.c6), this);
        RXClickUtils.bindClick(videoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.Y5), this);
        RXClickUtils.bindClick(videoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.Z5), this);
        // In debug builds only, a long press on c6 (whose tap sends ACTION_DOWNLOAD_CHECK) sends
        // ACTION_TEST_GET_CLOUD_URLS. Returning true consumes the press, so no tap follows it.
        if (AppUtils.isDebug()) {
            videoOpera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.c6).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    return true;
                }
            });
        }
    }

    /**
     * true always shows x0. false hides x0, except while the presenter reports PLAY_PAUSE, when it
     * stays visible.
     */
    protected void showFullScreenBtn(boolean showFullBtn) {
        if (showFullBtn) {
            videoController.findChildView(R.id.x0).setVisibility(View.VISIBLE);
        } else {
            if (cloudPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                videoController.findChildView(R.id.x0).setVisibility(View.VISIBLE);
            } else {
                videoController.findChildView(R.id.x0).setVisibility(View.GONE);
            }
        }
    }

    public boolean isDeleteState() {
        return rightMenuAssist.isDeleting();
    }

    public void showRightMenu(View v, boolean fullScreen, CloudRightMenuAssist.MenuItemClick c, CloudRightMenuAssist.DownOrDeleteVideoStatusListener listener) {
        rightMenuAssist.show(v, fullScreen, action -> onRightMenuItemClick(c, action), listener);
    }

    /**
     * Leaving selection hides the download/delete bar. Both menu flags take the argument, so true
     * marks both download and delete and false clears both.
     */
    public void showTimeBarSelectView(boolean select) {
        if (!select) {
            videoOpera.setVisibility(View.GONE);
        }
        L.e(TAG, "showTimeBarSelectView, select=" + select);
        rightMenuAssist.setDownloading(select);
        rightMenuAssist.setDeleting(select);
    }

    /**
     * The bean goes to the right menu first, null included. A null bean keeps the AI event view
     * visible; only a bean reporting a non-AI device hides it.
     */
    public void setAIDetectConfig(AIDetectConfigBean aiDetectConfigBean) {
        rightMenuAssist.updateAiDevice(aiDetectConfigBean);
        if (aiDetectConfigBean != null && !aiDetectConfigBean.isAiDevice()) {
            aiEventView.setVisibility(View.GONE);
        } else {
            aiEventView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shorthand that leaves C0 enabled once loading ends.
     */
    public void setPlayLoading(boolean loading) {
        setPlayLoadingState(loading, true);
    }

    /**
     * While loading, x0, the time bar, the time scale and C0 are disabled. When loading ends they
     * are enabled again, C0 only if recordEnable. Only the end of loading can show the
     * mobile-network tip.
     */
    public void setPlayLoadingState(boolean loading, boolean recordEnable) {
        if (loading) {
            videoController.findChildView(R.id.x0).setEnabled(false);
            setViewsEnabled(false, cloudTimebarView);
            setTimeScaleEnabled(false);
            videoController.setChildEnabled(false, R.id.C0);
        } else {
            videoController.findChildView(R.id.x0).setEnabled(true);
            setViewsEnabled(true, cloudTimebarView);
            setTimeScaleEnabled(true);
            videoController.setChildEnabled(recordEnable, R.id.C0);
            //移动网络下只提示一次
            if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                networkTipLayout.showTip();
                gprsTipShown = true;
            }
        }
    }

    /**
     * Unlike allControllerBtnEnableState, this toggles E0 but leaves C0 and the chronometer alone.
     * It also covers the speed, mute and AI event buttons.
     */
    public void otherControllerBtnEnableState(boolean enable) {
        L.e(TAG, "otherControllerBtnEnableState, isEnable=" + enable);
        videoController.setChildEnabled(enable, R.id.E0);
        rightMenuAssist.setEnableDownload(enable);
        rightMenuAssist.setEnableDelete(enable);
        setViewsEnabled(enable, cloudTimebarView);
        setTimeScaleEnabled(enable);
        setSpeedEnabled(enable);
        setMuteButtonEnabled(enable);
        setAiEventEnabled(enable);
    }

    /**
     * Starting selects C0 and starts the chronometer. Stopping stops and hides the chronometer
     * before clearing the selection. isRecordingShown reads the visibility set here, and the
     * content descriptions are fixed strings, not resources.
     */
    public void setRecordState(boolean startRecording) {
        if (startRecording) {
            videoController.findChildView(R.id.C0).setSelected(true);
            videoController.findChildView(R.id.C0).setContentDescription("thing_ipc_cloud_record_on");
            chronometerLayout.startRecordRefresh(activity);
            chronometerLayout.setVisibility(View.VISIBLE);
        } else {
            videoController.findChildView(R.id.C0).setContentDescription("thing_ipc_cloud_record_off");
            chronometerLayout.stopRecordRefresh();
            chronometerLayout.setVisibility(View.GONE);
            videoController.findChildView(R.id.C0).setSelected(false);
        }
    }

    /**
     * Steps run in a fixed order: video layout, top icon, full-screen buttons, then the photo
     * preview is hidden and controller visibility refreshed. Last, the empty-state hint gets no
     * top margin in vertical full screen and 44dp otherwise.
     */
    public void updateScreenMode(CloudVideoPlayStatus.PlayStatus playStatus, boolean isVerticalFullScreen) {
        setVerticalFullScreen(isVerticalFullScreen);
        if (isVerticalFullScreen) {
            updateVideoLayout(true, false);
        } else {
            updateVideoLayout(true, false);
        }
        updateTopIcon();
        refreshFullScreenButtons();
        photoLayout.setVisibility(View.GONE);
        updateControllerVisibility(true, true, false);
        noCloudDataAssist.setHintMargin(isVerticalFullScreen);
    }

    /**
     * 云存储信息展示
     */
    public void setCloudBanner(CameraCloudBannerBean bean) {
        noCloudDataAssist.bindBanner(bean);
    }

    public void showCloudServiceDataEmpty(int code) {
        noCloudDataAssist.showCloudServiceDataEmpty(code);
    }


    public void loadPhoto(boolean isOriginal, String url) {
        String copyright;
        if (isOriginal) {
            copyright =
                    activity.getResources().getString(R.string.H1);
        } else {
            copyright =
                    activity.getResources().getString(R.string.P0);
        }
        photoLayout.loadImage(url, copyright);
        RXClickUtils.bindClick(photoLayout.getPhotoBtn(), this);
    }

    /**
     * Load code 4 goes to loadingImageView.setState with string G1, which also resets the play
     * icon. The controls are then disabled through allControllerBtnEnable(false).
     */
    public void showUnavailableState() {
        showLoadingState(4, R.string.G1);
        allControllerBtnEnable(false);
    }

    /**
     * Permission is assumed, so enabled alone decides every view allControllerBtnEnableState
     * touches.
     */
    public void allControllerBtnEnable(boolean enabled) {
        allControllerBtnEnableState(enabled, true);
    }

    /**
     * 所有视图的可用态
     *
     * @param isEnable 是否可用
     * @param hasPermission 是否有下载删除的权限
     */
    public void allControllerBtnEnableState(boolean isEnable, boolean hasPermission) {
        L.e(TAG, "allControllerBtnEnableState, isEnable=" + isEnable + ",hasPermission=" + hasPermission);
        // The time bar and scale follow isEnable only. E0, C0, t0 and the menu's download and
        // delete need both flags, so (true, false) allows scrubbing but leaves those off.
        setViewsEnabled(isEnable, cloudTimebarView);
        setTimeScaleEnabled(isEnable);
        // Disabling stops the chronometer's refresh but leaves its visibility as it is.
        if (!isEnable) {
            chronometerLayout.stopRecordRefresh();
        }
        videoController.setChildEnabled(isEnable && hasPermission, R.id.E0, R.id.C0);
        setViewsEnabled(isEnable && hasPermission, findView(R.id.t0));
        rightMenuAssist.setEnableDownload(isEnable && hasPermission);
        rightMenuAssist.setEnableDelete(isEnable && hasPermission);
    }

    @Override
    protected boolean isPortraitFullScreenSupported() {
        // Both full-screen answers are read from the custom listener on each call, so
        // refreshConfig picks up changed settings.
        return cloudPresenter.getCloudCustomListener().isSupportVerticalFullScreen();
    }

    @Override
    protected boolean isFullScreenSupported() {
        return cloudPresenter.getCloudCustomListener().isSupportFullScreen();
    }

    /**
     * The base handler runs first for every tap. Then ua (the retry child bound by
     * showLoadingMessage's error state), u1, a6, c6 and Y5 map to their actions.
     */
    @Override
    public void rxOnClick(View v) {
        super.rxOnClick(v);
        if (com.calverex.smart.ipc.camera.ui.R.id.ua == v.getId()) {//点击重试
            clickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.u1 == v.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.a6 == v.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.c6 == v.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (com.calverex.smart.ipc.camera.ui.R.id.Y5 == v.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        }
    }

    /**
     * Shows the bar and switches it to download or delete; showTimeBarSelectView(false) hides it
     * again.
     */
    public void showDownloadOrDeleteView(boolean isDownLoad) {
        videoOpera.setVisibility(View.VISIBLE);
        if (isDownLoad) {
            videoOpera.showDownloadView();
        } else {
            videoOpera.showDeleteView();
        }
    }

    /**
     * While a time area is selected the change is dropped, so neither the bar nor the base moves.
     * Otherwise the bar's mode is set before the base is told.
     */
    @Override
    protected void onTimeScaleUnitChange(ThingTimelineUnitMode mode) {
        if (cloudTimebarView.isSelectTimeArea()) return;
        cloudTimebarView.setUnitMode(mode);
        super.onTimeScaleUnitChange(mode);
    }

    public void updateSpeedText(boolean enabled, int modelType) {
        setSpeedText(enabled, modelType, speedText);
    }

    /**
     * AI speed from the presenter wins over modelType. Otherwise 3 gives "2 x", 7 gives "4 x" and
     * any other value "1 x"; enabled false leaves the text unchanged. Alpha goes to speedText, not
     * target, and only while speedText is enabled: 1 for modelType 1, 0.5 otherwise. For example,
     * modelType 3 gives "2 x" at 0.5.
     */
    public void setSpeedText(boolean enabled, int modelType, TextView target) {
        if (enabled) {
            if (cloudPresenter.isPlayCloudDataAISpeed()) {
                target.setText("AI x");
            } else if (modelType == 3) {
                target.setText("2 x");
            } else if (modelType == 7) {
                target.setText("4 x");
            } else {
                target.setText("1 x");
            }

            if (speedText != null && speedText.isEnabled()) {
                speedText.setAlpha(modelType == 1 ? 1f : 0.5f);
            }
        }
    }

    @Override
    public void updateControllerVisibility(boolean isPlaying, boolean hasData, boolean hasNetwork) {
        super.updateControllerVisibility(isPlaying, hasData, hasNetwork);

        if (aiSpeedTipLayout != null) {
            aiSpeedTipLayout.setVisibility(videoController.getVisibility());
        }
    }

    @Override
    protected void onControllerVisibilityChanged(boolean visible) {
        if (aiSpeedTipLayout != null) {
            aiSpeedTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns early if the preference says the tip was dismissed (the default true means show it),
     * if there is no video container, or if the overlay already exists. Otherwise it builds a
     * full-size overlay with a bubble and a down-pointing arrow and attaches it to videoContainer.
     */
    public void showAiSpeedTip() {
        //获取是否需要显示AI快速播放提示浮层
        if (sharedPreferencesUtil != null && !sharedPreferencesUtil.getBoolean("KEY_CLOUD_AI_SPEED_TIP", true)) {//AI快速播放提示
            // 已经显示过，直接返回
            L.e(TAG, "ai speed tip had show");
            return;
        }

        if (videoContainer == null) {
            //容错：播放布局为空，直接返回
            return;
        }

        if (aiSpeedTipLayout != null) {
            //提示框已经加上去，直接返回
            return;
        }
        // The bubble sits at the bottom, lifted by dimen l plus the arrow height. The arrow sits
        // at margin l, so its top edge meets the bubble's bottom edge.
        int arrowWidth = videoContainer.getResources().getDimensionPixelSize(R.dimen.f);
        int arrowHeight = videoContainer.getResources().getDimensionPixelSize(R.dimen.p);
        aiSpeedTipLayout = new FrameLayout(activity);
        RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        aiSpeedTipLayout.setPadding(videoContainer.getResources().getDimensionPixelSize(R.dimen.j), 0, 0, 0);
        aiSpeedTipLayout.setLayoutParams(paramsRoot);
        // A tap anywhere on the overlay stores the dismissal, removes the overlay and nulls the
        // field. Later calls then stop at the preference check.
        aiSpeedTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferencesUtil.putBoolean("KEY_CLOUD_AI_SPEED_TIP", false);
                videoContainer.removeView(aiSpeedTipLayout);
                aiSpeedTipLayout = null;
            }
        });

        FrameLayout tipRoot = new FrameLayout(activity);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(videoContainer.getResources().getDimensionPixelSize(R.dimen.g)
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = videoContainer.getResources().getDimensionPixelSize(R.dimen.l) + arrowHeight;
        params.gravity = Gravity.BOTTOM;
        tipRoot.setMinimumHeight(videoContainer.getResources().getDimensionPixelSize(R.dimen.n));
        tipRoot.setLayoutParams(params);
        GradientDrawable drawable = new GradientDrawable();
        // Alpha 229 of 255, about 90% opaque black. The arrow uses the same colour, so bubble and
        // arrow read as one shape.
        drawable.setColor(Color.argb(229, 0x00, 0x00, 0x00));
        drawable.setCornerRadius(videoContainer.getResources().getDimensionPixelSize(R.dimen.r));
        tipRoot.setBackground(drawable);
        tipRoot.setPadding(videoContainer.getResources().getDimensionPixelSize(R.dimen.c)
                , videoContainer.getResources().getDimensionPixelSize(R.dimen.c)
                , videoContainer.getResources().getDimensionPixelSize(R.dimen.c)
                , videoContainer.getResources().getDimensionPixelSize(R.dimen.c));

        TextView tip = new TextView(activity);
        tip.setText(videoContainer.getResources().getString(R.string.C));
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams tipParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER;
        tip.setLayoutParams(tipParams);
        tipRoot.addView(tip);


        View arrow = new View(activity);
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(arrowWidth, arrowHeight);
        arrowParams.gravity = Gravity.BOTTOM;
        arrowParams.leftMargin = videoContainer.getResources().getDimensionPixelSize(R.dimen.b);
        arrowParams.bottomMargin = videoContainer.getResources().getDimensionPixelSize(R.dimen.l);
        arrow.setLayoutParams(arrowParams);

        // Down-pointing triangle: apex at bottom centre, base along the top edge. A 20x10 arrow
        // gives (10,10), (0,0) and (20,0). PathShape scales this arrowWidth x arrowHeight path to
        // the view's bounds.
        Path mPath = new Path();
        mPath.moveTo(arrowWidth / 2f, arrowHeight);
        mPath.lineTo(0, 0);
        mPath.lineTo(arrowWidth, 0);
        mPath.close();
        PathShape p = new PathShape(mPath, arrowWidth, arrowHeight);
        ShapeDrawable dArrow = new ShapeDrawable(p);
        final Paint paint = dArrow.getPaint();
        paint.setColor(Color.argb(229, 0x00, 0x00, 0x00));
        paint.setStyle(Paint.Style.FILL);
        arrow.setBackground(dArrow);

        // The field already points at the overlay before it is attached, so the visibility hooks
        // can sync it at once.
        aiSpeedTipLayout.addView(tipRoot);
        aiSpeedTipLayout.addView(arrow);
        videoContainer.addView(aiSpeedTipLayout);
    }

    @Override
    public void updateTopIcon() {
        if (cloudPresenter.getCloudCustomListener().isShowAOVLogo()) {
            super.updateTopIcon();
        } else {
            setViewsVisible(false, titleIcon);
        }
    }

    public void showLoadingState(int loadCode, int message) {
        String content = activity.getString(message);
        showLoadingMessage(loadCode, content);
    }

    /**
     * Every load state resets the play icon and raises loadingImageView above its siblings. Code 3
     * shows the error state with E0 and binds its ua child to rxOnClick. Other codes go to
     * setState, and code 2 in vertical full screen also forces the view visible.
     */
    public void showLoadingMessage(int loadCode, String message) {
        videoController.updatePlayIcon(false);
        if (loadCode == 3) {
            loadingImageView.setErrorState(message, activity.getString(R.string.E0));
            RXClickUtils.bindClick(loadingImageView.getChildView(com.calverex.smart.ipc.camera.ui.R.id.ua), this);
        } else {
            loadingImageView.setState(loadCode, message);
            if (loadCode == 2 && verticalFullScreen) {
                loadingImageView.setVisibility(View.VISIBLE);
            }
        }
        loadingImageView.bringToFront();
    }

    // The storage panel's cloud page (CloudStorageFragment) asks these of its views.

    /** The time range picker is open (download or delete). */
    private boolean editMode;
    /** The open picker is the download one (else delete). */
    private boolean downloadEdit;
    /** The device picks up sound. */
    private boolean pickupSupported;
    /** The panel's tabs show (landscape: the top tool bar). */
    private boolean showTabs;

    /**
     * Portrait shows the controls and time line below the video, landscape gives the video the
     * whole page.
     */
    public void updateLayout(boolean portrait, boolean isPlay) {
        // The base portrait field is stored first, because refreshTabs reads it.
        this.portrait = portrait;
        if (portrait) {
            showControls(isPlay);
        } else {
            hideControls();
        }
        refreshFullScreenButtons();
        refreshTabs(false);
    }

    public void onOrientationChanged(CloudVideoPlayStatus.PlayStatus playStatus, boolean portrait) {
        // Only PLAYING counts as playing; paused or any other status passes false.
        updateLayout(portrait, playStatus == CloudVideoPlayStatus.PlayStatus.PLAYING);
    }

    /** The time shown over the video (OSD) stands centred. */
    public void setOSDMarkCenter(boolean center) {
        centerMessage(center);
    }

    /** The time of the frame shown, over the video. */
    public void updateFrameTime(String time) {
        showMessage(time);
    }

    /** The custom listener's settings are read again (logo, full-screen buttons). */
    public void refreshConfig() {
        updateTopIcon();
        refreshFullScreenButtons();
    }

    public void setPickupSupported(boolean supported) {
        pickupSupported = supported;
    }

    /** The sound button shows only for a device that picks up sound. */
    public void showPickupView(boolean show) {
        // setPickupSupported must come first: while pickupSupported is false, a show request is
        // dropped.
        setMuteAvailable(show && pickupSupported);
    }

    public void setShowTabs(boolean show) {
        showTabs = show;
    }

    public boolean isShowTabs() {
        return showTabs;
    }

    /** In landscape the tabs are the top tool bar; portrait keeps it hidden. */
    public void refreshTabs(boolean animate) {
        setViewsVisible(showTabs && !portrait, topToolBar);
    }

    /** The controls can't be toggled while their animation runs. */
    public boolean isControlLocked() {
        return isAnimationRunning();
    }

    public void setDownloadEditMode(boolean download) {
        downloadEdit = download;
    }

    /** The download or delete bar below the time line, for the open picker. */
    public void showEditBottomView(boolean show) {
        // editMode is set before the views change. Opening reads downloadEdit, so
        // setDownloadEditMode must be called first. Closing hides the bar and clears both menu
        // flags.
        editMode = show;
        if (show) {
            showDownloadOrDeleteView(downloadEdit);
        } else {
            showTimeBarSelectView(false);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** The AI event button works while no range is being picked. */
    public void showSensorView(boolean show) {
        setAiEventEnabled(show);
    }

    /** The recording timer over the video. */
    public void showRecordingView(boolean show) {
        setRecordState(show);
    }

    public boolean isRecordingShown() {
        // Reads the chronometer visibility that setRecordState sets.
        return chronometerLayout.getVisibility() == View.VISIBLE;
    }

    /** Full screen needs the page's support and recordings to show. */
    public boolean canEnterFullScreen() {
        // Both must hold: the custom listener supports full screen and no empty-state page is
        // shown.
        return isFullScreenSupported() && isNoCloudDataHidden();
    }

    public void showPausedState(boolean paused) {
        // A paused player shows the not-playing icon, and showFullScreenBtn(true) always makes x0
        // visible.
        videoController.updatePlayIcon(!paused);
        showFullScreenBtn(true);
    }

    /** Playing: the loading state ends and the controls work (download and delete with permission). */
    public void showPlayingState(boolean loading, boolean hasPermission) {
        // hasPermission doubles as recordEnable, so without permission C0 stays off even after
        // loading.
        setPlayLoadingState(loading, hasPermission);
        videoController.updatePlayIcon(!loading);
        // Only when loading ends is the loading view hidden and the full enable pass run.
        if (!loading) {
            loadingImageView.setVisibility(View.GONE);
            allControllerBtnEnableState(true, hasPermission);
        }
    }

    /** The controls' state, the play icon and whether the controller shows. */
    public void resetControls(boolean enabled, boolean isPlaying, boolean controllerVisible) {
        // enabled assumes permission, as in allControllerBtnEnable.
        allControllerBtnEnable(enabled);
        videoController.updatePlayIcon(isPlaying);
        setViewsVisible(controllerVisible, videoController);
    }

    public void onPlayStopped() {
        videoController.updatePlayIcon(false);
        // Stopping also ends any recording display and stops the chronometer.
        setRecordState(false);
    }

    /** The first frame is shown: the loading state goes. */
    public void onFirstFrame() {
        loadingImageView.setVisibility(View.GONE);
        videoController.updatePlayIcon(true);
    }

    public void onVideoViewClicked(boolean clickState) {
        // The click state is passed as isPlaying, with data and network both reported as present.
        updateControllerVisibility(clickState, true, true);
    }

    public void showTimeRuler(boolean show) {
        setViewsVisible(show, cloudTimebarView);
    }

    /** The day buttons: the next day only when there is one. */
    public void updateDayChangeView(boolean enabled, boolean nextDayEnabled) {
        setDayButtonsEnabled(enabled, !nextDayEnabled);
    }

    /** The operations on the recordings (download, delete, AI events, speed). */
    public void setOperationEnabled(boolean enabled) {
        // Unlike otherControllerBtnEnableState, this leaves the time bar, time scale, E0 and mute
        // as they are.
        rightMenuAssist.setEnableDownload(enabled);
        rightMenuAssist.setEnableDelete(enabled);
        setAiEventEnabled(enabled);
        setSpeedEnabled(enabled);
    }

    /** A snapshot (picture or video) was saved: its preview shows. */
    public void showSnapshotResult(boolean isVideo, String path) {
        photoLayout.setVisibility(View.VISIBLE);
        loadPhoto(!isVideo, path);
    }

    /** The AOV (always-on video) logo over the video. */
    public void showAovView(boolean show) {
        setTopIconVisible(show);
    }
}
