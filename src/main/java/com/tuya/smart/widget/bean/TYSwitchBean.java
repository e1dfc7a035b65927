/*
 * Switch tint colors stored as strings and parsed by ThingColorUtils.parseColor on each read.
 * @Keep keeps the class from being removed by code shrinking.
 */
package com.tuya.smart.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tuya.smart.bean.UIBaseBean;

import com.calverex.smart.utils.ThingColorUtils;
@Keep
public class TYSwitchBean extends UIBaseBean {

    private String offTintColor;
    private String onTintColor;
    private String thumbTintColor;

    /**
     * An empty or null string returns 0 without parsing; the on and thumb getters follow the same
     * rule.
     */
    public int getOffTintColor() {
        return TextUtils.isEmpty(offTintColor) ? 0 : ThingColorUtils.parseColor(offTintColor);
    }

    public int getOnTintColor() {
        return TextUtils.isEmpty(onTintColor) ? 0 : ThingColorUtils.parseColor(onTintColor);
    }

    public int getThumbTintColor() {
        return TextUtils.isEmpty(thumbTintColor) ? 0 : ThingColorUtils.parseColor(thumbTintColor);
    }

    public void setOffTintColor(String offTintColor) {
        this.offTintColor = offTintColor;
    }

    public void setOnTintColor(String onTintColor) {
        this.onTintColor = onTintColor;
    }

    public void setThumbTintColor(String thumbTintColor) {
        this.thumbTintColor = thumbTintColor;
    }
}
