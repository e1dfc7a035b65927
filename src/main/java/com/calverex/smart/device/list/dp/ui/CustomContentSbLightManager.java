/*
 * Holds the current hue, saturation, brightness and color temperature of a light-control dialog.
 * It keeps the labels and seek bar drawables in step as the listener classes write those fields.
 * Hue is kept in degrees, while saturation and brightness are converted values that getValueHSV
 * and getBrightnessLevel map back into their min-to-max device ranges. getResult packs the state
 * into a new ContentTypeLightBackBean, which the listeners hand to the dialog listener when a drag
 * ends. The view fields and contextRef must be set before any update method runs, because each one
 * dereferences them directly.
 */
package com.calverex.smart.device.list.dp.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.R;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.PercentUtils;

class CustomContentSbLightManager extends IContentManager {

    /**
     * Hue is in degrees, as read by Color.HSVToColor and getColorName. Saturation and brightness
     * hold values converted by PercentUtils.valueToFraction, not raw seek bar positions.
     */
    float hue, saturation, brightness;
    /**
     * brightnessMin and brightnessMax bound the device brightness value, and seek bar positions
     * are zero-based offsets from brightnessMin.
     */
    int temperature, brightnessMin, brightnessMax;
    private int saturationMin, saturationMax;
    private TextView brightnessView, saturationView;
    private ColorSeekBar hueSeekBar, brightnessSeekBar;

    ContentTypeLightBean contentBean;
    TextView colorNameView;
    private int cornerRadius;
    private Rect progressBounds;
    private ContentTypeEnum contentType;
    /**
     * Results reach this listener only when it is a ConfirmReturnListener; other listener types
     * receive nothing.
     */
    IDialogListener dialogListener;

    // 更新饱和度
    final void updateSaturation(int seekBarValue) {
        // saturationMin is added back because the seek bar starts at zero. The converted value
        // times 100 is rounded for the label, so 0.456 shows 46%.
        int saturation_ = seekBarValue + saturationMin;
        saturation = PercentUtils.valueToFraction(saturation_, saturationMin, saturationMax);
        saturationView.setText(Math.round(saturation * 100) + "%");
    }

    // 更新色相滑块背景
    final void updateHueBar() {
        // The gradient runs from near white to the current hue at full saturation and value, so
        // the bar previews that hue's color range.
        int[] colors = new int[]{Color.rgb(240, 240, 240), Color.HSVToColor(new float[]{hue, 1, 1})};
        GradientDrawable noChangeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        noChangeDrawable.setStroke(1, ContextCompat.getColor(contextRef.get(), R.color.seek_bar_stroke));
        noChangeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        noChangeDrawable.setCornerRadius(cornerRadius);
        // The same drawable fills all three layers, so every layer draws the same gradient.
        Drawable[] pressed = new Drawable[3];
        pressed[0] = noChangeDrawable;
        pressed[1] = noChangeDrawable;
        pressed[2] = noChangeDrawable;
        LayerDrawable layer = new LayerDrawable(pressed);
        hueSeekBar.setProgressDrawable(layer);
        hueSeekBar.invalidate();
        // The new drawable has no bounds yet, so the stored progressBounds are applied to place it
        // where the old one was.
        hueSeekBar.getProgressDrawable().setBounds(progressBounds);
    }

    // 更新颜色亮度
    final void updateBrightness(int seekBarValue) {
        int brightness_;
        // TYPE_LIGHT_COLOR_NEW labels with valueToIndex directly; other types convert to a
        // fraction and then scale by 100 with rounding.
        if (contentType == ContentTypeEnum.TYPE_LIGHT_COLOR_NEW) {
            int brightness = seekBarValue + brightnessMin;
            brightness_ = PercentUtils.valueToIndex(brightness, brightnessMin, brightnessMax);
        } else {
            int brightness = seekBarValue + brightnessMin;
            brightness_ = Math.round(PercentUtils.valueToFraction(brightness, brightnessMin, brightnessMax) * 100);
        }
        brightnessView.setText(brightness_ + "%");
    }

    private int getBrightnessLevel() {
        // Maps the stored brightness back into the brightnessMin-to-brightnessMax device range for
        // the result.
        return PercentUtils.lerpInt(brightness, brightnessMin, brightnessMax);
    }

    final String getColorName() {
        float h = hue;
        // Each name covers a 30-degree band centered on a multiple of 30. Anything below 15 or
        // from 345 up falls through to red, so hue 200 reads as azure and hue 350 as red.
        return getResString(h >= 15 && h < 45 ? com.calverex.smart.device.list.R.string.color_name_orange :
                       h >= 45 && h < 75 ? com.calverex.smart.device.list.R.string.color_name_yellow :
                       h >= 75 && h < 105 ? com.calverex.smart.device.list.R.string.color_name_yellow_green :
                       h >= 105 && h < 135 ? com.calverex.smart.device.list.R.string.color_name_green :
                       h >= 135 && h < 165 ? com.calverex.smart.device.list.R.string.color_name_spring_green :
                       h >= 165 && h < 195 ? com.calverex.smart.device.list.R.string.color_name_cyan :
                       h >= 195 && h < 225 ? com.calverex.smart.device.list.R.string.color_name_azure :
                       h >= 225 && h < 255 ? com.calverex.smart.device.list.R.string.color_name_blue :
                       h >= 255 && h < 285 ? com.calverex.smart.device.list.R.string.color_name_purple :
                       h >= 285 && h < 315 ? com.calverex.smart.device.list.R.string.color_name_magenta :
                       h >= 315 && h < 345 ? com.calverex.smart.device.list.R.string.color_name_pink
                               : com.calverex.smart.device.list.R.string.color_name_red);
    }

    private float[] getPointHSV() {
        return new float[]{hue, saturation, brightness};
    }

    private String getResString(int id) {
        return contextRef.get().getString(id);
    }

    private int getTemperature() {
        return temperature;
    }

    private int[] getValueHSV() {
        // Hue is truncated, not rounded, so 59.9 becomes 59; saturation and brightness are mapped
        // back into their device ranges.
        return new int[]{(int) hue, PercentUtils.lerpInt(saturation, saturationMin, saturationMax), PercentUtils.lerpInt(brightness, brightnessMin, brightnessMax)};
    }

    // 更新颜色亮度等级
    final void updateBrightnessLevel(int seekBarValue) {
        // The level is on the Drawable 0 to 10000 scale. The extra term adds the thumb's share of
        // the track width, which shrinks to zero at full range. For example, range 990, position
        // 495, track 600 px and thumb span 40 px give 5000 plus about 333, a level of 5333.
        float percent = seekBarValue * 1f / (brightnessMax - brightnessMin);
        float progress1 = 10000 * percent;
        LayerDrawable layer3 = (LayerDrawable) brightnessSeekBar.getProgressDrawable();
        // With a single layer there is no foreground drawable to adjust, so nothing is changed.
        if (layer3.getNumberOfLayers() <= 1) {
            return;
        }
        Drawable pressedFore = layer3.getDrawable(1);
        int allWidth = brightnessSeekBar.getWidth() - brightnessSeekBar.getPaddingLeft() - brightnessSeekBar.getPaddingRight();
        int subWidth = brightnessSeekBar.getThumb().getIntrinsicWidth() - (2 * brightnessSeekBar.getThumbOffset());
        float progress2 = subWidth * 1f / allWidth * 10000 * (1 - percent);
        pressedFore.setLevel((int) (progress1 + progress2));
    }

    @Override
    public Object getResult() {
        // A new bean is built on each call, so each callback passes its own snapshot.
        ContentTypeLightBackBean lightBackBean = new ContentTypeLightBackBean();
        lightBackBean.setPointHSV(getPointHSV());
        lightBackBean.setValueHSV(getValueHSV());
        lightBackBean.setTemp(getTemperature());
        lightBackBean.setBrightness(getBrightnessLevel());
        return lightBackBean;
    }

    protected CustomContentSbLightManager() {
        // Passes null, 0 and null to IContentManager and sets none of the fields above.
        super(null, 0, null);
    }
}
