/*
 * Badge label that draws its own shape background and sizes itself from its text. Border, corner
 * and fill values are kept in fields and merged into one MaterialShapeDrawable by
 * updateBackground. Every setText passes through formatText, which caps long numbers. It also
 * switches between a pill sized to the text and a fixed-size dot when the text is empty.
 */
package com.tuya.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import unnamed.ColorRes;
import unnamed.DimenRes;

public class TYBadgeTextView extends AppCompatTextView {
    public int backgroundColor;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
    public boolean fullDisplay = false;


    public TYBadgeTextView(Context context) {
        this(context, null);
    }

    public TYBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reuses the current MaterialShapeDrawable, so earlier settings persist. A zero width, radius
     * or color leaves that property as it was rather than clearing it.
     */
    public final void updateBackground() {
        MaterialShapeDrawable drawable;
        if (getBackground() instanceof MaterialShapeDrawable) {
            drawable = (MaterialShapeDrawable) getBackground();
        } else {
            drawable = new MaterialShapeDrawable();
        }
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        if (cornerRadius > 0) {
            // Corner family 0 is the rounded family in the Material shape library.
            drawable.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(0, cornerRadius).build());
        }
        if (0 != backgroundColor) {
            drawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        }
        setBackground(drawable);
    }

    public void setBorder(int bColor, int bWidth) {
        this.borderColor = bColor;
        this.borderWidth = bWidth;
        updateBackground();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    public void setFullDisplay(boolean fullDisplay) {
        this.fullDisplay = fullDisplay;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    /**
     * Digit-only text longer than two characters becomes 99+ unless fullDisplay is set: 150 shows
     * 99+, 42 stays, and 1a2 stays because it is not all digits. Non-empty text gets the default
     * horizontal padding and height with a wrap-content width. Empty text becomes a square of the
     * default size, a plain dot.
     */
    public final CharSequence formatText(CharSequence text) {
        String currentText = text == null ? "" : text.toString();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (currentText.length() > 0) {
            if (currentText.length() > 2 && !TextUtils.equals(currentText, "99+") && TextUtils.isDigitsOnly(currentText) && !fullDisplay) {
                currentText = "99+";
                text = currentText;
            }
            int paddingHorizontal = getResources().getDimensionPixelOffset(DimenRes.ty_base_ui_tybadge_default_padding);
            setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

            int defaultHeight = getResources().getDimensionPixelOffset(DimenRes.ty_base_ui_tybadge_default_height);
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, defaultHeight);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = defaultHeight;
            }

        } else {
            int defaultSize = getResources().getDimensionPixelOffset(DimenRes.ty_base_ui_tybadge_default_size);
            setMinWidth(defaultSize);

            if (lp == null) {
                lp = new ViewGroup.LayoutParams(defaultSize, defaultSize);
            } else {
                lp.width = defaultSize;
                lp.height = defaultSize;
            }
        }
        // Params are always written back; when the view has none yet, plain ViewGroup params are
        // created, which TYBadge.layoutBadge later copies.
        setLayoutParams(lp);
        return text;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set by resource id also reaches this override, so all text is formatted.
        super.setText(formatText(text), type);
    }

    /**
     * Sets the defaults: vertically centered white text, the default badge color and text size,
     * and a 100 px radius on all corners. TYBadge attribute or theme values may replace each of
     * these.
     */
    public final void init() {

        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundColor(getResources().getColor(ColorRes.ty_base_ui_badge_bgcolor_default));

        setTextColor(Color.parseColor("#FFFFFF"));

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(DimenRes.ty_base_ui_tybadge_default_text_size));

        setCornerRadius(100);
    }


}
