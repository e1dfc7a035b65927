/*
 * Feature settings for the scene auto card. It stores raw values as they come from config: color
 * strings, and widths as plain ints. The getters convert those values on each call rather than
 * caching them. Colors go through ThingColorUtils.parseColor, and widths go through
 * ThingThemeUtil.dp2px, which needs a Context.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.utils.ThingColorUtils;

public class SceneAutoCardViewFeatureBean extends FeatureBaseBean {

    private int minWidth;
    private int padMinWidth;
    private String switchOpenColor;
    private String switchCloseColor;
    private String autoArrowColor;

    @ColorInt
    public int getAutoArrowColor() {
        // The string is parsed again on every call. What a null or malformed string yields is
        // decided by ThingColorUtils.
        return ThingColorUtils.parseColor(autoArrowColor);
    }

    public int getMinWidth(Context context) {
        // The stored width is treated as dp and converted with the given context each time. The
        // caller therefore needs a Context even though the stored value does not depend on it.
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        // Same dp-to-pixel conversion as getMinWidth, applied to the separate tablet-size minimum.
        return ThingThemeUtil.dp2px(context,padMinWidth);
    }

    @ColorInt
    public int getSwitchCloseColor() {
        return ThingColorUtils.parseColor(switchCloseColor);
    }

    @ColorInt
    public int getSwitchOpenColor() {
        return ThingColorUtils.parseColor(switchOpenColor);
    }

    public void setAutoArrowColor(String autoArrowColor) {
        this.autoArrowColor = autoArrowColor;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }
    public void setSwitchCloseColor(String switchCloseColor) {
        this.switchCloseColor = switchCloseColor;
    }

    public void setSwitchOpenColor(String switchOpenColor) {
        this.switchOpenColor = switchOpenColor;
    }
}
