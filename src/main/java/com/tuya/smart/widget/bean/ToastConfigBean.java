/*
 * Holds toast border and corner settings as public configured values plus a string map of extra
 * settings. The getters convert the values into a color int and pixel sizes. Color and width
 * return 0 early for an empty color or a zero width, and the corner radius is always parsed as dp
 * and converted.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import java.util.Map;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;

public class ToastConfigBean extends UIBaseBean {
    public String cornerRadius;
    public String borderColor;
    public int borderWidth;

    public Map<String, String> subConfig;

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * A null or empty borderColor returns 0 without calling the color parser.
     */
    public int getBorderColor() {
        if (TextUtils.isEmpty(borderColor)) {
            return 0;
        }
        return ThingColorUtils.parseColor(borderColor);
    }

    /**
     * Zero returns 0 directly; any other value is treated as dp and converted to pixels.
     */
    public int getBorderWidth(Context context) {
        if (borderWidth == 0) {
            return 0;
        }
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    public int getCornerRadius(Context context) {
        return ThingThemeUtil.dp2px(context, DimensionValueParser.parseDp(cornerRadius));
    }
}
