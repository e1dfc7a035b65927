/*
 * Drives a pull-to-refresh header that shows a Lottie animation and a status line through the
 * swipe header callbacks. onFinishInflate binds the animation view and label, and tints the stroke
 * layers once the composition loads. After that, onPrepare starts the pull animation, onMove
 * scrubs its progress with the pull distance, onRelease switches to the looping refresh animation
 * and onComplete plays the done animation. The state field links onPrepare to onComplete, so the
 * done animation plays at most once per prepare. The view fields are only assigned in
 * onFinishInflate, so every callback needs inflation to have finished.
 */
package com.calverex.smart.uispecs.component.refresh;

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
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import java.util.List;

public class LightRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    private LottieAnimationView animationView;
    // 1 once the pull animation has started, 2 once the done animation has played
    private int state = 0;
    /**
     * Pull distance in pixels, read as a dimension pixel offset at construction. At this distance
     * the header stops scrubbing and counts as ready to refresh.
     */
    private int refreshThreshold;
    private TextView statusText;

    public LightRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThreshold();
    }

    private void readThreshold() {
        refreshThreshold = getResources().getDimensionPixelOffset(R.dimen.q);
    }

    /**
     * Shared by onPrepare, onRelease and onComplete, which each swap in a different asset; loop is
     * true only for the refresh asset.
     */
    private void playAnimation(String fileName, boolean loop) {
        animationView.t();
        animationView.setAnimation(fileName);
        animationView.E(loop);
        animationView.G();
    }

    @Override
    public void onPrepare() {
        playAnimation("light_ani_refresh_pull.json", false);
        // Arms onComplete: without this, the done animation and its text would not play after a
        // refresh.
        state = 1;
    }

    @Override
    public void onRelease() {
        playAnimation("light_ani_refresh_refresh.json", true);
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean isAutomatic) {
        // Offsets reported with isComplete set are ignored, which leaves the done animation
        // untouched.
        if (!isComplete) {
            if (offset >= refreshThreshold) {
                // At or past the threshold the full 0 to 1 range is allowed again and the label
                // switches to the C string.
                statusText.setText(R.string.C);
                animationView.setMinAndMaxProgress(0, 1);
            } else if (offset < refreshThreshold) {
                statusText.setText(R.string.D);
                // Limits playback to a one-pixel slice of the pull. With a threshold of 100 and an
                // offset of 40, the range is 0.39 to 0.40. The float cast on the numerator keeps
                // the division from truncating to 0.
                animationView.setMinAndMaxProgress((float) (offset - 1) / refreshThreshold, (float) offset / refreshThreshold);
                animationView.I();
            }
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onComplete() {
        // Only acts after onPrepare set state to 1; a second completion call finds 2 and does
        // nothing.
        if (state == 1) {
            statusText.setText(R.string.B);
            playAnimation("light_ani_refresh_done.json", false);
            state = 2;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(R.id.C);
        statusText = findViewById(R.id.q1);
        // Loads the pull asset up front so the header has an animation before the first onPrepare
        // call.
        animationView.setAnimation("light_ani_refresh_pull.json");
        animationView.E(true);
        // Resolved once and captured as final so the anonymous value callback can return it on
        // every frame.
        final int strokeColor = ContextCompat.getColor(getContext(), R.color.b);
        animationView.q(new LottieOnCompositionLoadedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(LottieComposition lottieComposition) {
                // The "**" wildcard path is resolved against the loaded composition into concrete
                // key paths, so the loop can test each layer by name.
                KeyPath keyPath = new KeyPath("**");

                // Tint the theme stroke layers with the theme color
                List<KeyPath> keys = animationView.resolveKeyPath(keyPath);
                for (KeyPath key : keys) {
                    // Only keys that pass g with the stroke layer name get the color callback; all
                    // others keep the colors stored in the asset.
                    if (key.g("Thing Theme Stroke 1", 2)) {
                        animationView.addValueCallback(key, LottieProperty.b,
                                new SimpleLottieValueCallback<Integer>() {
                                    @Override
                                    public Integer getValue(LottieFrameInfo<Integer> lottieFrameInfo) {
                                        return strokeColor;
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shows the same D text as a pull below the threshold.
        statusText.setText(R.string.D);
    }
}
