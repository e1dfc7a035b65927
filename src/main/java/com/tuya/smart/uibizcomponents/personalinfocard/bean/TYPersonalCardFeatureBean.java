/*
 * Styling values for a personal info card, stored as raw config strings and integers and converted
 * only when read. Colour goes through ThingColorUtils, and the corner radius goes through
 * DimensionValueParser with no Context. The fixed widths go straight from dp to pixels. Spacing
 * and padding take two stages: ThingTheme first resolves the theme key to a dimension, then that
 * figure is converted from dp to pixels with the caller's Context.
 */
package com.tuya.smart.uibizcomponents.personalinfocard.bean;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

public class TYPersonalCardFeatureBean extends FeatureBaseBean {
    private String backgroundColor;
    private String cornerRadius;
    private int minWidth;
    private int padMinWidth;
    private String itemSpace;
    private String sectionSpace;
    private String padItemSpace;
    private String padding;

    public int getBackgroundColor() {
        return ThingColorUtils.parseColor(backgroundColor);
    }

    /**
     * Unlike the spacing getters, this takes no Context and applies no dp-to-pixel step, so the
     * result is whatever DimensionValueParser yields from the string.
     */
    public float getCornerRadius() {
        return DimensionValueParser.parse(cornerRadius);
    }

    /**
     * The figure ThingTheme returns for itemSpace is treated as dp and scaled again; a theme value
     * of 8 on a density 3 screen gives 24. The pad, padding and section getters follow the same
     * path.
     */
    public float getItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(itemSpace));
    }

    public float getPadItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padItemSpace));
    }

    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public float getPadding(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padding));
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setItemSpace(String itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setSectionSpace(String sectionSpace) {
        this.sectionSpace = sectionSpace;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }

    public void setPadItemSpace(String padItemSpace) {
        this.padItemSpace = padItemSpace;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public float getSectionSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(sectionSpace));
    }
}
