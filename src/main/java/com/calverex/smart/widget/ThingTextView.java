/*
 * A text view that hands its border, fill, corner radius and theme id to a `TextViewProxy`, which
 * every constructor creates. When built from XML attributes, the theme id is read from them, given
 * to the proxy, and applied once more by a one-shot pre-draw listener just before the first draw.
 * The code-only constructor skips the theme lookup and the listener.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.widget.api.IThingLabelConfig;
import com.calverex.smart.widget.base.TextViewProxy;

public class ThingTextView extends AppCompatTextView implements IThingLabelConfig {

    /**
     * Created in `init` before the early return, so every setter can rely on it once construction
     * ends.
     */
    private TextViewProxy mProxy;
    private String themeId;
    public ThingTextView(@NonNull Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attributeSet) {
        mProxy = new TextViewProxy(this, attributeSet);
        // Without attributes there is no theme id to read, so no listener is registered.
        if (attributeSet == null) {
            return;
        }
        this.themeId = ThingThemeUtil.getThingThemeID(getContext(), attributeSet);
        this.mProxy.setThemeId(themeId);
        registerOnPreDrawOnce();
    }

    private void registerOnPreDrawOnce() {
        getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removing itself first makes the listener fire only once.
                                getViewTreeObserver().removeOnPreDrawListener(this);
                                // re-apply the theme id once, before the first draw
                                setThemeId(themeId);
                                // Returning true lets the pending draw go ahead.
                                return true;
                            }
                        });
    }


    public ThingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    public ThingTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /** set border color */
    public void setBorderColor(@ColorInt int color) {
        mProxy.setBorderColor(color);
    }

    /** set border (stroke) width in pixel size */
    public void setBorderWidthInPx(@Px float borderWidthPx) {
        mProxy.setBorderWidth(borderWidthPx);
    }

    /** set corner radius in pixel size */
    public void setCornerRadiusInPx(@Px float cornerRadiusPx) {
        mProxy.setCornerRadius(cornerRadiusPx);
    }

    /** set fill color */
    public void setFillColor(@ColorInt int color) {
        mProxy.setFillColor(color);
    }

    /**
     * set theme id for current label view.
     */
    @Override
    public void setThemeId(String id) {
        // Stored as well as forwarded, so the pre-draw pass re-applies the latest id rather than
        // the one read from XML.
        this.themeId = id;
        this.mProxy.setThemeId(id);
    }


    /** set border color state list */
    public void setBorderColor(ColorStateList colorStateList) {
        mProxy.setBorderColor(colorStateList);
    }

    /** set fill colors by state list */
    public void setFillColor(ColorStateList colorStateList) {
        mProxy.setFillColor(colorStateList);
    }

}
