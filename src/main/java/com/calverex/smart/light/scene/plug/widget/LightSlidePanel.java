/*
 * Shows a panel for editing one light setting in a scene, with a main slider and a saturation
 * slider that only appears in colour mode. setEditMode sets the slider style, range and title for
 * brightness, temperature or colour, and stores the mode that the slider callbacks read. Drags on
 * either slider are reported to the single listener through onValuesChanged with both current
 * values, and releases through onValuesCommitted. In colour mode, each change on the main slider
 * also recolours the saturation track from the hue.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.R;
import com.tuya.smart.uispecs.component.seekbar.LightSingleSlideSeekBar;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 * 场景编辑时候的滑动条面板
 * <p>
 * 主要包含两个滑动条:
 * <ol>
 *     <li>{@link LightSingleSlideSeekBar} 主滑动条</li>
 *     <li>{@link LightSingleSlideSeekBar} 饱和度滑动条</li>
 * </ol>
 * 彩光模式下两个滑动条配合使用（色相与饱和度），亮度与色温模式下只显示主滑动条。
 */
public class LightSlidePanel extends LightCommonPanel {

    private LightSingleSlideSeekBar mainSeekBar;
    private LightSingleSlideSeekBar saturationSeekBar;

    private TextView titleText;

    private OnLightSingleSlidePanelListener listener;

    /**
     * Starts as BRIGHT, so the minimum-of-1 rule in the main slider callback applies until
     * setEditMode is called. Styles and ranges are only set inside setEditMode.
     */
    private LightSceneEditMode editMode = LightSceneEditMode.BRIGHT;

    public LightSlidePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    @Override
    void onPanelCancelled() {
        if (listener != null) {
            listener.onPanelClosed();
        }
    }

    @Override
    void onPanelReset() {

    }

    private void onCloseClicked(View view) {
        hidePanel();
    }

    public void hideSaturationSeekBar() {
        this.saturationSeekBar.setVisibility(View.GONE);
    }

    /**
     * Inflates the panel into this view and wires both sliders and the close button. It must run
     * before any setter, because they all dereference the views found here. setClickable(true)
     * makes the panel consume taps itself.
     */
    void initViews(Context context) {
        setClickable(true);

        LayoutInflater.from(context).inflate(R.layout.J, this);

        ImageView closeButton = findViewById(R.id.Y);

        titleText = findViewById(R.id.y2);
        mainSeekBar = findViewById(R.id.p);
        saturationSeekBar = findViewById(R.id.u1);

        mainSeekBar.setOnLightSeekBarChangeListener(new LightSingleSlideSeekBar.OnLightSeekBarChangeListener() {
            @Override
            public void onSlideProgress(int newValue) {
                // 亮度模式下0是非法的
                if (editMode == LightSceneEditMode.BRIGHT && newValue < 1) {
                    mainSeekBar.setProgress(1);
                    newValue = 1;
                }

                // 如果是在色彩调节模式下
                // 自动去刷新一遍色彩
                if (editMode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(newValue);
                }

                if (listener != null) {
                    // The saturation value is read from its slider here, so both values are always
                    // sent together, even in modes where that slider is hidden.
                    listener.onValuesChanged(newValue, saturationSeekBar.getProgress());
                }
            }

            @Override
            public void onSlideStop(int finalValue) {
                // 如果是在色彩调节模式下
                // 自动去刷新一遍色彩
                if (editMode == LightSceneEditMode.COLOUR) {
                    setSaturationColor(finalValue);
                }

                if (listener != null) {
                    listener.onValuesCommitted(finalValue, saturationSeekBar.getProgress());
                }
            }
        });
        // Progress changes only notify on user drags (fromUser), so calling setSaturation does not
        // trigger onValuesChanged. Releasing the thumb commits both values.
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser) {
                    listener.onValuesChanged(mainSeekBar.getProgress(), saturationSeekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // no-op
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onValuesCommitted(mainSeekBar.getProgress(), saturationSeekBar.getProgress());
                }
            }
        });

        closeButton.setOnClickListener(this::onCloseClicked);
    }

    public void showSaturationSeekBar() {
        saturationSeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(LightSceneEditMode editMode) {
        this.editMode = editMode;

        // The same params are reapplied at the end, and setLayoutParams requests a new layout, so
        // the panel resizes after the saturation slider is shown or hidden.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // 根据编辑模式切换对应UI显示风格
        switch (editMode) {
            case BRIGHT: {
                mainSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                mainSeekBar.setMax(100);

                titleText.setText(R.string.l0);

                hideSaturationSeekBar();
            }
            break;
            case TEMP: {
                mainSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                mainSeekBar.setMax(100);

                titleText.setText(R.string.m0);

                hideSaturationSeekBar();
            }
            break;
            case COLOUR: {
                mainSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                mainSeekBar.setMax(360);

                titleText.setText(R.string.n0);

                showSaturationSeekBar();
            }
            break;
            // For any other mode only editMode changes; the style, range, title and slider
            // visibility keep their previous state.
            default:
        }

        setLayoutParams(layoutParams);
    }

    public void setOnLightFunctionPanelListener(OnLightSingleSlidePanelListener listener) {
        this.listener = listener;
    }

    /**
     * Recolours the saturation track from the value in every mode, not just COLOUR.
     */
    public void setProgress(int progress) {
        mainSeekBar.setProgress(progress);

        setSaturationColor(progress);
    }

    public void setSaturation(int progress) {
        saturationSeekBar.setProgress(progress);
    }

    /**
     * 饱和度滑动条的背景随主数值（色相）变化
     * 这里按色相设置对应的颜色
     *
     * @param mainProgress 色相值
     */
    public void setSaturationColor(int mainProgress) {
        // Builds a colour at the given hue with full saturation and value. For example, 120 gives
        // pure green and 0 or 360 gives pure red.
        float[] startHSV = {mainProgress * 1f, 1f, 1f};

        int startColor = Color.HSVToColor(startHSV);

        saturationSeekBar.setSaturationStyle(startColor);
    }

    /**
     * 用于监听LightSlidePanel事件的接口
     */
    public interface OnLightSingleSlidePanelListener {
        /**
         * 当数值改变监听
         *
         * @param mainProgress 主数值
         * @param assistProgress 辅助数值
         */
        void onValuesChanged(int mainProgress, int assistProgress);

        /**
         * 当数值确定监听
         *
         * @param mainProgress 主数值
         * @param assistProgress 辅助数值
         */
        void onValuesCommitted(int mainProgress, int assistProgress);

        /**
         * 当选择面板被关闭时触发监听
         */
        void onPanelClosed();
    }
}
