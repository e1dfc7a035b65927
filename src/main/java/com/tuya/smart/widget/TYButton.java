/*
 * Button that shows an optional icon on one of four sides and shifts it so that icon and text sit
 * centered together. The icon and its position come from XML, and a JSON theme bean can override
 * the position. Border, corner and fill styling is handed to a ButtonThemeDelegate. After each
 * measure or text change, updateIconOffset recomputes the shift, and prepareIcon moves the icon's
 * bounds by that amount. setThemeId reruns the whole chain and is also called once before the
 * first draw.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.widget.bean.TYButtonUIBean;

import unnamed.ButtonThemeDelegate;
import unnamed.CompoundDrawablesHelper;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.JsonUtils;
import unnamed.SimpleDraweeViewStyleable;

public class TYButton extends AppCompatButton implements ITYButtonConfig{

    /**
     * Receives the styling setters and the theme id; every constructor path creates it.
     */
    public ButtonThemeDelegate themeDelegate;

    public Drawable imageIcon;
    /**
     * 0 start, 1 top, 2 end, 3 bottom, matching the argument order of the relative compound
     * drawables call.
     */
    public int imagePosition;
    /**
     * Pixel shift added to the icon's bounds; after updateIconOffset only one of the two is
     * non-zero.
     */
    public int iconOffsetX;
    public int iconOffsetY;

    public String themeId;

    public TYButton(Context context) {
        super(context);
        initButton(null);
    }

    public TYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(attrs);
    }

    public TYButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, SimpleDraweeViewStyleable.TYButton);
        imageIcon = t.getDrawable(SimpleDraweeViewStyleable.TYButton_imageIcon);
        imagePosition = t.getInt(SimpleDraweeViewStyleable.TYButton_imagePosition, 0);
        t.recycle();
    }

    public final void applyIcon() {
        if (imageIcon == null) {
            return;
        }
        prepareIcon(true);
    }

    public final void applyUIBean() {
        TYButtonUIBean buttonUIBean = JsonUtils.parseObject(themeId, TYButtonUIBean.class);
        if (null != buttonUIBean) {
            // Only a successfully parsed bean can change imagePosition; the current value is
            // passed in.
            imagePosition = buttonUIBean.getImagePosition(imagePosition);
        }
    }

        /**
         * Without attributes only the delegate is created, with no theme, icon or pre-draw
         * listener. The order matters because the bean may replace the attribute's imagePosition
         * before the icon is placed.
         */
        public final void initButton(AttributeSet attrs) {
        themeDelegate = new ButtonThemeDelegate(this, attrs);

        if (attrs == null) {
            return;
        }

        themeId = ThingThemeUtil.getTYThemeID(getContext(), attrs);

        initAttributes(attrs);
        applyUIBean();
        themeDelegate.setThemeId(themeId);
        applyIcon();
        addThemeListener();
    }

    public final boolean isRtl() {
        return ViewCompat.B(this) == LAYOUT_DIRECTION_RTL;
    }

    public final void addThemeListener() {
        // Reapplies the theme once, just before the first draw when measuring has run and
        // updateIconOffset can use the layout, then removes itself.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setThemeId(themeId);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public final void applyIconPosition() {
        // The icon goes into exactly one slot; a position outside 0-3 leaves all four slots empty.
        CompoundDrawablesHelper.setCompoundDrawablesRelative(this,
                0 == imagePosition ? this.imageIcon : null,
                1 == imagePosition ? this.imageIcon : null,
                2 == imagePosition ? this.imageIcon : null,
                3 == imagePosition ? this.imageIcon : null);
    }

    public final void prepareIcon(boolean withDrawables) {
        if (null != this.imageIcon) {
            // mutate gives this button its own drawable state instead of one shared with other
            // drawables loaded from the same resource.
            this.imageIcon = DrawableCompat.wrap(this.imageIcon).mutate();
            int intrinsicWidth = this.imageIcon.getIntrinsicWidth();
            int intrinsicHeight = this.imageIcon.getIntrinsicHeight();
            // Bounds are the intrinsic size shifted by the offsets; for example, a 24x24 icon with
            // iconOffsetX 64 gets bounds (64,0)-(88,24).
            this.imageIcon.setBounds(this.iconOffsetX, this.iconOffsetY, intrinsicWidth + this.iconOffsetX, intrinsicHeight + this.iconOffsetY);
            setGravity(Gravity.CENTER);
        }
        // updateIconOffset passes false because the icon is already installed and only its bounds
        // change.
        if (withDrawables) {
            applyIconPosition();
        }
    }

    /**
     * Needs a text layout, so it does nothing before the first measure. Example: measured width
     * 300, text width 100, ViewCompat.F and ViewCompat.G each 20, icon 24 and drawable padding 8
     * give offsetX (300-100-20-24-8-20)/2 = 64. offsetY uses the same formula with heights and the
     * top and bottom padding.
     */
    public final void updateIconOffset() {
        if (null != imageIcon && null != getLayout()) {
            Paint textPaint = getPaint();
            String text = getText().toString();
            if (null != getTransformationMethod()) {
                text = getTransformationMethod().getTransformation(text, this).toString();
            }
            // Measures the text after its transformation method and caps it at the ellipsized
            // width, so truncated text counts only its shown width.
            int textWidth = (int) textPaint.measureText(text);
            textWidth = Math.min(textWidth, getLayout().getEllipsizedWidth());
            int textHeight = getLayout().getHeight();
            int iconWidth = imageIcon.getIntrinsicWidth();
            int iconHeight = imageIcon.getIntrinsicHeight();
            int offsetX = (getMeasuredWidth() - textWidth - ViewCompat.F(this) - iconWidth - getCompoundDrawablePadding() - ViewCompat.G(this)) / 2;
            int offsetY = (getMeasuredHeight() - textHeight - getPaddingTop() - iconHeight - getCompoundDrawablePadding() - getPaddingBottom()) / 2;

            // The X shift is negated when exactly one of "RTL layout" and "end-side icon" holds,
            // so it points toward the center in all four cases. A bottom icon likewise moves up.
            boolean isRtl = isRtl() != (2 == imagePosition);
            if (isRtl) {
                offsetX *= -1;
            }
            if (3 == imagePosition) {
                offsetY *= -1;
            }
            // Only the axis along the icon's side is offset and the other axis is reset to zero;
            // the icon is prepared again only when a value changed, which limits bounds churn
            // during measuring.
            if ((iconOffsetX != offsetX || iconOffsetY != 0) && (0 == imagePosition || 2 == imagePosition)) {
                iconOffsetX = offsetX;
                iconOffsetY = 0;
                prepareIcon(false);
            }
            if ((iconOffsetY != offsetY || iconOffsetX != 0) && ((1 == imagePosition || 3 == imagePosition))) {
                iconOffsetY = offsetY;
                iconOffsetX = 0;
                prepareIcon(false);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offset depends on the measured size, so it is recomputed after every measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateIconOffset();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        updateIconOffset();
    }

    public void setBorderColor(@ColorInt int borderColor) {
        themeDelegate.setBorderColor(borderColor);
    }

    public void setBorderWidthInPx(@Px float borderWidth) {
        themeDelegate.setBorderWidth(borderWidth);
    }

    public void setCornerRadiusInPx(@Px float cornerRadius) {
        themeDelegate.setCornerRadius(cornerRadius);
    }

    public void setFillColor(@ColorInt int solidColor) {
        themeDelegate.setFillColor(solidColor);
    }

    /**
     * @param position 0 mean left, 1 mean top,2 mean right,3 mean bottom
     */
    public void setImagePosition(int position) {
        // A repeated position is ignored; otherwise the offset is recomputed for the new side
        // before the icon is reinstalled there.
        boolean isSame = imagePosition == position;
        if (!isSame) {
            imagePosition = position;
            updateIconOffset();
            applyIcon();
        }
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        themeDelegate.setThemeId(themeId);
        applyUIBean();
        updateIconOffset();
        applyIcon();
    }

    public void setBorderColor(ColorStateList borderColor) {
        themeDelegate.setBorderColor(borderColor);
    }

    public void setFillColor(ColorStateList fillColor) {
        themeDelegate.setFillColor(fillColor);
    }
}
