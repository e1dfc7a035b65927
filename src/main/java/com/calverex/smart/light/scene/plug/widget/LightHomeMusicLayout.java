/*
 * Displays a home-screen music preview whose Lottie animation plays while the view is shown and
 * pauses when it is hidden. The music manager singleton drives it through the `show` and `hide`
 * callbacks. On each touch-down the view resets the manager and registers itself, so the manager
 * can toggle it afterwards.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;
import com.calverex.smart.light.scene.core.data.LightSceneMusicManager;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.theme.ThingTheme;

/**
 * @description 首页显示的音乐预览界面
 */
public class LightHomeMusicLayout extends FrameLayout implements ILightMusicCallback {

    private LottieAnimationView lottieView;

    public LightHomeMusicLayout(@NonNull Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        // Attached directly to this view; the animation and background container are looked up
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.G, this, true);
        this.lottieView = this.findViewById(R.id.D0);

        // 添加暗色背景
        if (!this.isInEditMode()) {
            // A dark background drawable is applied only when the theme colour B1 counts as dark.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
                LinearLayout ll = this.findViewById(R.id.S0);
                ll.setBackgroundResource(R.drawable.n);
            }
        }
    }

    // region ILightMusicCallback

    @Override
    public void hide() {
        // Pausing rather than cancelling lets `show` resume the same animation.
        setVisibility(View.GONE);
        this.lottieView.pauseAnimation();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        this.lottieView.playAnimation();
    }

    // endregion

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down resets the manager and then re-registers this view. The event is still
        // dispatched normally, so children receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LightSceneMusicManager.INSTANCE.reset();
            LightSceneMusicManager.INSTANCE.addCallback(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
