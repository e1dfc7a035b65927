/*
 * Header view for a swipe-to-refresh layout that drives a Lottie animation and a status TextView.
 * onFinishInflate finds both views and, once a composition loads, attaches a value callback
 * returning a theme color to keypaths matching "Thing Theme Stroke 1". onSizeChanged makes the
 * header height the pull threshold. refreshState links the callbacks: c() sets it to 1 and
 * onComplete acts only while it is 1, moving it to 2, so the done animation plays once per pull.
 */
package com.calverex.security.armed.component;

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
import com.calverex.security.armed.R;
import com.calverex.security.armed.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class ArmedRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    private TextView statusText;
    /** Pull distance at which releasing triggers a refresh. */
    private int pullThreshold;
    private LottieAnimationView animationView;

    public ArmedRefreshHeadLayout(Context context) {
        super(context);
    }

    public ArmedRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shared by c(), d() and onComplete to switch to the named asset animation with the given loop
     * flag.
     */
    private void playAnimation(String animName, boolean loop) {
        animationView.t();
        animationView.setAnimation(animName);
        animationView.E(loop);
        animationView.G();
    }

    @Override
    public void c() {
        playAnimation("armed_homepage_ani_refresh_pull.json", false);
        refreshState = 1;
    }

    @Override
    public void d() {
        playAnimation("armed_homepage_ani_refresh_refresh.json", true);
    }

    @Override
    public void e(int pullDistance, boolean swipeRefresh, boolean scroll) {
        if (!swipeRefresh) {
            // At or past the threshold O gets 0 and 1; below it O gets two threshold fractions one
            // pixel apart, e.g. threshold 200 and pull 50 give (0.245, 0.25).
            if (pullDistance >= pullThreshold) {
                statusText.setText(R.string.a0);
                animationView.O(0.0f, 1.0f);
            } else {
                if (pullDistance < pullThreshold) {
                    statusText.setText(R.string.b0);
                    // Casting to float before dividing keeps the fractions from truncating to zero
                    // under integer division.
                    animationView.O((float)(pullDistance - 1) / pullThreshold, (float)pullDistance / pullThreshold);
                    animationView.I();
                }
            }
        }
    }

    @Override
    public void f() {

    }

    /**
     * 0 before any pull, 1 after c(), 2 once onComplete has shown the done state.
     */
    private int refreshState;


    @Override
    public void onComplete() {
        new StringBuilder().append("onComplete() ").append(refreshState);
        // Stops repeated onComplete calls, or one without a preceding c(), from replaying the done
        // animation.
        if (refreshState == 1) {
            statusText.setText(R.string.Z);
            playAnimation("armed_homepage_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(R.id.W);
        statusText = findViewById(R.id.F0);
        animationView.setAnimation("armed_homepage_ani_refresh_pull.json");
        animationView.E(true);
        int themeColor = ContextCompat.getColor(getContext(), R.color.g);
        animationView.q(new LottieOnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void a(LottieComposition lottieComposition) {
                // "**" matches every keypath; only those g accepts with the stroke name get the
                // color callback, so other layers keep their colors.
                for (KeyPath keyPath : animationView.H(new KeyPath("**"))) {
                    if (keyPath.g("Thing Theme Stroke 1", 2)) {
                        animationView.s(keyPath, LottieProperty.b, new SimpleLottieValueCallback <Integer>() {
                            @Override
                            public Integer a(LottieFrameInfo <Integer> lottieFrameInfo) {
                                return themeColor;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header height becomes the pull distance e compares against to switch the text.
        pullThreshold = h;
    }

    @Override
    public void onRefresh() {
        statusText.setText(R.string.b0);
    }
}
