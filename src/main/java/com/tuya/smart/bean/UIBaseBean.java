/*
 * Holds UI settings: a background colour kept as a string and four padding values kept in dp. The
 * getters convert on every call, parsing the colour and scaling each padding to pixels with the
 * given context. The stored fields therefore always stay in their raw form.
 */
package com.tuya.smart.bean;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.ThingThemeUtil;

import com.calverex.smart.utils.ThingColorUtils;
@Keep
public class UIBaseBean {
    private String backgroundColor;

    /**
     * Paddings are stored in dp and turned into pixels only by the getters, so the setters take dp
     * values.
     */
    private int leftPadding;
    private int bottomPadding;
    private int rightPadding;
    private int topPadding;

    /**
     * Parses the stored string on each call; the result for a null or malformed value depends on
     * ThingColorUtils.
     */
    public int getBackgroundColor() {
        return ThingColorUtils.parseColor(backgroundColor);
    }

    public int getBottomPadding(Context mContext) {
        return ThingThemeUtil.dp2px(mContext, bottomPadding);
    }

    public int getLeftPadding(Context mContext) {
        return ThingThemeUtil.dp2px(mContext, leftPadding);
    }

    public int getRightPadding(Context mContext) {
        return ThingThemeUtil.dp2px(mContext, rightPadding);
    }

    public int getTopPadding(Context mContext) {
        return ThingThemeUtil.dp2px(mContext, topPadding);
    }

    /**
     * True when any side is non-zero, negatives included; for example, left 0, top 8 and the rest
     * 0 gives true, while all four at 0 gives false.
     */
    public boolean hasPaddingConfig() {
        return !(leftPadding == 0 && topPadding == 0 && rightPadding == 0 && bottomPadding == 0);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }
}
