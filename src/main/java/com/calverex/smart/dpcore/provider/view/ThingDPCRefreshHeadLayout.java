/*
 * A pull-to-refresh header that drives a Lottie animation and a tip text from the swipe layout's
 * callbacks. While the user drags below pullDistance, onPullProgress moves the animation through a
 * narrow progress window that tracks the drag, and at or past the threshold it opens the full
 * range and changes the tip. Refresh plays a looping animation, and completion plays the done
 * animation once, but only after a pull has started, which the state field tracks. When inflated,
 * the header finds its two child views and tints the layers matched by a theme stroke name with a
 * color resource.
 */
package com.calverex.smart.dpcore.provider.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.calverex.smart.dpcore.provider.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class ThingDPCRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    /**
     * Threshold in pixels, read from a dimension resource in the constructor and compared with
     * scrolledYDistance.
     */
    private int pullDistance;


    private LottieAnimationView animationView;
    private String pullAnimationFile = "homepage_ani_refresh_pull.json";
    private String refreshAnimationFile = "homepage_ani_refresh_refresh.json";
    private String doneAnimationFile = "homepage_ani_refresh_done.json";

    private TextView tipView;
    /**
     * 0 before any pull, 1 after onStartPull, 2 once onComplete has played the done animation;
     * only onStartPull moves it back to 1.
     */
    private int state = 0;

    public ThingDPCRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThreshold();
    }

    private void initThreshold() {
        pullDistance = getResources().getDimensionPixelOffset(R.dimen.a);
    }

    /**
     * Shared by the pull, refresh and done phases to switch the view to another asset file with
     * the given loop flag.
     */
    private void playAnimation(String file, boolean loop) {
        animationView.t();
        animationView.setAnimation(file);
        animationView.E(loop);
        animationView.G();
    }

    @Override
    public void onStartPull() {
        playAnimation(pullAnimationFile, false);
        state = 1;
    }

    @Override
    public void onStartRefresh() {
        playAnimation(refreshAnimationFile, true);
    }

    @Override
    public void onPullProgress(int scrolledYDistance, boolean reachMaxDistance, boolean isDistanceDecreasing) {
        // Once the maximum distance is reached, updates are ignored and the last text and progress
        // range stay as they are.
        if (!reachMaxDistance) {
            if (scrolledYDistance >= pullDistance) {
                tipView.setText(R.string.b);
                animationView.setMinAndMaxProgress(0, 1);
            } else if (scrolledYDistance < pullDistance) {
                tipView.setText(R.string.c);
                // The window is one pixel of drag wide. With pullDistance 100 and
                // scrolledYDistance 40, the range is 39/100 to 40/100, that is 0.39 to 0.40, so
                // the frame shown follows the finger.
                animationView.setMinAndMaxProgress((float) (scrolledYDistance - 1) / pullDistance, (float) scrolledYDistance / pullDistance);
                animationView.I();
            }
        }

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Guards against a done animation without a preceding pull, and setting state to 2 stops a
        // second onComplete from replaying it.
        if (state == 1) {
            tipView.setText(R.string.a);
            playAnimation(doneAnimationFile, false);
            state = 2;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(R.id.b);
        tipView = findViewById(R.id.d);
        // Loads the pull asset up front so a frame is ready before the first onStartPull.
        animationView.setAnimation(pullAnimationFile);
        animationView.E(true);
        // Resolved once at inflate time; the callbacks below keep returning this same value.
        int color = ContextCompat.getColor(getContext(), R.color.a);

        // tint the theme stroke layers of the animation once it is loaded
        animationView.q(new LottieOnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Runs after the composition loads, because key paths can only be resolved once
                // layers exist; "**" walks every layer path.
                for (KeyPath keyPath : animationView.resolveKeyPath(new KeyPath("**"))) {
                    if (keyPath.g("Thing Theme Stroke 1", 2)) {
                        // Each matching path gets a callback that returns the fixed color for
                        // every frame.
                        animationView.addValueCallback(keyPath, LottieProperty.b, new SimpleLottieValueCallback<Integer>() {
                            @Override
                            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                                return color;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Puts back the same tip text that is shown while the drag is still below the threshold.
        tipView.setText(R.string.c);
    }

    /**
     * Uses one file for all three phases. It takes effect at the next playAnimation call and does
     * not replace the file already loaded in onFinishInflate.
     */
    public void setRefreshAnimation(String file) {
        pullAnimationFile = file;
        refreshAnimationFile = file;
        doneAnimationFile = file;
    }
}
