/*
 * Edits one lighting attribute of a scene with a main slider, plus a saturation slider that is
 * shown only in colour mode. setPanelMode sets the main slider's style and maximum and shows or
 * hides the saturation slider. The mode it stores also changes how slide events are handled. Both
 * sliders report through one listener with the main value and the saturation value together:
 * onValueChanging while moving and onValueChanged on release. show and hide play slide animations,
 * and the closing one makes the panel GONE when it ends.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.seekbar.LightSingleSlideSeekBar;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.LightingAnimRes;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

public class LightSingleSlidePanel extends FrameLayout {

    public Context context;
    /**
     * The slide callbacks read this field, and it stays BRIGHT until setPanelMode is called.
     */
    public LightSceneEditMode mode = LightSceneEditMode.BRIGHT;
    public Animation openAnimation = null;   //开启动画
    public Animation closeAnimation = null;  //关闭动画

    public ImageView shadowImage;  //背景阴影
    public ImageView backView;  //返回按钮iv
    public LightSingleSlideSeekBar attributeSeekBar;
    public LightSingleSlideSeekBar saturationSeekBar;
    public OnLightSingleSlidePanelListener listener;


    public interface OnLightSingleSlidePanelListener {

        void onValueChanging(int value, int saturationValue);

        //处理值改变即松手调用
        void onValueChanged(int value, int saturationValue);

        //处理返回按钮事件
        void onCloseRequested();

    }

    public LightSingleSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Without a listener the back button does nothing. With one, the listener is told first and
     * the closing animation starts afterwards.
     */
    private void onBackClick(View v) {
        if (listener != null) {
            listener.onCloseRequested();
            startAnimation(closeAnimation);
        }
    }

    public void hide() {
        startAnimation(closeAnimation);
    }

    public void hideSaturationBar() {
        saturationSeekBar.setVisibility(GONE);
    }

    public final void initView(Context context) {
        this.context = context;
        setClickable(true);
        LayoutInflater.from(context).inflate(LayoutRes2.light_scene_layout_single_slide_panel, this);
        shadowImage = findViewById(IdRes2.ivShadow);
        backView = findViewById(IdRes2.iv_back);
        attributeSeekBar = findViewById(IdRes2.attribute_single_seek_bar);
        saturationSeekBar = findViewById(IdRes2.saturation_single_seek_bar);

        ThingTheme instance = ThingTheme.INSTANCE;
        if (instance.isDarkColor(instance.getB1())) {
            shadowImage.setBackgroundResource(R.drawable.light_scene_panel_bg_shadow_dark);
            backView.setImageResource(R.drawable.light_scene_icon_back_dark);
        }

        attributeSeekBar.setOnLightSeekBarChangeListener(new LightSingleSlideSeekBar.OnLightSeekBarChangeListener() {
            @Override
            public void onSlideProgress(int progress) {
                // Brightness may not go below 1, so a drag to 0 is reported as 1 and the thumb is
                // moved back to 1.
                if (mode == LightSceneEditMode.BRIGHT && progress < 1) {
                    progress = 1;
                    attributeSeekBar.setProgress(progress);
                }
                // In colour mode the main slider's value is a hue, and the saturation slider is
                // recoloured to match it during the drag.
                if (mode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(progress);
                }
                // The listener is told only when one has been set.
                if (listener != null) {
                    listener.onValueChanging(progress, saturationSeekBar.getProgress());
                }
            }

            @Override
            public void onSlideStop(int progress) {
                if (mode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(progress);
                }
                if (listener != null) {
                    listener.onValueChanged(progress, saturationSeekBar.getProgress());
                }
            }
        });
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported while the value changes, so setSaturation does not
                // fire onValueChanging.
                if (listener != null && fromUser) {
                    listener.onValueChanging(attributeSeekBar.getProgress(), saturationSeekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The release goes to the tracker before the listener hears onValueChanged.
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                if (listener != null) {
                    listener.onValueChanged(attributeSeekBar.getProgress(), saturationSeekBar.getProgress());
                }
            }
        });
        backView.setOnClickListener(v -> onBackClick(v));
        openAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_open);
        closeAnimation = AnimationUtils.loadAnimation(context, LightingAnimRes.light_panel_close);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
        });
    }


    public void show() {
        setVisibility(VISIBLE);
        startAnimation(openAnimation);
    }

    public void showSaturationBar() {
        saturationSeekBar.setVisibility(VISIBLE);
    }


    /**
     * Maximums are 100 for brightness and temperature and 360 for hue, and only colour mode shows
     * the saturation slider. Any other mode keeps the previous style but still stores the mode.
     */
    public void setPanelMode(LightSceneEditMode mode) {
        this.mode = mode;
        ViewGroup.LayoutParams lp = getLayoutParams();
        switch (mode) {
            case BRIGHT:
                attributeSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                attributeSeekBar.setMax(100);
                hideSaturationBar();
                break;
            case TEMP:
                attributeSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                attributeSeekBar.setMax(100);
                hideSaturationBar();
                break;
            case COLOUR:
                attributeSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                attributeSeekBar.setMax(360);  //hsv
                showSaturationBar();
                break;
            default:
                break;
        }
        // Re-applying the same layout params requests a fresh layout.
        setLayoutParams(lp);
    }


    public void setOnLightFunctionPanelListener(OnLightSingleSlidePanelListener li) {
        listener = li;
    }

    /**
     * Moves the main slider and recolours the saturation slider from it in every mode. Outside
     * colour mode, setPanelMode has hidden that slider.
     */
    public void setProgress(int progress) {
        attributeSeekBar.setProgress(progress);
        setSaturationColor(progress);

    }

    public void setSaturation(int saturation) {
        saturationSeekBar.setProgress(saturation);
    }


    /**
     * Treats progress as a hue in degrees at full saturation and brightness, so 0 gives red, 120
     * green and 240 blue. That colour then styles the saturation slider.
     */
    public void setSaturationColor(int progress) {
        float[] hsv = new float[3];
        hsv[0] = progress * 1.0f;  //hue
        hsv[1] = 1.0f;  //saturation
        hsv[2] = 1.0f;  //brightness
        saturationSeekBar.setSaturationStyle(Color.HSVToColor(hsv));
    }
}
