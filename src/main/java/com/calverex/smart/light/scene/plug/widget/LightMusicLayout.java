/*
 * Music preview base view whose visibility and Lottie animation follow the callback's `show` and
 * `hide`. Each touch-down resets the music manager before normal dispatch continues. Only
 * subclasses can build it, through the protected constructor.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;
import com.calverex.smart.light.scene.core.data.LightSceneMusicManager;

/**
 * @description 音乐预览界面
 */
public class LightMusicLayout extends FrameLayout implements ILightMusicCallback {

    private LottieAnimationView lottieView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a reset happens here; unlike the home layout, this view does not add itself as a
        // callback.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LightSceneMusicManager.INSTANCE.reset();
        }
        return super.dispatchTouchEvent(ev);
    }

    // region ILightMusicCallback

    @Override
    public void hide() {
        setVisibility(View.GONE);
        this.lottieView.pauseAnimation();
    }

    /**
     * Showing restarts the animation that `hide` paused.
     */
    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        this.lottieView.playAnimation();
    }

    // endregion

    protected LightMusicLayout() {
        super(null);
    }
}
