/*
 * Floating panel offering up to four light editing modes (brightness, temperature, colour, scene)
 * as image buttons, each forwarding its tap to one registered listener. initView inflates the
 * layout, binds the buttons, switches to a dark shadow background when the theme's getB1() colour
 * is dark, and loads the open and close animations. show cancels any close in progress and plays
 * the open animation while making the panel visible. startCloseAnimation plays the close
 * animation, and its end hides the panel with GONE. updateFunctionVisibility shows only the
 * buttons whose mode is in the given list.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import unnamed.AnimRes2;
import unnamed.IdRes2;
import unnamed.LayoutRes2;

public class LightFunctionModePanel extends FrameLayout {

    public ImageView shadowView;
    public ImageView brightView;
    public ImageView tempView;
    public ImageView colourView;
    public ImageView sceneView;

    public Animation openAnimation = null;
    public Animation closeAnimation = null;

    /**
     * A tap is dropped while this is null, since each click handler checks it before forwarding.
     */
    public OnLightFunctionPanelListener listener;

    /**
     * This is the only constructor, the one used for inflation from XML, and it sets up the whole
     * panel immediately.
     */
    public LightFunctionModePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void onBrightClick(View view) {
        if (listener != null) {
            listener.onBrightClick();
        }
    }

    private void onTempClick(View view) {
        if (listener != null) {
            listener.onTempClick();
        }
    }

    private void onColourClick(View view) {
        if (listener != null) {
            listener.onColourClick();
        }
    }

    private void onSceneClick(View view) {
        if (listener != null) {
            listener.onSceneClick();
        }
    }

    /**
     * 开始关闭动画
     */
    public void startCloseAnimation() {
        // Only a visible panel animates closing, so calling this while already GONE does nothing.
        if (getVisibility() == VISIBLE) {
            startAnimation(closeAnimation);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(
                LayoutRes2.light_scene_layout_attribute_func_panel,
                this
        );
        shadowView = findViewById(IdRes2.ivShadow);
        brightView = findViewById(IdRes2.iv_light_bright);
        tempView = findViewById(IdRes2.iv_light_temp);
        colourView = findViewById(IdRes2.iv_light_colour);
        sceneView = findViewById(IdRes2.iv_light_scene);

        // The layout's default shadow stays unless the theme's getB1() colour counts as dark.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            shadowView.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
        }

        brightView.setOnClickListener(this::onBrightClick);
        tempView.setOnClickListener(this::onTempClick);
        colourView.setOnClickListener(this::onColourClick);
        sceneView.setOnClickListener(this::onSceneClick);

        openAnimation = AnimationUtils.loadAnimation(context, AnimRes2.light_panel_open);
        closeAnimation = AnimationUtils.loadAnimation(context, AnimRes2.light_panel_close);
        // The panel is hidden only when the close animation ends; without this listener it would
        // stay VISIBLE after animating out.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void show() {
        // The panel is set VISIBLE after the close animation is cancelled. So it stays visible
        // even if cancelling delivers the close listener's end callback, which sets GONE.
        closeAnimation.cancel();
        startAnimation(openAnimation);
        setVisibility(VISIBLE);
    }

    /**
     * An empty list hides all four buttons, and a null list throws a NullPointerException on the
     * first contains call.
     */
    public void updateFunctionVisibility(List<LightSceneEditMode> functions) {
        brightView.setVisibility(functions.contains(LightSceneEditMode.BRIGHT) ? VISIBLE : GONE);
        tempView.setVisibility(functions.contains(LightSceneEditMode.TEMP) ? VISIBLE : GONE);
        colourView.setVisibility(functions.contains(LightSceneEditMode.COLOUR) ? VISIBLE : GONE);
        sceneView.setVisibility(functions.contains(LightSceneEditMode.SCENE) ? VISIBLE : GONE);
    }

    /**
     * This replaces any previous listener, and passing null stops taps from being forwarded.
     */
    public void setOnLightFunctionPanelListener(OnLightFunctionPanelListener listner) {
        this.listener = listner;
    }

    public interface OnLightFunctionPanelListener {
        void onColourClick();

        void onTempClick();

        void onBrightClick();

        void onSceneClick();
    }
}
