/*
 * Shows a full-screen splash ad over an activity's content: a Fresco image loaded from a URL and
 * center-cropped, a per-second countdown, a skip area and an app logo. The constructor builds the
 * view and starts the countdown at once; show() then attaches it and registers the listener that
 * gets clicks and the finish signal. The countdown reaching zero calls dismiss(false), the skip
 * area calls dismiss(true), and a tap on the image passes the click URL on. An animated image is
 * started when loaded and stopped through a posted runnable once its animation stops. release()
 * cancels both handlers' pending work.
 */
package com.calverex.smart.splash.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.splash.R;
import com.calverex.smart.uispecs.component.util.Utils;

public class AdView extends FrameLayout {

    /**
     * Used to inflate the layout, read resources and convert dp to pixels.
     */
    private Activity activity;

    private SimpleDraweeView adImage;
    private TextView countdownText;

    /**
     * Seconds left on the countdown; the countdown runnable lowers it by one per tick and displays
     * it.
     */
    private int duration;
    private String imageUrl;
    private String clickUrl;

    /**
     * Registered through show(); onSplashFinished is reached from dismiss, onAdClicked from a tap
     * on the ad image.
     */
    public interface OnSplashViewActionListener {
        /**
         * 广告点击回调
         */
        void onAdClicked(String uri);

        /**
         * 闪屏广告展示完成
         *
         * @param isClicked 是否点击跳转
         */
        void onSplashFinished(boolean isClicked);
    }

    /**
     * Stays null until show() receives a non-null listener, and dismiss skips the finish callback
     * while it is null.
     */
    private OnSplashViewActionListener actionListener = null;

    /**
     * Attached to the Fresco controller in initView; anim is non-null only when the loaded image
     * is animated.
     */
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);

            // Autoplay is also set on the controller, so the animation may already be running, in
            // which case no stop listener is attached here.
            if (anim != null && !anim.isRunning()) {
                anim.start();
                ((AnimatedDrawable2) anim).setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(@NonNull Drawable drawable) {

                    }

                    @Override
                    public void onAnimationStop(@NonNull Drawable drawable) {
                        // The stop is posted rather than done inside the callback, so it runs
                        // later on the handler's looper, after the drawable has finished
                        // reporting.
                        animationHandler.post(stopAnimationRunnable);
                    }

                    @Override
                    public void onAnimationReset(@NonNull Drawable drawable) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Drawable drawable) {

                    }

                    @Override
                    public void onAnimationFrame(@NonNull Drawable drawable, int i) {

                    }

                    @Override
                    public void onAnimationLoaded() {

                    }
                });
            }
        }


    };


    /**
     * The no-argument Handler binds to the looper of the constructing thread and throws if that
     * thread has none, so AdView must be built on a looper thread such as the main thread.
     */
    Handler animationHandler = new Handler();
    /**
     * Each null check covers a stage that may not exist yet: the view, its controller, or an
     * animatable for a still image.
     */
    Runnable stopAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (adImage != null) {
                DraweeController controller = adImage.getController();
                if (controller != null) {
                    Animatable animatable = controller.getAnimatable();
                    if (animatable != null && animatable.isRunning()) {
                        animatable.stop();
                    }
                }
            }
        }
    };

    private Handler countdownHandler = new Handler();
    /**
     * Example with duration 3: initView shows 3, the ticks at 1, 2 and 3 seconds show 2, 1 and 0,
     * and the tick at 4 seconds finds 0 and dismisses, so the ad lasts duration + 1 seconds.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (duration == 0) {
                dismiss(false);
            } else {
                setDuration(--duration);
                countdownHandler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    /**
     * Fields are set before initView because it reads imageUrl and duration; the countdown starts
     * here, even before show() is called.
     */
    public AdView(@NonNull Activity context, int duration, String imageUrl, String clickUrl) {
        super(context);
        this.activity = context;
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;

        initView();
    }

    /**
     * The listener is told first, then pending ticks and stop requests are cancelled so no later
     * tick reaches it again.
     */
    private void dismiss(boolean isClicked) {
        if (actionListener != null) {
            actionListener.onSplashFinished(isClicked);
        }

        countdownHandler.removeCallbacks(countdownRunnable);
        animationHandler.removeCallbacks(stopAnimationRunnable);
    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        // Inflated without a parent; it is added to this frame at the end of initView.
        View view = View.inflate(activity, R.layout.splash_ad_view, null);
        adImage = view.findViewById(R.id.ad_image);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        adImage.setHierarchy(hierarchy);

        // Autoplay plus the listener means an animated image starts itself and also reports back
        // for the stop handling.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();
        adImage.setController(controller);

        countdownText = view.findViewById(R.id.countdown_text);
        LinearLayout adLayout = view.findViewById(R.id.ad_skip_layout);
        // The skip area ends the splash with isClicked true.
        adLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        });

        ImageView splashAdLogo = view.findViewById(R.id.ad_logo);
        String appPkgName = MicroContext.getApplication().getPackageName();
        // 按名称查找应用包中可选的登录logo资源
        int loginLogoId = getResources().getIdentifier("splash_ad_login_logo", "drawable", appPkgName);
        if (loginLogoId > 0) {
            L.i("Splash-AdView", "use login_logo");
            // Adjusting bounds with a 90 x 70 dp cap keeps the custom logo's aspect ratio; the
            // fallback icon instead gets a fixed 60 x 60 dp box.
            splashAdLogo.setAdjustViewBounds(true);
            splashAdLogo.setMaxWidth(Utils.dpToPx(activity, 90));
            splashAdLogo.setMaxHeight(Utils.dpToPx(activity, 70));
            splashAdLogo.setImageResource(loginLogoId);
        } else {
            splashAdLogo.setImageResource(R.mipmap.ic_launcher);
            ViewGroup.LayoutParams layoutParams = splashAdLogo.getLayoutParams();
            layoutParams.width = Utils.dpToPx(activity, 60);
            layoutParams.height = Utils.dpToPx(activity, 60);
            splashAdLogo.setLayoutParams(layoutParams);
            L.i("Splash-AdView", "use ic_launcher");
        }


        this.addView(view);
        // Shows the starting count; the first tick follows one second later.
        setDuration(duration);
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * The Integer parameter is unboxed when stored, and the field and the visible text are updated
     * together.
     */
    private void setDuration(Integer duration) {
        this.duration = duration;
        countdownText.setText(String.valueOf(duration));
    }

    /**
     * 给 SplashView 添加点击事件
     *
     * @param listener SplashView 的点击事件监听者
     */
    private void setOnSplashImageClickListener(final OnSplashViewActionListener listener) {
        // A null listener leaves actionListener null and the image without a click handler.
        if (listener == null) {
            return;
        }

        final OnSplashViewActionListener listenerWeakReference = listener;
        actionListener = listenerWeakReference;
        // An image tap only reports the click URL; it does not call dismiss or stop the countdown.
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerWeakReference.onAdClicked(clickUrl);
            }
        });
    }

    public void release() {
        // The null checks let release run more than once without error.
        if (animationHandler != null) {
            animationHandler.removeCallbacks(stopAnimationRunnable);
            animationHandler = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
        }

    }

    /**
     * 添加到 Activity 最上层
     */
    public void show(Activity activity, OnSplashViewActionListener listener) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // An absent or empty content container means setContentView has not run yet, so show fails
        // with IllegalStateException before registering the listener or attaching.
        if (content == null || content.getChildCount() == 0) {
            throw new IllegalStateException("You should call showSplashView() after setContentView() in Activity instance");
        } else {
            this.setOnSplashImageClickListener(listener);
            content.addView(this, params);
        }
    }

}
