/*
 * Holds the styling of a personal info card: background colour, corner radius, spacings, padding
 * and minimum widths, plus a flag to skip a colour filter. Each getter parses or converts its
 * stored value on every call instead of caching it. Spacing and padding strings are first resolved
 * by the theme and then converted to pixels with a caller's Context, while the corner radius and
 * colour are only parsed.
 */
package com.calverex.smart.uibizcomponents.personalinfocard.bean;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

public class ThingPersonalCardFeatureBean extends FeatureBaseBean {
    private String backgroundColor;

    private String cornerRadius;

    private String itemSpace;

    private String padItemSpace;

    private String padding;

    private String sectionSpace;

    private int minWidth;

    private int padMinWidth;

    /**
     * Defaults to false, so a config without this key leaves the colour filter enabled.
     */
    private boolean NoColorFilter = false;

    /**
     * Parses the stored colour string through ThingColorUtils on every call and returns an ARGB
     * int.
     */
    @ColorInt
    public int getBackgroundColor() {
        return ThingColorUtils.parseColor(backgroundColor);
    }

    /**
     * Unlike the spacing getters, takes no Context and applies no dp conversion; it returns
     * whatever ThingDimenUtils.parseDimen yields for the stored string.
     */
    public float getCornerRadius() {
        return ThingDimenUtils.parseDimen(cornerRadius);
    }

    /**
     * Two-step conversion: the theme resolves the string to a float dimension, and dp2px then
     * treats that float as dp for the given context. The pad, padding and section getters below
     * follow the same path.
     */
    public float getItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(itemSpace));
    }

    public float getPadItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padItemSpace));
    }

    public float getPadding(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padding));
    }

    public float getSectionSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(sectionSpace));
    }
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setItemSpace(String itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setPadItemSpace(String padItemSpace) {
        this.padItemSpace = padItemSpace;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }
    public void setSectionSpace(String sectionSpace) {
        this.sectionSpace = sectionSpace;
    }

    public boolean isNoColorFilter() {
        return NoColorFilter;
    }

    /**
     * Binds this setter to the JSON key spelled with a capital N; fastjson would otherwise derive
     * the lower-case name noColorFilter from the setter and miss the configured value.
     */
    @JSONField(name = "NoColorFilter")
    public void setNoColorFilter(boolean NoColorFilter) {
        this.NoColorFilter = NoColorFilter;
    }

}
