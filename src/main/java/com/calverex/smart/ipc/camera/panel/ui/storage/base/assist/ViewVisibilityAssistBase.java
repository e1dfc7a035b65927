/*
 * Drives the visibility, enabled state and layout of a storage playback screen's controls: a video
 * controller bar, a top toolbar, a timeline, message text, mute and speed views, day-switch
 * buttons and a quick-play view. Subclasses call initViews, and initQuickPlay, to look up views
 * under the root view and wire their clicks; clicks on known views become a ViewClickAction passed
 * to the injected ViewClickListener. Visibility requests go through updateToolBar, showControls
 * and hideControls, which resize the video container and move the controller through
 * updateVideoLayout and updateControllerLayout. Shared state is the portrait, verticalFullScreen,
 * topIconVisible and muteEnabled flags, plus an animating flag that drops overlapping view
 * animations.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.assist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.playback.VideoAnimationHelper;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.TimeScaleAdapter;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageTopToolBar;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;
import com.calverex.stencil.utils.Api35E2EUtil;

/**
 * Abstract base: subclasses supply the full-screen support checks and react to controller
 * visibility changes; it also acts as the throttled click callback for the day, calendar, AI event
 * and toolbar views.
 */
public abstract class ViewVisibilityAssistBase implements RXClickUtils.IRxCallback {
    /**
     * Replaced in the constructor by a prefixed tag that combines the caller's tag with this
     * default.
     */
    private String logTag = "ViewVisibilityAssistBase";

    /**
     * Schedules the delayed auto-hide of the controller; updateToolBar posts and clears it under
     * one shared key, and release shuts it down.
     */
    protected HandlerUtil handlerUtil = new HandlerUtil();


    /**
     * Used to load animations, resolve theme attributes and read display metrics and bar heights.
     */
    protected final Activity activity;
    /**
     * 是否竖屏
     */
    protected boolean portrait = true;
    /**
     * 云存顶部视图图标显示状态
     */
    protected boolean topIconVisible = false;
    /**
     * 云存顶部视图小喇叭静音按钮显示状态
     */
    private boolean muteEnabled = false;

    /**
     * 是否进行上下竖屏全屏
     */
    protected boolean verticalFullScreen = false;


    protected RelativeLayout timelineLayout;
    protected FrameLayout aiEventView;
    protected RelativeLayout videoContainer;
    protected ImageView titleIcon;
    protected ImageView muteButton;
    protected TextView speedText;
    protected CameraStorageVideoController videoController;
    protected RelativeLayout messageLayout;
    protected RelativeLayout controlLayout;
    protected QuickPlayView2 quickPlayView;
    protected final IStorageListener storageListener;
    protected final ViewClickListener clickListener;
    /**
     * All findView lookups search under this view, so the ids used here must exist in its
     * hierarchy.
     */
    private final View rootView;
    private TextView messageText;
    private View prevDayButton;
    private View nextDayButton;
    private TextView calendarButton;
    private TimeScaleAssist timeScaleAssist;
    private ThingCameraView cameraView;

    // Top Tool Bar
    protected CameraStorageTopToolBar topToolBar;

    /**
     * Animates the video container's height when controls are shown during playback;
     * isAnimationRunning reports its state.
     */
    private VideoAnimationHelper animationHelper = new VideoAnimationHelper();
    /**
     * True from the start to the end of a startVisibilityAnimation run; while set, new requests
     * are dropped rather than queued.
     */
    private boolean animating = false;

    public ViewVisibilityAssistBase(Activity activity, View rootView, @NonNull IStorageListener listener, @NonNull ViewClickListener clickListener, String logTag) {
        this.activity = activity;
        this.rootView = rootView;
        this.storageListener = listener;
        this.clickListener = clickListener;
        // For example, a caller tag of "Cloud" yields "[STORAGE]CloudViewVisibilityAssistBase".
        // View fields stay null until initViews runs, which the constructor does not call.
        this.logTag = "[STORAGE]" + logTag + this.logTag;
    }




    public void onResume() {

    }



    /**
     * Plays a view animation and applies the final visibility only when it ends, so the view stays
     * visible while it animates out.
     */
    protected void startVisibilityAnimation(View view, int animResId, final int finalVisibility) {
        Animation animation = AnimationUtils.loadAnimation(activity, animResId);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!portrait) {
                    view.setVisibility(finalVisibility);
                } else {
                    if (view.getId() == R.id.I) {
                        view.setVisibility(View.VISIBLE);
                    } else if (view.getId() == R.id.w) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(finalVisibility);
                    }
                }
                animating = false;
            }
        });
        // If an animation is already running, this request is skipped, so the view keeps its
        // current visibility.
        if (!animating) {
            if (view != null) {
                view.startAnimation(animation);
            }
        }
    }

    /**
     * 显示控制栏
     */
    public void showControls(boolean isPlay) {
        // Layout is resized before the views are shown; the video container's height is set first
        // so the controller can be placed relative to it.
        updateVideoLayout(true, isPlay);
        if (videoController != null && controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
            // The top toolbar is hidden even though the controls are shown.
            this.topToolBar.setVisibility(View.GONE);
            timelineLayout.setVisibility(View.VISIBLE);
            // These show the two full-screen buttons only when the subclass reports support;
            // otherwise they stay gone.
            setFullScreenVisible(true);
            setPortraitFullScreenVisible(true);
        }
    }

    /**
     * 更新视频显示的高度
     */
    public void updateVideoLayout(boolean control, boolean isPlay) {
        // Returns quietly when initViews has not yet found the video container.
        if (videoContainer == null) {
            return;
        }
        // The listener supplies the base height for the control or non-control state; vertical
        // full screen overrides that height below.
        RelativeLayout.LayoutParams params = storageListener.getVideoLayoutParams(control);
        if (control) {
            // The video fills the real display height less the action bar, status bar, timeline,
            // controller and a 40dp gap, the navigation bar when present and a 2dp margin. For
            // example, with a real height of 2400, action bar 132, status bar 72, those three
            // fixed sizes totalling 492, no navigation bar and 6 for the 2dp margin, the height is
            // 2400 - 132 - 72 - 492 - 0 - 6 = 1698 px.
            if (verticalFullScreen) {
                int videoHeight;
                int timesHeight = DensityUtil.dip2px(54);
                int controllerHeight = DensityUtil.dip2px(70);
                int defaultHeight = timesHeight + controllerHeight + DensityUtil.dip2px(40);
                int screenHeight = storageListener.getPanelHeight();
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                int realHeight = dm.heightPixels;
                int actionBarHeight = DensityUtil.dip2px(44);
                int statusBarHeight = getStatusBarHeight();
                int navigationBarHeight;
                // A real display height greater than the panel height is taken to mean a
                // navigation bar occupies the difference; otherwise none is subtracted.
                if (realHeight > screenHeight) {
                    navigationBarHeight = com.calverex.smart.camera.uiview.utils.DensityUtil.getNavigationBarHeight(activity);
                } else {
                    navigationBarHeight = 0;
                }
                videoHeight = realHeight - actionBarHeight - statusBarHeight;
                videoHeight = videoHeight - defaultHeight - navigationBarHeight;
                videoHeight -= DensityUtil.dip2px(2);
                L.e(logTag, "requestVideoLayout, defaultHeight=" + defaultHeight + ", videoHeight=" + videoHeight
                        + ", screenHeight=" + screenHeight + ", realHeight=" + realHeight
                        + ", statusBarHeight=" + statusBarHeight
                        + ", navigationBarHeight=" + navigationBarHeight);
                params.height = videoHeight;
            }
            // During playback the height change is animated from the container's current height,
            // with a duration argument of 150.
            if (isPlay) {
                int oldHeight = videoContainer.getLayoutParams().height;
                int newHeight = params.height;
                animationHelper.animateHeight(videoContainer, params, oldHeight, newHeight, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // In normal mode the controller moves as the animation begins; in vertical
                        // full screen it waits until the video has reached its final height.
                        if (!verticalFullScreen) {
                            updateControllerLayout(control);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (verticalFullScreen) {
                            updateControllerLayout(control);
                        }
                    }
                }, 150);

            } else {
                // Without playback the new size applies at once, followed by the controller
                // layout.
                this.videoContainer.setLayoutParams(params);
                updateControllerLayout(control);
            }
        } else {
            this.videoContainer.setLayoutParams(params);
            // The camera view is asked to measure again so it fits the new container size.
            cameraView.requestLayout();
            updateControllerLayout(control);
        }
    }

    /**
     * Disabling dims the AI event view to half opacity through setViewsEnabled.
     */
    public void setAiEventEnabled(boolean enabled) {
        setViewsEnabled(enabled, aiEventView);
    }

    /**
     * 更新控制栏布局
     */
    private void updateControllerLayout(boolean control) {
        // Places the controller as a 48dp strip and sizes the view that holds the controls for
        // either state.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(48));
        View container = null;
        int navigationBarHeight = getNavigationBarHeight();
        if (control) {
            // The holder is whichever of controlLayout and its parent has RelativeLayout
            // parameters, checking controlLayout first; when neither has them, only the controller
            // is moved.
            ViewGroup parent = (ViewGroup) controlLayout.getParent();
            if (controlLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                container = controlLayout;
            } else if (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                container = parent;
            }
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Both modes place the holder below the timeline with wrap-content height; vertical
            // full screen also pins it to the parent's bottom, while normal mode clears that rule.
            if (verticalFullScreen) {
                containerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerParams.addRule(RelativeLayout.BELOW, R.id.H1);
            } else {
                containerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                containerParams.addRule(RelativeLayout.BELOW, R.id.H1);
            }
            if (container != null) {
                // The bottom margin is zero unless the app draws edge to edge, in which case it
                // clears the navigation bar.
                containerParams.bottomMargin = navigationBarHeight;
                container.setLayoutParams(containerParams);
            }
            if (verticalFullScreen) {
                // The controller's bottom edge lines up with the video container's bottom edge in
                // either mode.
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.T1);
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.T1);
            }
        } else {
            // Without controls the holder becomes a 64dp strip at the parent's bottom, with the
            // below-timeline rule and bottom margin cleared.
            ViewGroup parent = (ViewGroup) controlLayout.getParent();
            if (controlLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                container = controlLayout;
            } else if (parent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                container = parent;
            }
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (container != null) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerParams.addRule(RelativeLayout.BELOW, 0);
                containerParams.height = DensityUtil.dip2px(64);
                containerParams.bottomMargin = 0;
                container.setLayoutParams(containerParams);
            }
            // The controller sits just above controlLayout.
            params.addRule(RelativeLayout.ABOVE, R.id.l1);
        }
        this.videoController.setLayoutParams(params);
    }

    /**
     * Disabled views are dimmed to half opacity and enabled ones restored to full; null entries
     * are skipped.
     */
    public void setViewsEnabled(boolean enabled, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enabled);
                v.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    /**
     * Hiding uses GONE, so hidden views also give up their space in the layout.
     */
    public void setViewsVisible(boolean enabled, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Sets the mute button directly, without the topIconVisible check that updateMuteVisibility
     * applies.
     */
    public void setMuteVisible(boolean enabled) {
        this.muteButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setSpeedEnabled(boolean enabled) {
        setViewsEnabled(enabled, speedText);
    }

    /**
     * The next-day button is always disabled on today, whatever the enabled flag; it gets no
     * opacity change, unlike the previous-day and calendar views.
     */
    public void setDayButtonsEnabled(boolean enabled, boolean isToday) {
        setViewsEnabled(enabled, prevDayButton, calendarButton);
        if (isToday) {
            nextDayButton.setEnabled(false);
        } else {
            nextDayButton.setEnabled(enabled);
        }
    }

    public void setTimeScaleEnabled(boolean enabled) {
        timeScaleAssist.setEnabled(enabled);
    }

    /**
     * Returns zero unless the application is in edge-to-edge mode, so margins only make room for
     * the bar when content draws behind it.
     */
    private int getNavigationBarHeight() {
        if (!Api35E2EUtil.isEdgeToEdge(MicroContext.getApplication())) {
            return 0;
        }
        return com.calverex.smart.camera.uiview.utils.DensityUtil.getNavigationBarHeight(activity);
    }

    private int getStatusBarHeight() {
        return com.calverex.smart.camera.uiview.utils.DensityUtil.getStatusBarHeight(activity);
    }

    /**
     * 设置横屏按钮是否显示
     */
    private void setFullScreenVisible(boolean visible) {
        // The button shows only when the subclass supports it and visible is true; unsupported
        // always means gone.
        if (this.isFullScreenSupported()) {
            videoController.findChildView(R.id.x0)
                    .setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            videoController.findChildView(R.id.x0)
                    .setVisibility(View.GONE);
        }
    }

    private void setPortraitFullScreenVisible(boolean visible) {
        if (this.isPortraitFullScreenSupported()) {
            videoController.findChildView(R.id.B0)
                    .setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            videoController.findChildView(R.id.B0)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the theme attribute for the current mute state to a drawable resource and sets it
     * on the button.
     */
    public void setMuteIcon(boolean mute) {
        if (!mute) {
            int resId = ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.I).resourceId;
            this.muteButton.setImageResource(resId);
        } else {
            int resId = ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.J).resourceId;
            this.muteButton.setImageResource(resId);
        }
    }

    public void setMuteButtonEnabled(boolean enabled) {
        if (muteButton != null) {
            muteButton.setEnabled(enabled);
            muteButton.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Centers the message horizontally and drops its right alignment. Passing false changes
     * nothing, so this does not undo an earlier centering.
     */
    public void centerMessage(boolean center) {
        if (center) {
            messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            messageText.setLayoutParams(params);
        }
    }

    /**
     * Each bound view reports clicks through rxOnClick on this object.
     */
    private void bindViews() {
        timelineLayout = findView(R.id.H1);
        aiEventView = findView(R.id.V);
        prevDayButton = findView(R.id.b0);
        nextDayButton = findView(R.id.c0);
        calendarButton = findView(R.id.Z2);
        RXClickUtils.bindClick(aiEventView, this);
        RXClickUtils.bindClick(prevDayButton, this);
        RXClickUtils.bindClick(nextDayButton, this);
        RXClickUtils.bindClick(calendarButton, this);
    }

    private void bindToolBar() {
        this.topToolBar = findView(R.id.w);
        // Only the toolbar's right-hand content view is made clickable; it maps to
        // ACTION_PORTRAIT_SCREEN.
        View rightView = topToolBar.findContentView(R.id.B2);
        RXClickUtils.bindClick(rightView, this);
    }

    public void setQuickPlayEnabled(boolean enabled) {
        quickPlayView.setPlayEnabled(enabled);
    }

    /**
     * 显示或隐藏顶部控制栏
     */
    public void setToolBarVisible(boolean visible, boolean hideController) {
        // Equivalent to updateToolBar with showToolBarOnly false, so hiding also hides the
        // controller.
        updateToolBar(visible, hideController, false);
    }

    /**
     * 显示或隐藏顶部控制栏
     */
    public void updateToolBar(boolean visible, boolean hideController, boolean showToolBarOnly) {
        L.e(logTag, "showToolBar,request show=" + visible + ",autoHide=" + hideController + ",current show=" + isToolBarVisible() + ",isPortrait=" + portrait);
        handlerUtil.removeMessages(100);
        if (visible) {
            // Already shown: the visibility is re-applied (gone in portrait, visible in landscape)
            // and the auto-hide timer restarted.
            if (isToolBarVisible()) {
                if (portrait) {
                    this.topToolBar.setVisibility(View.GONE);
                } else {
                    this.topToolBar.setVisibility(View.VISIBLE);
                }
                if (hideController) {
                    // After five seconds this calls setToolBarVisible(false, true), which hides
                    // the controller and, in landscape, animates the toolbar out.
                    handlerUtil.postDelayed(100, new Runnable() {
                        @Override
                        public void run() {
                            setToolBarVisible(false, true);
                        }
                    }, 5 * 1000);
                }
            } else {
                // From hidden: the control layout, the controller and, in landscape only, the
                // toolbar with its enter animation are shown, then the subclass is told.
                if (portrait) {
                    controlLayout.setVisibility(View.VISIBLE);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                }
                if (portrait) {
                    this.topToolBar.setVisibility(View.GONE);
                } else {
                    startVisibilityAnimation(topToolBar, com.calverex.smart.ipc.camera.ui.R.anim.g, View.VISIBLE);
                }
                videoController.setVisibility(View.VISIBLE);
                onControllerVisibilityChanged(true);
                if (hideController) {
                    handlerUtil.postDelayed(100, new Runnable() {
                        @Override
                        public void run() {
                            ViewVisibilityAssistBase.this.setToolBarVisible(false, true);
                        }
                    }, 5 * 1000);
                }
            }
        } else {
            // Hiding: portrait keeps the toolbar gone, showToolBarOnly keeps it visible, and
            // otherwise it animates out.
            if (portrait) {
                this.topToolBar.setVisibility(View.GONE);
            } else if (showToolBarOnly) {
                this.topToolBar.setVisibility(View.VISIBLE);
            } else {
                startVisibilityAnimation(topToolBar, com.calverex.smart.ipc.camera.ui.R.anim.m, View.GONE);
            }
            // With showToolBarOnly only the toolbar is touched; the controller, control layout and
            // subclass callback are left as they are.
            if (showToolBarOnly) {
                return;
            }
            this.videoController.setVisibility(View.GONE);
            // Portrait keeps the control layout visible after the controller hides; landscape
            // hides it as well.
            if (portrait) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                controlLayout.setVisibility(View.GONE);
            }
            onControllerVisibilityChanged(false);
        }
    }


    /**
     * Called each time the controller is shown or hidden through updateToolBar or
     * updateControllerVisibility.
     */
    protected abstract void onControllerVisibilityChanged(boolean visible);

    /**
     * The controller shows while there is a video to play, its play icon telling whether it plays;
     * the network state is the subclasses' (a page shows its own tip for it).
     */
    public void updateControllerVisibility(boolean isPlaying, boolean hasData, boolean hasNetwork) {
        videoController.updatePlayIcon(isPlaying);
        // The subclass receives the same hasData flag that sets the controller's visibility.
        videoController.setVisibility(hasData ? View.VISIBLE : View.GONE);
        onControllerVisibilityChanged(hasData);
    }

    /**
     * Does nothing before initViews has found the message view.
     */
    public void showMessage(String message) {
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

    public void setQuickPlayVisible(boolean visible) {
        quickPlayView.setSupportQuick(visible);
    }

    /**
     * Shows the title icon only while topIconVisible is set.
     */
    public void updateTopIcon() {
        titleIcon.setVisibility(topIconVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The mute button hides while the top icon is visible, so both views are refreshed together.
     */
    public void setTopIconVisible(boolean visible) {
        topIconVisible = visible;
        updateTopIcon();
        updateMuteVisibility();
    }

    public void updateMuteVisibility() {
        // The button shows only when mute is available and the top icon is hidden; for example,
        // muteEnabled true with topIconVisible true leaves it gone.
        boolean visible = muteEnabled && !topIconVisible;
        muteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMuteAvailable(boolean visible) {
        muteEnabled = visible;
        updateMuteVisibility();
    }

    public void setMessageVisible(boolean enabled) {
        messageText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTimelineDisplay(boolean display) {
        timeScaleAssist.setDisplay(display);
    }

    protected abstract boolean isFullScreenSupported();

    protected abstract boolean isPortraitFullScreenSupported();

    /**
     * Must run before most other methods, since they use these fields without null checks. It also
     * sets fixed content descriptions on the snapshot and record buttons.
     */
    protected void initViews() {
        this.titleIcon = findView(R.id.p0);
        updateTopIcon();
        this.messageText = findView(R.id.A2);
        this.messageLayout = (RelativeLayout) findView(R.id.O1);
        this.videoController = (CameraStorageVideoController) findView(R.id.l);
        this.videoController.setOnClickListener(view -> onControllerClick(view));
        this.videoController.setOnChildClickListener(view -> onControllerChildClick(view));
        this.videoController.findChildView(R.id.E0)
                .setContentDescription("thing_ipc_cloud_snap");
        this.videoController.findChildView(R.id.C0)
                .setContentDescription("thing_ipc_cloud_record");
        // The speed text and mute button are looked up inside the controller rather than under the
        // root view.
        this.speedText = (TextView) videoController.findViewById(R.id.H2);
        this.muteButton = (ImageView) videoController.findViewById(R.id.l0);
        this.controlLayout = (RelativeLayout) findView(R.id.l1);
        // Time scale item clicks go to onTimeScaleUnitChange, which subclasses may override; the
        // default just applies the chosen unit.
        this.timeScaleAssist = new TimeScaleAssist(activity, rootView, storageListener.getDevId(), this.logTag, new TimeScaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThingTimelineUnitMode mode) {
                onTimeScaleUnitChange(mode);
            }
        });
        bindViews();
        bindToolBar();
        cameraView = (ThingCameraView) findView(R.id.G);
        videoContainer = (RelativeLayout) findView(R.id.T1);
    }

    protected void onTimeScaleUnitChange(ThingTimelineUnitMode scale) {
        timeScaleAssist.setUnitMode(scale);
    }

    private static void onControllerClick(View view) {
    }

    /**
     * Maps each controller child id to its action; clicks on other children are ignored.
     */
    private void onControllerChildClick(View view) {
        int id = view.getId();
        if (id == R.id.x0) {
            clickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
        } else if (id == R.id.E0) {
            clickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
        } else if (id == R.id.C0) {
            clickListener.onViewClick(ViewClickAction.ACTION_RECORD);
        } else if (R.id.H2 == id) {
            clickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.l0 == id) {
            clickListener.onViewClick(ViewClickAction.ACTION_MUTE);
        } else if (R.id.B0 == id) {
            clickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_FULL_SCREEN);
        }
    }

    /**
     * The generic return type lets callers assign without a cast; a wrong type fails with
     * ClassCastException at the assignment.
     */
    protected <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Re-applies the full-screen buttons after support may have changed; visible is passed, so
     * only support decides the result.
     */
    protected void refreshFullScreenButtons() {
        this.setFullScreenVisible(true);
        setPortraitFullScreenVisible(true);
    }

    /**
     * Must run before setQuickPlayEnabled or setQuickPlayVisible, which use quickPlayView without
     * a null check.
     */
    protected void initQuickPlay(boolean isSupportQuickPlay) {
        this.quickPlayView = findView(R.id.D1);
        quickPlayView.setSupportQuick(isSupportQuickPlay);
        QuickPlayView2.ClickListener listener = new QuickPlayView2.ClickListener() {
            @Override
            public void onPlayClick() {
                clickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
            }

            @Override
            public void onPreviousClick() {
                clickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_BACKWARD);
            }

            @Override
            public void onNextClick() {
                clickListener.onViewClick(ViewClickAction.ACTION_PLAY_FAST_FORWARD);
            }
        };

        quickPlayView.setListener(listener);
    }

    /**
     * Reports only the video height animation, not the animating flag used by
     * startVisibilityAnimation.
     */
    public boolean isAnimationRunning() {
        return animationHelper.isAnimating();
    }

    @Override
    public void rxOnClick(View view) {
        if (R.id.V == view.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_AI_EVENT);
        } else if (R.id.Z2 == view.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.b0 == view.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_PRE);
        } else if (R.id.c0 == view.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_CHANGE_DAY_NEXT);
        } else if (R.id.B2 == view.getId()) {
            clickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        }
    }

    /**
     * Uses the controller's visibility, not the top toolbar's, which stays gone in portrait.
     */
    public boolean isToolBarVisible() {
        return videoController.getVisibility() == View.VISIBLE;
    }

    public boolean isVerticalFullScreen() {
        return verticalFullScreen;
    }

    /**
     * The controller is told as well, so its own vertical full-screen state matches this flag.
     */
    public void setVerticalFullScreen(boolean verticalFullScreen) {
        this.verticalFullScreen = verticalFullScreen;
        this.videoController.setVerticalFullScreenState(verticalFullScreen);
    }

    protected void hideControls() {
        // Shrinks the video first, then hides the timeline and full-screen buttons; the control
        // layout is hidden only while the controller is also hidden.
        updateVideoLayout(false, false);
        if (videoController != null && controlLayout != null) {
            timelineLayout.setVisibility(View.GONE);
            setFullScreenVisible(false);
            setPortraitFullScreenVisible(false);
            if (!isToolBarVisible()) {
                controlLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops scheduled work and the time scale helper; both are null-checked, so calling this
     * before initViews is allowed.
     */
    public void release() {
        if (handlerUtil != null) {
            handlerUtil.release();
        }
        if (timeScaleAssist != null) {
            timeScaleAssist.release();
        }
    }

    /**
     * Actions reported through ViewClickListener. This class emits only those tied to its own
     * views, such as full screen, snapshot, record, mute, speed, play or pause, calendar, AI
     * event, day changes and fast forward or backward; the rest are not emitted here.
     */
    public enum ViewClickAction {
        ACTION_FULL_SCREEN,
        ACTION_PORTRAIT_FULL_SCREEN,
        ACTION_PORTRAIT_SCREEN,
        ACTION_SNAPSHOT,
        ACTION_RECORD,
        ACTION_DELETE,
        ACTION_DOWNLOAD,


        //All Day Delete
        ACTION_DELETE_ALL_DAY,

        //Select delete
        ACTION_DELETE_SELECT,

        ACTION_DOWNLOAD_CHECK,

        ACTION_MUTE,
        ACTION_SPEED_PLAY,
        ACTION_PLAY_OR_PAUSE,
        ACTION_RETRY_LOAD,
        ACTION_GO_LOCAL_PHOTO,
        ACTION_CALENDAR,
        ACTION_AI_EVENT,
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS,
        ACTION_AI_DETECT_CONFIG,
        ACTION_MOTION_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X,
        ACTION_PLAY_SPEED_AI_X,
        ACTION_CHANGE_DAY_PRE,
        ACTION_CHANGE_DAY_NEXT,

        ACTION_RECORD_EMPTY_GUIDE_USER,
        ACTION_RECORD_BUY_CLOUD,

        ACTION_PLAY_FAST_FORWARD,
        ACTION_PLAY_FAST_BACKWARD
    }

    public interface ViewClickListener {

        /**
         * Receives one action for each handled click; the listener must be non-null, as the
         * constructor requires.
         */
        void onViewClick(ViewClickAction action);
    }

}
