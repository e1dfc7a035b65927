/*
 * Layout settings for a one-click-go item, stored as raw values and converted on every read.
 * Widths are kept as dp integers and turned into pixels with the caller's Context, margins are
 * kept as theme keys resolved through ThingTheme, and the icon colour style passes through
 * unchanged. Nothing is cached, so each getter reflects the stored value and the lookup at the
 * moment it is called.
 */
package com.tuya.smart.uibizcomponents.oneClickGo.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class OneClickGoItemViewFeatureBean extends FeatureBaseBean {
    private int minWidth;

    private int padMinWidth;

    private String marginTop;

    private String marginLeft;

    private String marginRight;

    private String marginBottom;

    private int iconColorStyle;

    /**
     * The dp figure is converted here rather than in the setter, so the pixel result depends on
     * the Context passed in; a stored 80 on a screen of density 2 comes back as 160.
     */
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    /**
     * Same conversion as getMinWidth, applied to the separate pad width.
     */
    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    /**
     * The stored string is a theme key looked up through ThingTheme on every call, not a literal
     * number.
     */
    public float getMarginTop() {
        return ThingTheme.INSTANCE.getDimen(marginTop);
    }

    public float getMarginLeft() {
        return ThingTheme.INSTANCE.getDimen(marginLeft);
    }

    public float getMarginRight() {
        return ThingTheme.INSTANCE.getDimen(marginRight);
    }

    public float getMarginBottom() {
        return ThingTheme.INSTANCE.getDimen(marginBottom);
    }

    public int getIconColorStyle() {
        return iconColorStyle;
    }

    public void setIconColorStyle(int iconColorStyle) {
        this.iconColorStyle = iconColorStyle;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginLeft(String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = marginBottom;
    }
}
