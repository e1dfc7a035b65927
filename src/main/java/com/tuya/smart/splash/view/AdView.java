/*
 * Shows a full-screen splash ad. The constructor inflates a layout, loads imageUrl through Fresco
 * with center-crop scaling, picks a logo, and starts a one-second countdown shown in durationText.
 * show() places the view over the activity's content and registers the listener, which receives
 * image clicks with jumpUrl and gets onClose from dismiss. dismiss runs when the skip area is
 * tapped (true) or when the countdown reaches zero (false), and it removes pending countdown and
 * animation-stop callbacks. For animated images, the controller listener starts playback and, once
 * it stops, posts stopAnimRunnable through stopHandler.
 */
package com.tuya.smart.splash.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.splash.R;

import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.SplashIds;
import unnamed.SplashLayouts;

public class AdView extends FrameLayout {
    public String jumpUrl;
    public String imageUrl;
    public int duration;
    public Activity activity;
    public TextView durationText;
    public SimpleDraweeView adImage;
    /**
     * Stays null until show() is given a non-null listener, so a dismiss before that only clears
     * the callbacks.
     */
    public OnSplashViewActionListener actionListener = null;

    /**
     * Runs once Fresco sets the final image. anim is null for still images, so the method returns
     * at once. The stop listener is attached only when the animation was not already running at
     * this point, and anim is cast to AnimatedDrawable2 so the listener can be set.
     */
    public ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            if (null == anim) {
                return;
            }
            if (!anim.isRunning()) {
                anim.start();
                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                animatedDrawable2.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(AnimatedDrawable2 drawable) {
                    }

                    @Override
                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                        // Hands the stop to stopHandler instead of doing it inside the callback;
                        // dismiss and releaseHandlers remove any pending post.
                        stopHandler.post(stopAnimRunnable);
                    }

                    @Override
                    public void onAnimationReset(AnimatedDrawable2 drawable) {
                    }

                    @Override
                    public void onAnimationRepeat(AnimatedDrawable2 drawable) {
                    }

                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                    }
                });
            }
        }
    };

    public Handler stopHandler = new Handler();
    public Runnable stopAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the view, controller and running state again, because the post can run after
            // the controller changed or the animation already ended.
            if (null != adImage && null != adImage.getController()) {
                Animatable animatable = adImage.getController().getAnimatable();
                if (null != animatable && animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }
    };

    public Handler countdownHandler = new Handler();
    /**
     * Ticks once a second: it shows duration-1 and reposts until duration is 0, then dismisses
     * with false. With duration 3 the label reads 3, 2, 1, 0, and dismiss fires on the fourth
     * tick, about four seconds after initView.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (duration == 0) {
                dismiss(false);
                return;
            }
            // setDuration stores the decremented value back into the field and refreshes the
            // label.
            setDuration(--duration);
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    };

    /**
     * initView starts the countdown here, so the timer is already running before show() attaches
     * the view.
     */
    public AdView(Activity activity, int duration, String imageUrl, String jumpUrl) {
        super(activity);
        this.activity = activity;
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        initView();
    }

    private void setDuration(Integer duration) {
        this.duration = duration;
        durationText.setText(String.valueOf(duration));
    }

    /**
     * A null listener is ignored, which leaves actionListener and the image click handler unset.
     */
    private void setOnSplashImageClickListener(final OnSplashViewActionListener listener) {
        if (null == listener) {
            return;
        }
        actionListener = listener;
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                listener.onImageClick(jumpUrl);
            }
        });
    }

    /**
     * isClosed is true from the skip area and false when the countdown ends. The listener is told
     * first, then both pending runnables are removed so neither fires after dismissal.
     */
    public final void dismiss(boolean isClosed) {
        if (null != actionListener) {
            actionListener.onClose(isClosed);
        }
        countdownHandler.removeCallbacks(countdownRunnable);
        stopHandler.removeCallbacks(stopAnimRunnable);
    }

    @SuppressLint("RestrictedApi")
    public final void initView() {
        // Inflated without a parent, then added to this frame at the end of initView.
        final View adView = inflate(activity, SplashLayouts.activity_splash, null);
        adImage = adView.findViewById(SplashIds.iv_ad_image);
        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder =
                new GenericDraweeHierarchyBuilder(activity.getResources());
        GenericDraweeHierarchy hierarchy = genericDraweeHierarchyBuilder.
                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();
        adImage.setHierarchy(hierarchy);

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true);
        // The listener is set before build, so the built controller reports the final image to
        // controllerListener.
        pipelineDraweeControllerBuilder.setControllerListener(controllerListener);
        AbstractDraweeController draweeController = pipelineDraweeControllerBuilder
                .build();
        adImage.setController(draweeController);

        durationText = adView.findViewById(SplashIds.tv_duration_secends);
        LinearLayout skipLayout = adView.findViewById(SplashIds.ll_skip);
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dismiss(true);
            }
        });

        ImageView logoIcon = adView.findViewById(SplashIds.iv_icon);
        // The two listed app packages use the bundled family logo. Any other package looks up a
        // drawable named splash_ad_login_logo in its own resources.
        String packageName = MicroContext.getApplication().getPackageName();
        if ("com.tuya.smart".equals(packageName) || "com.tuya.smartiot".equals(packageName)) {
            logoIcon.setImageResource(R.drawable.login_family_logo);
        } else {
            int resId = getResources().getIdentifier("splash_ad_login_logo", "drawable", packageName);
            // getIdentifier returns 0 when no such drawable exists, so a positive id means the app
            // supplies its own logo, which is shown within 90x70 dp with its aspect kept.
            if (resId > 0) {
                L.i("Splash-AdView", "use login_logo");
                logoIcon.setAdjustViewBounds(true);
                logoIcon.setMaxWidth(DensityUtil.dip2px(activity, 90));
                logoIcon.setMaxHeight(DensityUtil.dip2px(activity, 70));
                logoIcon.setImageResource(resId);
            } else {
                // Fallback: the launcher icon at a fixed 60x60 dp.
                logoIcon.setImageResource(R.drawable.ic_launcher);
                ViewGroup.LayoutParams layoutParams = logoIcon.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(activity, 60);
                layoutParams.height = DensityUtil.dip2px(activity, 60);
                logoIcon.setLayoutParams(layoutParams);
                L.i("Splash-AdView", "use ic_launcher");
            }
        }

        addView(adView);
        // Shows the starting value right away; the first decrement happens one second later.
        setDuration(duration);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Removes the pending runnables and drops both handlers; nothing in this class recreates them.
     */
    public void releaseHandlers() {
        if (null != stopHandler) {
            stopHandler.removeCallbacks(stopAnimRunnable);
            stopHandler = null;
        }
        if (null != countdownHandler) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
        }
    }

    /**
     * Needs the content container to already hold a child, else it throws IllegalStateException.
     * The listener is registered only when that check passes, and then this view is added
     * full-size on top.
     */
    public void show(Activity activity, OnSplashViewActionListener listener) {
        ViewGroup splashViewContainer = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != splashViewContainer && splashViewContainer.getChildCount() != 0) {
            setOnSplashImageClickListener(listener);
            splashViewContainer.addView(this, params);
        } else {
            throw new IllegalStateException("You should call showSplashView() after setContentView() in Activity instance");
        }
    }

    /**
     * onImageClick receives the jumpUrl given to the constructor; onClose receives the isClosed
     * flag from dismiss.
     */
    public interface OnSplashViewActionListener {
        void onImageClick(String jumpUrl);

        void onClose(boolean isClosed);
    }
}
