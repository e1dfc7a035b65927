/*
 * Carries a tip's border color, border width and corner radius as configured values and converts
 * them on read. The color string goes through the shared color parser, the integer width is
 * converted from dp to pixels, and the corner-radius string is parsed as dp and then converted to
 * pixels.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

@Keep
public class TipsConfigBean extends UIBaseBean {
    private String borderColor;
    private String cornerRadius;
    private int borderWidth;

    public int getBorderColor() {
        return ThingColorUtils.parseColor(borderColor);
    }

    /**
     * No zero or empty shortcut here; the width always goes through dp-to-pixel conversion.
     */
    public int getBorderWidth(Context context) {
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getCornerRadius(Context context) {
        return ThingThemeUtil.dp2px(context, DimensionValueParser.parseDp(cornerRadius));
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
}
