/*
 * Floating music preview that inflates its own layout and plays a Lottie animation while shown.
 * The owner toggles it through the music callback's `show` and `hide`. Unlike the home layout, it
 * does not register itself with the music manager.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.theme.ThingTheme;

/**
 * @description 音乐悬浮预览控件
 */
public class LightMusicFloatView extends FrameLayout implements ILightMusicCallback {

    private LottieAnimationView lottieView;

    public LightMusicFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.H, this, true);
        // Uses the same animation view id as the home layout, found inside this view's own
        // inflated layout.
        this.lottieView = this.findViewById(R.id.D0);

        // 添加暗色背景
        if (!this.isInEditMode()) {
            // A dark background is applied only when the theme colour B1 counts as dark.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
                LinearLayout ll = this.findViewById(R.id.S0);
                ll.setBackgroundResource(R.drawable.n);
            }
        }
    }

    // region ILightMusicCallback

    @Override
    public void hide() {
        // Hiding also pauses the animation, so it does not keep running while invisible.
        setVisibility(View.GONE);
        this.lottieView.pauseAnimation();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        this.lottieView.playAnimation();
    }

    // endregion
}
