/*
 * Holds the styling for a one-click item: an icon colour style, minimum widths for phone and pad,
 * and four margins. Margins are stored as strings and resolved to floats through the theme on
 * every read. Minimum widths are stored in dp and converted with a caller-supplied Context, so the
 * result follows that context's display.
 */
package com.calverex.smart.uibizcomponents.oneClickGo.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

/**
 * @Description: one click go item view feature
 */
public class OneClickGoItemViewFeatureBean extends FeatureBaseBean {

    // Right icon color style
    private int iconColorStyle;
    // one click item min width in dp
    private int minWidth;
    // one click item min width on pad devices, in dp
    private int padMinWidth;

    /**
     * The margin fields keep the raw configured strings, and nothing here checks them; each getter
     * re-resolves its string through ThingTheme.INSTANCE.getDimen on every call rather than
     * caching a number.
     */
    private String marginTop;

    private String marginBottom;

    private String marginLeft;

    private String marginRight;

    public int getIconColorStyle() {
        return iconColorStyle;
    }

    public float getMarginTop() {
        return ThingTheme.INSTANCE.getDimen(marginTop);
    }

    public float getMarginBottom() {
        return ThingTheme.INSTANCE.getDimen(marginBottom);
    }

    public float getMarginLeft() {
        return ThingTheme.INSTANCE.getDimen(marginLeft);
    }

    public float getMarginRight() {
        return ThingTheme.INSTANCE.getDimen(marginRight);
    }

    /**
     * Converts the stored dp value through ThingThemeUtil.dp2px on each call, so the same bean can
     * yield different pixel widths for contexts with different displays.
     */
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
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

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = marginRight;
    }
}
