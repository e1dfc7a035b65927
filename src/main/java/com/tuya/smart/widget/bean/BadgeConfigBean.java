/*
 * Badge styling held as raw strings and dp integers, and converted on every getter call. Colors go
 * through ThingColorUtils.parseColor, sizes through ThingThemeUtil.dp2px with a context, and the
 * font string through ThingFontUtils.parseFont. @Keep keeps the class from being removed or
 * renamed by code shrinking.
 */
package com.tuya.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.uibizcomponents.basecontainer.DimensionValueParser;
import com.calverex.smart.utils.ThingFontUtils;

@Keep
public class BadgeConfigBean extends UIBaseBean {

    private String borderColor;
    private String textColor;
    private int borderWidth;
    private String cornerRadius;
    private String font;
    private String textBgColor;


    public int getBorderColor() {
        return ThingColorUtils.parseColor(borderColor);
    }

    public int getBorderWidth(Context context) {
        return ThingThemeUtil.dp2px(context, borderWidth);
    }

    /**
     * The radius string is parsed by DimensionValueParser first, and the result is then passed to
     * dp2px.
     */
    public int getCornerRadius(Context context) {
        return ThingThemeUtil.dp2px(context, DimensionValueParser.parse(cornerRadius));
    }

    public int getTextColor() {
        return ThingColorUtils.parseColor(textColor);
    }

    /**
     * Element 0 of the parsed font is used as the size. An empty or null font gives 0 without
     * parsing.
     */
    public int getTextSize(Context context) {
        if (TextUtils.isEmpty(font)) {
            return 0;
        }

        return ThingFontUtils.parseFont(font)[0];
    }

    /**
     * Element 1 of the same parsed font is used as the style for Typeface.defaultFromStyle. An
     * empty or null font gives Typeface.DEFAULT.
     */
    public Typeface getTypeface() {
        if (TextUtils.isEmpty(font)) {
            return Typeface.DEFAULT;
        }

        return Typeface.defaultFromStyle(ThingFontUtils.parseFont(font)[1]);
    }

    public int getTextBgColor() {
        return ThingColorUtils.parseColor(textBgColor);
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

    public void setFont(String font) {
        this.font = font;
    }

    public void setTextBgColor(String textBgColor) {
        this.textBgColor = textBgColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
