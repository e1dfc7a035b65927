/*
 * Image view styling kept as raw strings and dp integers, and converted on each read. Border,
 * shadow and tint colors go through ThingColorUtils.parseColor. Border width and shadow offset and
 * radius go through dp2px. The corner radius goes through DimensionValueParser and then dp2px.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

@Keep
public class ImageViewConfigBean extends UIBaseBean {

    private String cornerRadius;

    private String borderColor;
    private int borderWidth;

    private String shadowColor;
    private int shadowOffset;
    private int shadowRadius;

    private String tintColor;

    /**
     * Stays -1 until setResize is called. getResize returns it without conversion, so -1 marks a
     * value that was never set.
     */
    private int resize = -1;


    public int getBorderColor() {
        return ThingColorUtils.parseColor(borderColor);
    }

    public int getBorderWidth(Context context) {
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    /**
     * The corner radius is the only dimension parsed from a string before conversion.
     */
    public int getCornerRadius(Context context) {
        return ThingThemeUtil.dp2px(context, DimensionValueParser.parse(cornerRadius));
    }

    public int getResize() {
        return resize;
    }

    public int getShadowColor() {
        return ThingColorUtils.parseColor(shadowColor);
    }

    /**
     * The offset is a single dp integer, converted the same way as the shadow radius.
     */
    public int getShadowOffset(Context context) {
        return ThingThemeUtil.dp2px(context, shadowOffset);
    }

    public int getShadowRadius(Context context) {
        return ThingThemeUtil.dp2px(context, shadowRadius);
    }

    public int getTintColor() {
        return ThingColorUtils.parseColor(tintColor);
    }


    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setResize(int resize) {
        this.resize = resize;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }
}
