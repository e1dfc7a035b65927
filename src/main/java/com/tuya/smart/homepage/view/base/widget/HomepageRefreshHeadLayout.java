/*
 * A pull-to-refresh header that plays Lottie clips as the user pulls, refreshes and finishes.
 * onFinishInflate finds the animation and text views, hides the text, preloads the pull clip and
 * recolors one theme stroke layer each time a composition loads. onMove scrubs the pull clip in
 * proportion to the drag distance. onPrepare starts the pull clip, onRelease loops the refresh
 * clip, and onComplete plays the done clip once. The state field links onPrepare to onComplete.
 * animationView is null until inflation finishes, so the callbacks need onFinishInflate to have
 * run first.
 */
package com.tuya.smart.homepage.view.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.tuya.smart.home.ui.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import java.util.List;

import androidx.core.content.ContextCompat;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.LottieFrameInfo;

public class HomepageRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    /**
     * Asset names of the three clips; the setters below replace them but ignore null.
     */
    public String pullAnimation = "homepage_ani_refresh_pull.json";
    public String refreshAnimation = "homepage_ani_refresh_refresh.json";
    public String doneAnimation = "homepage_ani_refresh_done.json";
    public LottieAnimationView animationView;
    /**
     * Drag distance in pixels at which the pull clip is fully played; set from a dimension
     * resource in the constructor.
     */
    public int pullOffset;
    public TextView refreshTextView;
    /**
     * 0->start；1->pull；2->done
     */
    public int state = 0;

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readPullOffset();
    }

    @Override
    public void onPrepare() {
        playAnimation(pullAnimation, false);
        state = 1;
    }

    @Override
    public void onMove(int yOffset, boolean isRefreshing, boolean pullReleased) {
        // Only a drag before refresh starts moves the clip; offsets during refreshing are ignored.
        if (!isRefreshing) {
            // pulling
            if (yOffset >= pullOffset) {
                animationView.setMinAndMaxProgress(0, 1f);
            } else if (yOffset < pullOffset) {
                // The progress window is one pixel wide and ends at the current fraction, so the
                // clip follows the finger. Example: pullOffset 100 and yOffset 40 give a window of
                // 0.39 to 0.40.
                float startProgress = (float) (yOffset - 1) / pullOffset;
                float endProgress = (float) yOffset / pullOffset;
                animationView.setMinAndMaxProgress(startProgress, endProgress);
                animationView.resumeAnimation();
            }
        }
    }

    @Override
    public void onRelease() {
        playAnimation(refreshAnimation, true);
    }

    public final void readPullOffset() {
        pullOffset = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    public final void playAnimation(String animationJson, boolean isLoop) {
        // Cancels first so the clip that is running stops before the new one is loaded; isLoop
        // decides whether the new clip repeats until the next call.
        animationView.cancelAnimation();
        animationView.setAnimation(animationJson);
        animationView.loop(isLoop);
        animationView.playAnimation();
    }

    public void setDoneAnimation(String doneAnimation) {
        if (doneAnimation == null) {
            return;
        }
        // A new name is used at the next playAnimation call; a clip that is already playing is not
        // reloaded.
        this.doneAnimation = doneAnimation;
    }

    public void setPullAnimation(String pullAnimation) {
        if (pullAnimation == null) {
            return;
        }
        this.pullAnimation = pullAnimation;
    }

    public void setRefreshAnimation(String refreshAnimation) {
        if (refreshAnimation == null) {
            return;
        }
        this.refreshAnimation = refreshAnimation;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onComplete() {
        // The done clip plays only after a prepared pull, and only once, because repeated calls
        // see state 2 and do nothing.
        if (state == 1) {
            playAnimation(doneAnimation, false);
            state = 2;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        animationView = (LottieAnimationView) findViewById(R.id.iv_load);
        refreshTextView = (TextView) findViewById(R.id.tvRefresh);
        refreshTextView.setVisibility(GONE);
        // The pull clip is loaded and set to loop here, before any pull, so the header already has
        // a composition when it first appears.
        animationView.setAnimation(pullAnimation);
        animationView.loop(true);
        // The color is resolved once at inflation, and the callback returns this same value for
        // every frame.
        final int color = ContextCompat.getColor(getContext(), R.color.ty_theme_color_b1_n1);
        animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // The key path "**" resolves every path in the composition. Each path that matches
                // the theme stroke layer name at depth 2 gets this stroke color. The listener is
                // registered on the view, so clips loaded later by playAnimation are recolored as
                // well.
                List<KeyPath> keyPaths = animationView.resolveKeyPath(new KeyPath("**"));
                for (KeyPath keyPath : keyPaths) {
                    if (keyPath.matches("Tuya Theme Stroke 1", 2)) {
                        animationView.addValueCallback(keyPath, LottieProperty.STROKE_COLOR, new SimpleLottieValueCallback<Integer>() {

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
}
