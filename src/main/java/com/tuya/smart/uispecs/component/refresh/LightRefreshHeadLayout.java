/*
 * Drives a pull-to-refresh header by playing Lottie animations and updating a tip text as the
 * swipe layout reports pull, refresh and completion events. onFinishInflate looks up the animation
 * and text views and loads the pull animation, so every callback that touches them needs inflation
 * to have finished first. refreshState gates the completion animation: onStartPull sets it to 1,
 * and onComplete plays the done animation only at 1, then moves it to 2. The pixel pull offset is
 * read once in the constructor and is the threshold onPullMove measures distance against.
 */
package com.tuya.smart.uispecs.component.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.KeyPath;
import unnamed.LottieComposition;
import unnamed.LottieFrameInfo;
import unnamed.R;

public class LightRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public LottieAnimationView animationView;
    public TextView tipText;
    /**
     * Nothing shown sets this back to 0, so after a completion it stays at 2 until the next
     * onStartPull sets it to 1.
     */
    public int refreshState = 0;//0 idle, 1 pull started, 2 completion animation played
    /**
     * Threshold in pixels from a dimension resource; onPullMove also divides by it to get
     * animation fractions.
     */
    public int pullOffset;

    public LightRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readPullOffset();
    }

    @Override
    public void onStartPull() {
        playAnimation("light_ani_refresh_pull.json", false);
        refreshState = 1;
    }

    @Override
    public void onStartRefresh() {
        playAnimation("light_ani_refresh_refresh.json", true);
    }

    @Override
    public void onRefresh() {
        tipText.setText(R.string.ty_home_tip_refreshing);
    }

    @Override
    public void onPullMove(int pullDistance, boolean pullEnable, boolean refreshing) {
        // The header reacts only when pullEnable is false; otherwise the pull distance is ignored.
        if (!pullEnable) {
            // At or past the threshold, the ready tip is shown and the full 0 to 1 range is passed
            // to the animation view.
            if (pullDistance >= pullOffset) {
                tipText.setText(R.string.ty_home_tip_refresh_start);
                animationView.E(0f, 1f);
            } else if (pullDistance < pullOffset) {
                tipText.setText(R.string.ty_home_tip_refreshing);
                // The pair spans one pixel's worth of the animation ending at the current
                // distance; with pullOffset 100 and pullDistance 40, this passes 0.39 and 0.4.
                animationView.E((pullDistance - 1f) / pullOffset, pullDistance / (pullOffset * 1f));
                animationView.z();
            }
        }
    }

    @Override
    public void onRefreshEnd() {

    }

    public final void readPullOffset() {
        pullOffset = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    /**
     * Callers pass false for the one-shot pull and done assets and true for the refreshing loop;
     * the loop flag goes to v before x is called.
     */
    public final void playAnimation(String fileName, boolean loop) {
        animationView.o();
        animationView.setAnimation(fileName);
        animationView.v(loop);
        animationView.x();
    }

    @Override
    public void onComplete() {
        // Plays the done animation only after a pull has started, and only once per pull, because
        // the state moves to 2.
        if (refreshState == 1) {
            tipText.setText(R.string.ty_home_tip_refresh_over);
            playAnimation("light_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        animationView = (LottieAnimationView) findViewById(R.id.iv_load);
        tipText = (TextView) findViewById(R.id.tvRefresh);
        animationView.setAnimation("light_ani_refresh_pull.json");
        animationView.v(true);
        // Read once here and captured by the listener, so a later theme change is not picked up.
        int buttonColor = ContextCompat.getColor(getContext(), R.color.primary_button_bg_color);
        animationView.l(new LottieOnCompositionLoadedListener() {
            // Tints the themed stroke layer with the primary button color once the animation is loaded
            @Override
            @SuppressLint("RestrictedApi")
            public void a(LottieComposition composition) {
                List<KeyPath> keyPaths = animationView.y(new KeyPath("**"));
                for (KeyPath keyPath : keyPaths) {
                    if (keyPath.g("Tuya Theme Stroke 1", 2)) {
                        // The callback returns the same captured colour for every frame, so the
                        // stroke colour stays constant through the animation.
                        animationView.n(keyPath, LottieProperty.b, new SimpleLottieValueCallback<Integer>() {
                            @Override
                            public Integer a(LottieFrameInfo<Integer> frameInfo) {
                                return buttonColor;
                            }
                        });
                    }
                }
            }
        });
    }
}
