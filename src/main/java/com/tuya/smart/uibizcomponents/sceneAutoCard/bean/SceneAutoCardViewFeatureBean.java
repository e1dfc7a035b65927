/*
 * Style config for the scene auto card, holding widths as raw numbers and colors as strings. Each
 * getter converts on every call, widths through ThingThemeUtil.dp2px with the caller's context and
 * colors through ThingColorUtils.parseColor, so the setters store the raw values and the getters
 * never cache a result.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
public class SceneAutoCardViewFeatureBean extends FeatureBaseBean {

    /**
     * Raw dp number; getMinWidth and getPadMinWidth convert it, so callers must not convert it
     * again.
     */
    private int minWidth;
    private int padMinWidth;
    /**
     * Color strings stay unparsed here; a bad value only shows up when its getter runs parseColor.
     */
    private String switchCloseColor;
    private String switchOpenColor;
    private String autoArrowColor;

    public int getAutoArrowColor() {
        return ThingColorUtils.parseColor(autoArrowColor);
    }

    /**
     * The result depends on the context passed in, so the same bean can give different pixel
     * widths in different contexts.
     */
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public int getSwitchCloseColor() {
        return ThingColorUtils.parseColor(switchCloseColor);
    }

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
