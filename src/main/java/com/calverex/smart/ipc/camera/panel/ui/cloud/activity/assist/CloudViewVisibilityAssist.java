/*
 * Keeps the views of the cloud-video playback screen shown, hidden, enabled and styled to match
 * the activity's state, and turns their clicks into ViewClickAction values for a single listener.
 * The constructor resolves every view from the hosting activity and wires click handling once.
 * After that the activity drives the screen through public setters for play status, orientation,
 * errors, speed, snapshots and recording. Two fields steer most choices: isLive, set by
 * applyPlayStatus, picks the bottom-panel layout or the animated full-screen controls, and
 * orientation, set by setOrientation, gates the portrait-only views. The visibility of the
 * full-screen operate layout doubles as the "controls shown" flag that several helpers read.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.tuya.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

/**
 * Implements the click callback so every view bound with this in bindViews, loadPreviewImage or
 * setStateMessage reports to rxOnClick.
 */
public class CloudViewVisibilityAssist implements RXClickUtils.IRxCallback {
    /**
     * Starts true and is replaced on each applyPlayStatus call; the animation end listener,
     * setPlayButtonState, startFlickerAnimation, loadPreviewImage and setStateMessage all branch
     * on it.
     */
    private boolean isLive = true;
    /**
     * Read only by updateSpeakerVisibility, where it gates the speaker button in live mode;
     * changed through setPlaybackEnabled.
     */
    private boolean playbackEnabled = false;
    /**
     * Set once the mobile-network tip has been shown, so applyPlayingState shows that tip at most
     * once for each instance of this class.
     */
    private boolean gprsTipShown = false;
    /**
     * Every click path in this class ends in a call on this listener; it is never replaced after
     * construction.
     */
    private ViewClickListener clickListener;

    public interface ViewClickListener {
        /**
         * For delete and download, the enable changes in bindViews run right after this call
         * returns, so the listener sees the controls still enabled.
         */
        void onClickAction(ViewClickAction action);
    }
    private CameraCloudStorageVideoController storageController;
    private CloudTimebarView timebarView;
    private CameraCloudVideoOpera videoOperaView;
    private MobileNetworkTipLayout networkTipLayout;
    private FlickerImageView flickerImageView;
    private PhotoLayout photoLayout;
    private RelativeLayout videoContainer;
    private LoadingImageView loadingView;
    private RelativeLayout stateLayout;
    private TextView hintText;
    private CameraFullToolBar fullToolBar;
    private CameraFullScreenOperateLayout fullScreenOperateLayout;
    private TextView fullScreenSpeedText;
    private View controlView;
    private ImageView playPauseButton;
    private LinearLayout tipLayout;
    private TextView tipTextView;
    private Button actionButton;
    private View cloudEntranceView;
    private ImageView playOverlay;
    private ChronometerLayout chronometerLayout;
    private View bottomView;
    private TextView speedText;
    private View fullScreenButton;
    private ImageView speakerButton;
    private ImageView portraitControlButton;
    private View topBarView;
    private TextView snapshotLabel;
    private DecryptImageView snapshotImageView;
    private TextView titleText;
    private CameraCloudActivity activity;
    private ImageView calendarButton;
    /**
     * Set to true when any animation started by animateViewVisibility begins and back to false
     * when one ends; while it is true, animateViewVisibility starts nothing.
     */
    private boolean animating = false;
    /**
     * Holds a Configuration orientation constant; the initial 0 is ORIENTATION_UNDEFINED, which
     * counts as not portrait until setOrientation is called.
     */
    private int orientation = 0;

    public CloudViewVisibilityAssist(CameraCloudActivity activity, @NonNull ViewClickListener callback) {
        this.activity = activity;
        this.clickListener = callback;
        // The activity's content view must already be set, because bindViews resolves every field
        // through activity.findViewById.
        bindViews();
    }

    /**
     * Offset from srcView's window position to a point left of and vertically centred on
     * targetParent, used by the flicker animation; {0, 0} if either view has no size yet.
     */
    private int[] computeTargetPosition(View srcView, float scaleX, float scaleY, View targetParent) {
        // A view that has not been laid out reports zero size; returning a zero offset then makes
        // the flicker animation stay where it is.
        if (srcView.getWidth() <= 0 || srcView.getHeight() <= 0
                || targetParent.getHeight() <= 0 || targetParent.getWidth() <= 0) {
            return new int[]{0, 0};
        }
        int[] result = new int[2];
        int[] arrowLoc = new int[2];
        srcView.getLocationInWindow(arrowLoc);

        int[] targetLoc = new int[2];
        targetParent.getLocationInWindow(targetLoc);

        // Fixed gap in pixels, since window locations are in pixels, between the animated image
        // and the left edge of the target.
        final int rulerLen = 75;
        // Example: target x 500, source width 200, scaleX 0.17 gives 500 - 75 - 34 = 391, so the
        // scaled image ends 75 px left of the target.
        int targetX = targetLoc[0] - rulerLen
                - (int) (srcView.getWidth() * scaleX);
        // Example: target y 300, target height 100, source height 400, scaleY 0.2 gives 300 + 50 -
        // 40 = 310, so the scaled image is vertically centred on the target.
        int targetY = targetLoc[1]
                + targetParent.getHeight() / 2
                - (int) (srcView.getHeight() * scaleY) / 2;

        // Offsets are relative to the source's own window position; with the source at (100, 200)
        // the examples above give (291, 110).
        float xOff = targetX - arrowLoc[0];
        float yOff = targetY - arrowLoc[1];
        // Multiplying by 1.0f leaves the value unchanged; the int cast truncates toward zero.
        result[0] = (int) (xOff * 1.0f);
        result[1] = (int) (yOff * 1.0f);
        return result;
    }

    /**
     * Updates the portrait control button and the control view.
     * <ul>
     *   <li>isLive: the button shows in portrait; the control view is hidden.</li>
     *   <li>Otherwise: the button is hidden; the control view shows in portrait while the controller is visible.</li>
     * </ul>
     */
    private void updatePortraitVisibility() {
        // Landscape and the initial undefined orientation both count as not portrait here.
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == orientation;
        if (isLive) {
            portraitControlButton.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            controlView.setVisibility(View.GONE);
        } else {
            portraitControlButton.setVisibility(View.GONE);
            // isControllerVisible reads the full-screen layout's visibility, which an animated
            // toggle changes only when its animation ends; called from applyPlayStatus, this
            // therefore sees the state from before the toggle.
            controlView.setVisibility(
                    (isPortrait && isControllerVisible()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the speaker buttons.
     *
     * <p>isLive: the speaker button shows only when playback is enabled and not in portrait.
     * <p>Otherwise: the full-screen speaker button shows unless in portrait.
     */
    private void updateSpeakerVisibility() {
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == orientation;
        if (isLive) {
            speakerButton.setVisibility(playbackEnabled && !isPortrait ? View.VISIBLE : View.GONE);
            // The t0 child of the full-screen operate layout, bound as fullscreenView in
            // bindViews, is hidden in live mode; in the other mode it shows only when not in
            // portrait.
            fullScreenOperateLayout.getChildView(R.id.t0).setVisibility(View.GONE);
        } else {
            speakerButton.setVisibility(View.GONE);
            fullScreenOperateLayout.getChildView(R.id.t0).setVisibility(
                    isPortrait ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Update the visibility of both the portrait speed text and the fullscreen speed text
     * according to the current playback mode.
     *
     * <p>The portrait speed text shows when {@code isLive=true}; the fullscreen speed text
     * shows when {@code isLive=false && controlsVisible}.
     */
    private void updateSpeedVisibility(boolean controlsVisible) {
        // In live mode the controlsVisible argument is ignored; callers pass
        // isControllerVisible().
        if (this.isLive) {
            this.speedText.setVisibility(View.VISIBLE);
            this.fullScreenSpeedText.setVisibility(View.GONE);
        } else {
            this.speedText.setVisibility(View.GONE);
            this.fullScreenSpeedText.setVisibility(
                    controlsVisible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindViews() {
        // Every field is resolved here; fullScreenOperateLayout, fullToolBar, storageController
        // and videoOperaView must be set before the child lookups further down.
        topBarView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.l1);
        fullScreenButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.y0);
        bottomView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.a);
        timebarView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.q);
        titleText = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.r2);
        hintText = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.p);
        stateLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.o);
        speakerButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.l0);
        speedText = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.H2);
        portraitControlButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.k0);
        calendarButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.u0);
        snapshotImageView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.A0);
        snapshotLabel = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.E2);
        flickerImageView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.x);
        photoLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.C);
        networkTipLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.z);
        loadingView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.m);
        videoContainer = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.O);
        chronometerLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.H);
        playOverlay = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.z0);
        // Content descriptions are literal keys; applyPlayingState swaps this one between the play
        // and pause keys.
        playOverlay.setContentDescription("thing_ipc_cloud_play");
        storageController = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.l);
        videoOperaView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.n);
        fullToolBar = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.w);
        fullScreenOperateLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.u);
        fullScreenSpeedText = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.D2);
        controlView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.m0);
        playPauseButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.n0);
        tipLayout = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.S);
        tipTextView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.R);
        actionButton = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.k2);
        cloudEntranceView = findViewById(R.id.c0);

        // The t0 child's background and image come from theme attributes resolved against the
        // activity; setSpeakerState later switches its image between attributes M and n, so the n
        // image set here is the one for a nonzero volume.
        ImageView fullscreenView = (ImageView) fullScreenOperateLayout.getChildView(R.id.t0);
        fullscreenView.setBackgroundResource(
                ThemeUtils.getTypedValueByAttribute(this.activity, R.attr.q).resourceId);
        fullscreenView.setImageResource(
                ThemeUtils.getTypedValueByAttribute(this.activity, R.attr.n).resourceId);

        // Both tool bar children are hidden once here, and no other method in this class shows
        // them again.
        fullToolBar.getChildView(R.id.m0).setVisibility(View.GONE);
        fullToolBar.getChildView(R.id.l0).setVisibility(View.GONE);

        // Clicks on the storage controller come through its own child listener rather than
        // rxOnClick. Delete and download also disable the full-screen button and three controller
        // children right after notifying. The full-screen button comes back through
        // setControlsLocked(false), setControlsEnabled(true) or applyRecordState(true).
        storageController.setOnChildClickListener(childView -> {
            int id = childView.getId();
            if (id == R.id.C4) {
                this.clickListener.onClickAction(ViewClickAction.ACTION_FULL_SCREEN);
            } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.E0) {
                this.clickListener.onClickAction(ViewClickAction.ACTION_SNAPSHOT);
            } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.C0) {
                this.clickListener.onClickAction(ViewClickAction.ACTION_RECORD);
            } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.v0) {
                this.clickListener.onClickAction(ViewClickAction.ACTION_DELETE);
                this.setViewsEnabled(false, this.fullScreenButton);
                this.storageController.setChildEnabled(false, R.id.C4, R.id.F4, R.id.B4);
            } else if (id == com.calverex.smart.ipc.camera.panel.ui.R.id.w0) {
                this.clickListener.onClickAction(ViewClickAction.ACTION_DOWNLOAD);
                this.setViewsEnabled(false, this.fullScreenButton);
                this.storageController.setChildEnabled(false, R.id.C4, R.id.F4, R.id.A4);
            }
        });
        // The controller binds its own (older) children only; this screen's are bound to it here.
        for (int child : new int[]{com.calverex.smart.ipc.camera.panel.ui.R.id.E0, com.calverex.smart.ipc.camera.panel.ui.R.id.C0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.v0, com.calverex.smart.ipc.camera.panel.ui.R.id.w0}) {
            // Passing the controller itself as the click callback makes these four children report
            // to the controller instead of to rxOnClick in this class.
            RXClickUtils.bindClick(this.storageController.getChildView(child), this.storageController);
        }
        this.storageController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.E0)
                .setContentDescription("thing_ipc_cloud_snap");
        this.storageController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.C0)
                .setContentDescription("thing_ipc_cloud_record");

        // Views bound from here on land in rxOnClick, which maps their ids to actions; an id with
        // no branch there produces no action.
        RXClickUtils.bindClick(fullscreenView, this);
        RXClickUtils.bindClick(actionButton, this);
        RXClickUtils.bindClick(this.playPauseButton, this);
        RXClickUtils.bindClick(fullScreenOperateLayout.getChildView(R.id.s0), this);
        RXClickUtils.bindClick(fullScreenOperateLayout.getChildView(R.id.p0), this);
        RXClickUtils.bindClick(this.fullScreenSpeedText, this);
        RXClickUtils.bindClick(fullToolBar.getChildView(R.id.t1), this);
        RXClickUtils.bindClick(this.videoOperaView.getChildView(R.id.a6), this);
        RXClickUtils.bindClick(this.videoOperaView.getChildView(R.id.c6), this);
        RXClickUtils.bindClick(this.videoOperaView.getChildView(R.id.Y5), this);
        RXClickUtils.bindClick(this.videoOperaView.getChildView(R.id.Z5), this);
        RXClickUtils.bindClick(this.playOverlay, this);
        RXClickUtils.bindClick(this.calendarButton, this);
        RXClickUtils.bindClick(this.speedText, this);
        RXClickUtils.bindClick(this.speakerButton, this);
        RXClickUtils.bindClick(this.hintText, this);
        RXClickUtils.bindClick(cloudEntranceView, this);
        RXClickUtils.bindClick(this.fullScreenButton, this);

        // Only in debuggable builds. Returning true consumes the long press, so the normal click
        // on the same child does not also fire.
        if (AppUtils.isDebuggable()) {
            this.videoOperaView.getChildView(R.id.c6)
                    .setOnLongClickListener(view -> {
                        this.clickListener.onClickAction(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                        return true;
                    });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * True when the shared controls are currently shown on screen.
     */
    private boolean isControllerVisible() {
        return fullScreenOperateLayout.getVisibility() == View.VISIBLE;
    }

    private void hideFlickerImage() {
        flickerImageView.setVisibility(View.GONE);
    }

    private void animateViewVisibility(View view, final int animRes, final int finalVisibility) {
        // The final visibility is applied in onAnimationEnd, not before the animation, so a view
        // being hidden stays visible while its exit animation plays.
        Animation anim = AnimationUtils.loadAnimation(activity, animRes);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The q view (the time bar) is forced visible on every animation end while in live
                // mode, whatever visibility was asked for.
                if (view.getId() == com.calverex.smart.ipc.camera.panel.ui.R.id.q
                        && CloudViewVisibilityAssist.this.isLive) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(finalVisibility);
                }
                // Cleared on each end, so the first animation to finish reopens
                // animateViewVisibility even if others are still running.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
        });
        // onAnimationStart fires when the view first draws the animation, not inside
        // startAnimation, so a burst of calls in one pass, as in toggleControlsAnimated, all
        // start. A call that arrives while an animation runs is dropped, and that view keeps its
        // current visibility.
        if (!animating && view != null) {
            view.startAnimation(anim);
        }
    }

    /**
     * Posted by setPlayButtonState two seconds after the paused image is shown; that method
     * removes it first on each call, so only the latest schedule runs.
     */
    private final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades from the current alpha, not from 1, to 0 over 300 ms.
            ValueAnimator anim = ValueAnimator.ofFloat(playOverlay.getAlpha(), 0f)
                    .setDuration(300);
            anim.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                playOverlay.setAlpha(alpha);
                // The final animator frame delivers exactly 0f, so the overlay is always set to
                // GONE once the fade completes; setPlayButtonState resets the alpha to 1 on its
                // next call.
                if (alpha == 0f) playOverlay.setVisibility(View.GONE);
            });
            anim.start();
        }
    };

    /**
     * Apply the activity's video layout params to the video container and its overlays.
     */
    public void updateVideoLayout(boolean isLive) {
        // The same LayoutParams instance from the activity is set on the container, the flicker
        // image and the loading view, so all three take the same size and position.
        if (videoContainer != null) {
            final RelativeLayout.LayoutParams layoutParams = activity.getLayoutParamsForVideoView(isLive);
            videoContainer.setLayoutParams(layoutParams);
            flickerImageView.setLayoutParams(layoutParams);
            loadingView.setLayoutParams(layoutParams);
            videoContainer.requestLayout();
        }
    }

    /**
     * Apply the UI state for the given play status and mode.
     *   isLive=true:  bottom views shown, full-screen controls hidden.
     *   isLive=false: full-screen controls toggled with animation, bottom views hidden.
     */
    public void applyPlayStatus(CloudVideoPlayStatus.PlayStatus status, boolean isLive) {
        // Stored first so the helpers called below read the new mode.
        this.isLive = isLive;
        if (isLive) {
            setViewsVisible(true, bottomView, stateLayout, storageController);
            // Only PLAY_PAUSE shows the overlay; any other status leaves it as it was.
            if (status == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                playOverlay.setVisibility(View.VISIBLE);
            }
            fullToolBar.setVisibility(View.GONE);
            fullScreenOperateLayout.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            // In live mode updateSpeedVisibility ignores this argument and shows the portrait
            // speed text.
            updateSpeedVisibility(isControllerVisible());
        } else {
            // The toggle flips the controls from their current visibility, so successive non-live
            // calls alternate between showing and hiding them.
            toggleControlsAnimated();
            setViewsVisible(false,
                    playOverlay, storageController, stateLayout,
                    bottomView, fullScreenButton);
        }
        updatePortraitVisibility();
        updateSpeakerVisibility();
        // Layout params are fetched for the new mode, after isLive has been updated.
        updateVideoLayout(isLive);
        photoLayout.setVisibility(View.GONE);
        flickerImageView.setVisibility(View.GONE);
    }

    /**
     * Show or hide the full-screen controller layers with animations.
     */
    public void toggleControlsAnimated() {
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == orientation;
        // Direction is chosen by the full-screen layout's visibility, which changes only at
        // animation end.
        if (!isControllerVisible()) {
            animateViewVisibility(fullToolBar, R.anim.g, View.VISIBLE);
            animateViewVisibility(playPauseButton, R.anim.i, View.VISIBLE);
            animateViewVisibility(fullScreenOperateLayout, R.anim.f, View.VISIBLE);
            animateViewVisibility(topBarView, R.anim.a, View.VISIBLE);
            // controlView is animated only in portrait; in landscape it keeps whatever
            // updatePortraitVisibility set.
            if (isPortrait) {
                animateViewVisibility(controlView, R.anim.g, View.VISIBLE);
            }
            animateViewVisibility(fullScreenSpeedText, R.anim.g, View.VISIBLE);
        } else {
            animateViewVisibility(fullToolBar, R.anim.m, View.GONE);
            animateViewVisibility(playPauseButton, R.anim.j, View.GONE);
            animateViewVisibility(fullScreenOperateLayout, R.anim.e, View.GONE);
            animateViewVisibility(topBarView, R.anim.h, View.GONE);
            if (isPortrait) {
                animateViewVisibility(controlView, R.anim.m, View.GONE);
            }
            animateViewVisibility(fullScreenSpeedText, R.anim.m, View.GONE);
        }
    }

    /**
     * Disabled views are drawn at half alpha; null entries are skipped, so optional views can be
     * passed.
     */
    public void setViewsEnabled(boolean enable, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setEnabled(enable);
                v.setAlpha(enable ? 1f : 0.5f);
            }
        }
    }

    /**
     * Hidden views use GONE, so they give up their layout space; null entries are skipped.
     */
    public void setViewsVisible(boolean visible, View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets both speaker buttons regardless of mode or orientation; the next
     * updateSpeakerVisibility run (from setOrientation, setPlaybackEnabled or applyPlayStatus)
     * overrides this.
     */
    public void setSpeakerVisible(boolean visible) {
        ((ImageView) fullScreenOperateLayout.getChildView(R.id.t0))
                .setVisibility(visible ? View.VISIBLE : View.GONE);
        speakerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpeakerState(int volume) {
        ImageView fullscreenView = (ImageView) fullScreenOperateLayout.getChildView(R.id.t0);
        // Volume 0 gives image e1, the speaker-on description and attribute M on the t0 child. Any
        // other value, negative included, gives k0, the speaker-off description and attribute n,
        // which matches what bindViews set.
        if (volume == 0) {
            speakerButton.setImageResource(R.drawable.e1);
            speakerButton.setContentDescription("thing_ipc_cloud_speaker_on");
            fullscreenView.setImageResource(
                    ThemeUtils.getTypedValueByAttribute(this.activity, R.attr.M).resourceId);
        } else {
            speakerButton.setImageResource(R.drawable.k0);
            speakerButton.setContentDescription("thing_ipc_cloud_speaker_off");
            fullscreenView.setImageResource(
                    ThemeUtils.getTypedValueByAttribute(this.activity, R.attr.n).resourceId);
        }
    }

    public void setPlaybackEnabled(boolean enabled) {
        // Visibility is recomputed at once, so the change applies without waiting for an
        // orientation or status change.
        playbackEnabled = enabled;
        updateSpeakerVisibility();
    }

    /**
     * Maps a code to the tip text and the action button, then returns a drawable id that the
     * caller applies.
     */
    public int updateErrorState(int error, Toolbar titleBar) {
        int drawableRes;
        switch (error) {
            // Codes 3 and 10006 set the action text S1; rxOnClick compares the button's text
            // against S1 to send ACTION_RETRY_LOAD instead of ACTION_WARING.
            case 3:
            case 10006:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.z0);
                this.actionButton.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.S1);
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            // Codes 0 and 10002 have the same effect: tip e0 with the action button hidden.
            case 0:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.e0);
                this.actionButton.setVisibility(View.GONE);
                break;
            case 10002:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.e0);
                this.actionButton.setVisibility(View.GONE);
                break;
            // The c0 action text here, and j0 for 10005, are not S1, so clicking the button sends
            // ACTION_WARING.
            case 10001:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.g0);
                this.actionButton.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.c0);
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            // The tip is hidden and the hint shown for six seconds. A repeated call posts another
            // hide without removing the first, so the hint still disappears six seconds after the
            // earliest call.
            case 10004:
                this.tipLayout.setVisibility(View.GONE);
                this.hintText.setVisibility(View.VISIBLE);
                hintText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintText.setVisibility(View.GONE);
                    }
                }, 6000);
                break;
            case 10005:
                this.tipLayout.setVisibility(View.VISIBLE);
                this.tipTextView.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.B0);
                this.actionButton.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.j0);
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            // Any other code hides the tip; the action button keeps the text and visibility from
            // the previous call.
            default:
                this.tipLayout.setVisibility(View.GONE);
                break;
        }
        // The white bar, black title and y1 are used only while the tip is visible under theme
        // style l; for example, code 10004 always takes the transparent, white-title, z1 branch. A
        // null titleBar skips only the background change.
        if (this.tipLayout.getVisibility() == View.VISIBLE
                && CameraUIThemeUtils.getCurrentThemeResId() == R.style.l) {
            if (titleBar != null) titleBar.setBackgroundColor(Color.WHITE);
            this.titleText.setTextColor(Color.BLACK);
            drawableRes = R.drawable.y1;
        } else {
            if (titleBar != null) titleBar.setBackgroundColor(Color.TRANSPARENT);
            this.titleText.setTextColor(Color.WHITE);
            drawableRes = R.drawable.z1;
        }
        return drawableRes;
    }

    public void showOperaView(boolean isDownload) {
        // The opera view stays visible until setControlsLocked(false) hides it.
        this.videoOperaView.setVisibility(View.VISIBLE);
        if (isDownload) {
            this.videoOperaView.showDownloadView();
        } else {
            this.videoOperaView.showDeleteView();
        }
    }

    /**
     * Set the appearance of the central play/pause button according to play state.
     */
    public void setPlayButtonState(boolean isPlaying) {
        // In live mode the overlay is shown at full alpha and any pending fade is cancelled; in
        // the other mode it is simply hidden.
        if (isLive) {
            playOverlay.setVisibility(View.VISIBLE);
            playOverlay.setAlpha(1f);
            playOverlay.removeCallbacks(fadeOutRunnable);

            if (isPlaying) {
                playOverlay.setImageResource(R.drawable.w);
            } else {
                playOverlay.setImageResource(R.drawable.v);
                // Only the v image fades out, after 2000 ms; the w image stays until the next
                // call.
                playOverlay.postDelayed(fadeOutRunnable, 2000);
            }
        } else {
            playOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Show or hide the in-panel snapshot thumbnail and update its background.
     */
    public void setSnapshotImage(boolean show, int mode, String path, String decryptKey) {
        if (show) {
            snapshotImageView.setVisibility(View.VISIBLE);
            // Mode 2 with a key loads the image through the decrypting path.
            if (mode == 2 && !TextUtils.isEmpty(decryptKey)) {
                snapshotImageView.setEncryptedImageURI(path, decryptKey.getBytes());
            } else {
                snapshotImageView.setImageURI(path);
            }
            snapshotLabel.setTextColor(Color.WHITE);
            snapshotLabel.setBackgroundResource(R.drawable.G0);
        } else {
            snapshotImageView.setVisibility(View.GONE);
            // When hidden, the label takes its text colour from attribute d (its data field holds
            // the colour) and its background from attribute c.
            snapshotLabel.setTextColor(
                    ThemeUtils.getTypedValueByAttribute(snapshotLabel.getContext(), R.attr.d).data);
            snapshotLabel.setBackgroundResource(
                    ThemeUtils.getTypedValueByAttribute(snapshotLabel.getContext(), R.attr.c).resourceId);
        }
    }

    // ── Speed indicator text ────────────────────────────────────────────────

    /**
     * Update both the portrait and fullscreen playback speed texts (1 X / 2 X / 4 X).
     */
    public void updateSpeedLabels(boolean enabled, int speed) {
        // Both texts get the same value, so portrait and full-screen always show the same speed.
        updateSpeedText(enabled, speed, speedText);
        updateSpeedText(enabled, speed, fullScreenSpeedText);
    }

    /**
     * Update one playback-speed TextView.
     *
     * @param enabled whether to update the text at all
     * @param speed   current speed value
     * @param tv      the TextView to update
     */
    public void updateSpeedText(boolean enabled, int speed, TextView tv) {
        if (enabled) {
            // Speed 3 shows "2 X" and 7 shows "4 X"; any other value, such as 1 or 0, shows "1 X".
            if (speed == 3) {
                tv.setText("2 X");
            } else if (speed == 7) {
                tv.setText("4 X");
            } else {
                tv.setText("1 X");
            }
            // The speaker button is dimmed, not disabled, at any speed other than 1; for example
            // speed 0 shows "1 X" yet still dims it. Nothing changes when enabled is false.
            speakerButton.setAlpha(speed == 1 ? 1f : 0.5f);
        }
    }

    public void setControlsLocked(boolean locked) {
        // Unlocking also hides the opera view; locking leaves it as is. The record child C0 is not
        // in the list below, so it is unaffected by locking.
        if (!locked) {
            videoOperaView.setVisibility(View.GONE);
        }
        setViewsEnabled(!locked, fullScreenButton);
        storageController.setChildEnabled(!locked,
                R.id.C4,
                com.calverex.smart.ipc.camera.panel.ui.R.id.E0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.v0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.w0);
        // The calendar button is both disabled and dimmed here, unlike
        // setControlsEnabledWithRecord and applyRecordState, which only change its alpha.
        calendarButton.setEnabled(!locked);
        calendarButton.setAlpha(!locked ? 1f : 0.5f);
    }

    public void showStateText(int state, int textRes) {
        // The string is resolved from the activity, so textRes must be a string resource id.
        setStateMessage(state, this.activity.getString(textRes));
    }

    public void setStateMessage(int state, String message) {
        // State 3 shows an error with E0 as its second text and binds the loading view's ua child,
        // whose click sends ACTION_RETRY_LOAD; the binding is redone on every such call.
        if (state == 3) {
            loadingView.setErrorState(message,
                    this.activity.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.E0));
            RXClickUtils.bindClick(loadingView.getChildView(R.id.ua), this);
        } else {
            loadingView.setState(state, message);
            // Only state 2 in live mode reveals the state layout; other states leave its
            // visibility as it was.
            if (state == 2 && this.isLive) {
                this.stateLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every state, so the state layout is drawn above its siblings whenever a message
        // is set.
        this.stateLayout.bringToFront();
    }

    public boolean startFlickerAnimation(boolean isPortrait) {
        // Returns false in live mode so the caller knows no animation ran.
        if (!isLive) {
            int[] pos;
            // The I1 view flies toward s0 in landscape and p0 in portrait; those ids are looked up
            // from the activity, and bindViews bound their clicks to ACTION_SNAPSHOT and
            // ACTION_RECORD.
            if (!isPortrait) {
                pos = computeTargetPosition(
                        findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.I1), 0.17f, 0.2f,
                        findViewById(R.id.s0));
            } else {
                pos = computeTargetPosition(
                        findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.I1), 0.17f, 0.2f,
                        findViewById(R.id.p0));
            }
            // Uses the same scale factors passed to computeTargetPosition, so the computed end
            // point matches the scaled size; the animation takes 1000 ms. Unmeasured views give a
            // zero offset.
            flickerImageView.setFlickerAnimation(
                    0.17f, 0.2f, pos[0], pos[1], 1000L, true);
            return true;
        }
        return false;
    }

    public void setPlayingState(boolean enctype) {
        // Always passes true as isMuted, so a non-playing state here enables the record child and
        // all full-screen controllers.
        applyPlayingState(enctype, true);
    }

    /**
     * Apply the playing/paused UI state to UI controls.
     */
    public void applyPlayingState(boolean isPlaying, boolean isMuted) {
        // While playing, the speaker, both speed texts, the record child C0 and all full-screen
        // controllers are disabled, and controlView is dimmed.
        if (isPlaying) {
            playOverlay.setContentDescription("thing_ipc_cloud_pause");
            speakerButton.setEnabled(false);
            speakerButton.setAlpha(0.5f);
            speedText.setEnabled(false);
            speedText.setAlpha(0.5f);
            fullScreenSpeedText.setEnabled(false);
            fullScreenSpeedText.setAlpha(0.5f);
            controlView.setAlpha(0.5f);
            storageController.setChildEnabled(false, com.calverex.smart.ipc.camera.panel.ui.R.id.C0);
            playPauseButton.setImageResource(R.drawable.S);
            fullScreenOperateLayout.allControllerEnableByPlayState(false);
        } else {
            playOverlay.setContentDescription("thing_ipc_cloud_play");
            speakerButton.setEnabled(true);
            speakerButton.setAlpha(1f);
            speedText.setEnabled(true);
            speedText.setAlpha(1f);
            fullScreenSpeedText.setEnabled(true);
            fullScreenSpeedText.setAlpha(1f);
            controlView.setAlpha(1f);
            // When not playing, the record child C0 is enabled only if isMuted is true; otherwise
            // the full-screen layout disables its other controllers by speak state.
            storageController.setChildEnabled(isMuted, com.calverex.smart.ipc.camera.panel.ui.R.id.C0);
            playPauseButton.setImageResource(R.drawable.T);
            if (isMuted) {
                fullScreenOperateLayout.allControllerEnableByPlayState(true);
            } else {
                fullScreenOperateLayout.otherControllerEnableBySpeakState(false);
            }

            // The network type is checked on each non-playing call until the tip has shown once;
            // putting the constant first keeps a null type from throwing.
            if (!gprsTipShown && "gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                networkTipLayout.show();
                gprsTipShown = true;
            }
        }
    }

    public void setControlsEnabled(boolean enabled) {
        // Record stays allowed, so only enabled decides every control touched below.
        setControlsEnabledWithRecord(enabled, true);
    }

    /**
     * Enable or disable the shared playback controls.
     */
    public void setControlsEnabledWithRecord(boolean enabled, boolean recordEnabled) {
        speakerButton.setEnabled(enabled);
        speedText.setEnabled(enabled);
        fullScreenSpeedText.setEnabled(enabled);

        if (enabled) {
            speakerButton.setAlpha(1f);
            speedText.setAlpha(1f);
            fullScreenSpeedText.setAlpha(1f);
            controlView.setAlpha(1f);
        } else {
            // Disabling stops the chronometer refresh; enabling does not restart it, since only
            // setRecording(true) does.
            chronometerLayout.stopRecordRefresh();
            speakerButton.setAlpha(0.5f);
            speedText.setAlpha(0.5f);
            fullScreenSpeedText.setAlpha(0.5f);
            controlView.setAlpha(0.5f);
        }

        // These five children need both flags, while C4 and the full-screen button follow enabled
        // alone. For example, enabled=true with recordEnabled=false leaves full-screen usable but
        // turns snapshot, record, delete and download off.
        storageController.setChildEnabled(enabled && recordEnabled,
                com.calverex.smart.ipc.camera.panel.ui.R.id.E0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.C0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.v0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.w0,
                R.id.z4);
        setViewsEnabled(enabled, fullScreenButton);
        storageController.setChildEnabled(enabled, R.id.C4);
        fullScreenOperateLayout.allControllerEnableByPlayState(enabled, recordEnabled);

        playPauseButton.setEnabled(enabled);
        playPauseButton.setAlpha(enabled ? 1f : 0.5f);
        // The calendar button's enabled state is not changed here, only its alpha;
        // setControlsLocked is what disables it.
        calendarButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void hideSnapshot(boolean isSnap) {
        // Nothing happens unless isSnap is true; setSnapshotImage(true) shows the image again but
        // not the label.
        if (snapshotImageView != null && snapshotLabel != null && isSnap) {
            snapshotLabel.setVisibility(View.GONE);
            snapshotImageView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String caption) {
        titleText.setText(caption);
    }

    @Override
    public void rxOnClick(View v) {
        // The speaker button and the t0 child of the full-screen layout both produce the same mute
        // action.
        if (com.calverex.smart.ipc.camera.panel.ui.R.id.l0 == v.getId() || R.id.t0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_MUTE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.H2 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.D2 == v.getId()) {
            // Fullscreen speed text - same action as the portrait speed text
            clickListener.onClickAction(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.t1 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        } else if (R.id.s0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_SNAPSHOT);
        } else if (R.id.p0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_RECORD);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.n0 == v.getId()) {
            // The play/pause button and the centre overlay (z0) share the same action.
            clickListener.onClickAction(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.z0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (R.id.ua == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (R.id.u1 == v.getId() || com.calverex.smart.ipc.camera.panel.ui.R.id.x == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.p == v.getId()
                || com.calverex.smart.ipc.camera.panel.ui.R.id.k2 == v.getId()) {
            // Hint text and action button share this branch. Only the action button showing the S1
            // text, set for codes 3 and 10006, retries; the hint text or any other button text
            // sends ACTION_WARING.
            if (v == actionButton && TextUtils.equals(actionButton.getText(),
                    actionButton.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.S1))) {
                // The action button showing this text triggers a retry.
                clickListener.onClickAction(ViewClickAction.ACTION_RETRY_LOAD);
            } else {
                clickListener.onClickAction(ViewClickAction.ACTION_WARING);
            }
        } else if (R.id.a6 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (R.id.c6 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (R.id.Y5 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_DELETE_SELECT);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.u0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.c0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_CLOUD_ENTRANCE);
        } else if (com.calverex.smart.ipc.camera.panel.ui.R.id.y0 == v.getId()) {
            clickListener.onClickAction(ViewClickAction.ACTION_FULL_SCREEN);
        }
    }

    public void showLoadFailure() {
        // State 4 goes through setStateMessage's general branch; setControlsEnabled(false) then
        // also stops the chronometer refresh.
        showStateText(4, com.calverex.smart.ipc.camera.panel.ui.R.string.G1);
        playOverlay.setVisibility(View.GONE);
        setControlsEnabled(false);
    }

    public void setOrientation(int orientation) {
        // Stores the constant, then recomputes the three orientation-dependent groups; the
        // activity should call this after each configuration change.
        this.orientation = orientation;
        updateSpeakerVisibility();
        updateSpeedVisibility(isControllerVisible());
        updatePortraitVisibility();
    }

    /**
     * Actions passed to ViewClickListener; this class produces them in rxOnClick, in the storage
     * controller's child listener and in the debug long-press.
     */
    public enum ViewClickAction {
        ACTION_FULL_SCREEN, //全屏
        ACTION_PORTRAIT_SCREEN, //竖屏
        ACTION_SNAPSHOT, //截图
        ACTION_RECORD, //录制
        ACTION_DELETE,
        ACTION_DOWNLOAD,
        ACTION_DELETE_ALL_DAY,
        ACTION_DELETE_SELECT,
        ACTION_DOWNLOAD_CHECK,
        ACTION_MUTE,
        ACTION_SPEED_PLAY,
        ACTION_PLAY_OR_PAUSE,
        ACTION_RETRY_LOAD,
        ACTION_GO_LOCAL_PHOTO,
        ACTION_CALENDAR,
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS,
        ACTION_AI_DETECT_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X,
    }

    public Runnable loadPreviewImage(boolean showLoading, String url) {
        String text;
        // The text is chosen from H1 or P0 but used only by the live branch; the other branch
        // loads the URL without text.
        if (showLoading) {
            text = activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.H1);
        } else {
            text = activity.getResources().getString(com.calverex.smart.ipc.camera.panel.ui.R.string.P0);
        }
        Runnable hide = null;
        // In live mode the photo layout shows the image and null is returned. In the other mode
        // the flicker view shows it and is bound to rxOnClick, and the returned runnable hides it,
        // so callers must check for null before posting it.
        if (isLive == true) {
            photoLayout.loadImage(url, text);
            RXClickUtils.bindClick(photoLayout.getPhotoBtn(), this);
        } else {
            flickerImageView.loadImage(url);
            RXClickUtils.bindClick(flickerImageView, this);
            hide = () -> hideFlickerImage();
        }
        return hide;
    }

    /** Record type 1 is AOV recording: the time bar draws its pieces in the AOV colour. */
    public void setRecordType(int type) {
        // Any type other than 1 turns the AOV colouring off.
        timebarView.setSupportAov(type == 1);
    }

    /** The preview of the event about to play: its picture with the day, while a preview plays. */
    public void showPlayPreviewBubble(boolean isPreviewPlay, int timeZone, String currentDay, String thumbUrl) {
        // A null or empty thumbnail URL hides the bubble even while a preview plays; the day
        // string is shown as the photo layout's text.
        if (isPreviewPlay && !TextUtils.isEmpty(thumbUrl)) {
            photoLayout.loadImage(thumbUrl, currentDay);
        } else {
            photoLayout.setVisibility(View.GONE);
        }
    }

    public void applyRecordState(boolean enable) {
        // Unlike setControlsLocked, this also covers the speaker, speed texts, play/pause button
        // and other full-screen controllers. The record child C0 is left out, so the record button
        // stays usable while everything else is disabled.
        setViewsEnabled(enable, fullScreenButton);
        storageController.setChildEnabled(enable,
                R.id.C4,
                com.calverex.smart.ipc.camera.panel.ui.R.id.E0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.v0,
                com.calverex.smart.ipc.camera.panel.ui.R.id.w0);
        speakerButton.setEnabled(enable);
        speedText.setEnabled(enable);
        fullScreenSpeedText.setEnabled(enable);
        playPauseButton.setEnabled(enable);
        if (enable) {
            playPauseButton.setAlpha(1f);
            speakerButton.setAlpha(1f);
            speedText.setAlpha(1f);
            fullScreenSpeedText.setAlpha(1f);
            controlView.setAlpha(1f);
        } else {
            playPauseButton.setAlpha(0.5f);
            speakerButton.setAlpha(0.5f);
            speedText.setAlpha(0.5f);
            fullScreenSpeedText.setAlpha(0.5f);
            controlView.setAlpha(0.5f);
        }
        // The full-screen layout applies its own record-state rules to its controllers other than
        // record.
        fullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        // As in setControlsEnabledWithRecord, the calendar button is only dimmed, not disabled.
        calendarButton.setAlpha(enable ? 1f : 0.5f);
    }

    public void setRecording(boolean enable) {
        // Starting updates the controller, the record child's description and the full-screen
        // layout, and starts and shows the chronometer. Stopping stops and hides the chronometer
        // before resetting the two record states.
        if (enable) {
            storageController.recordState(true);
            storageController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.C0)
                    .setContentDescription("thing_ipc_cloud_record_on");
            // The chronometer is given the activity when it starts;
            // setControlsEnabledWithRecord(false) also stops it.
            chronometerLayout.startRecordRefresh(activity);
            chronometerLayout.setVisibility(View.VISIBLE);
            fullScreenOperateLayout.recordState(true);
        } else {
            storageController.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.C0)
                    .setContentDescription("thing_ipc_cloud_record_off");
            chronometerLayout.stopRecordRefresh();
            chronometerLayout.setVisibility(View.GONE);
            storageController.recordState(false);
            fullScreenOperateLayout.recordState(false);
        }
    }
}
