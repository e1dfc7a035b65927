/*
 * Text view whose background fill, border and corner radius are forwarded to a TextViewProxy
 * created in every constructor. When the view is built from XML attributes, the theme ID is read
 * from them, handed to the proxy at once, and handed again on the first pre-draw. Views built in
 * code get no theme until setThemeId is called.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.widget.base.TextViewProxy;
import com.tuya.smart.widget.api.ITYLabelConfig;

/**
 * TextView whose background (fill, border, corners) is managed by TextViewProxy and can be
 * themed by ID.
 */
public class TYTextView extends AppCompatTextView implements ITYLabelConfig {
    public TextViewProxy backgroundHelper;
    public String themeId;

    public TYTextView(Context context) {
        super(context);
        initHelper(null);
    }

    public TYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs);
    }

    public TYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs);
    }

    /**
     * The proxy is created before the null check, so the setters work even without attrs. Without
     * attrs, no theme is read and no pre-draw pass is queued.
     */
    public final void initHelper(AttributeSet attrs) {
        backgroundHelper = new TextViewProxy(this, attrs);
        if (null == attrs) {
            return;
        }
        themeId = ThingThemeUtil.getThingThemeID(getContext(), attrs);
        backgroundHelper.setThemeId(themeId);
        applyThemeOnPreDraw();
    }

    /**
     * The listener removes itself first, so it runs only once. It reapplies the themeId field as
     * it stands at draw time, so a setThemeId call made before the first draw is the one that gets
     * applied.
     */
    public final void applyThemeOnPreDraw() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                setThemeId(themeId);
                return true;
            }
        });
    }

    public void setBorderColor(int borderColor) {
        backgroundHelper.setBorderColor(borderColor);
    }

    public void setBorderWidthInPx(float borderWidthInPx) {
        backgroundHelper.setBorderWidth(borderWidthInPx);
    }

    public void setCornerRadiusInPx(float cornerRadiusInPx) {
        backgroundHelper.setCornerRadius(cornerRadiusInPx);
    }

    public void setFillColor(int fillColor) {
        backgroundHelper.setFillColor(fillColor);
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        backgroundHelper.setThemeId(themeId);
    }

    public void setBorderColor(ColorStateList borderColor) {
        backgroundHelper.setBorderColor(borderColor);
    }

    public void setFillColor(ColorStateList fillColor) {
        backgroundHelper.setFillColor(fillColor);
    }

}
