/*
 * Image view that shows a glyph over a tinted circular background. The constructor reads the XML
 * attributes once. The background color (theme M1 by default) tints the circle drawable. Then
 * either an explicit icon drawable is used, or an integer icon type picks one of five built-in
 * glyphs. setIconStyle later repeats the glyph and background steps with caller-supplied values.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.R$drawable;

import androidx.core.content.ContextCompat;
import unnamed.DrawableTinter;
import unnamed.StyledAttributes;
import unnamed.UiSpecsColor;
import unnamed.UiSpecsStyleable;

public class IconView extends AppCompatImageView {
    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY stretches the drawable to fill the view bounds without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, UiSpecsStyleable.IconView);
        int defColor = ThingTheme.INSTANCE.getM1();
        int color = StyledAttributes.getColor(typedArray, UiSpecsStyleable.IconView_iv_theme_color, defColor);
        setThemeBackground(color);
        Drawable icon = StyledAttributes.getDrawable(typedArray, UiSpecsStyleable.IconView_iv_icon_res);
        // An explicit icon takes precedence; iv_icon_type is read only when iv_icon_res is absent.
        if (icon != null) {
            setIconRes(icon);
        } else {
            int defIconType = IconType.TICK.getCode();
            // Example: a type attribute of 3 yields MINUS, while 7 yields null, so setIconType
            // returns early and the view starts with no glyph.
            setIconType(IconType.valueByCode(typedArray.getInt(UiSpecsStyleable.IconView_iv_icon_type, defIconType)));
        }
        typedArray.recycle();
    }

    private void setThemeBackground(int color) {
        Drawable bg = ContextCompat.getDrawable(getContext(), R$drawable.uispecs_bg_circle);
        // If the circle drawable cannot be loaded, the background is cleared rather than left as
        // it was.
        Drawable wrapDrawable = bg != null ? DrawableTinter.tint(bg, color) : null;
        setBackground(wrapDrawable);
    }

    private void setIconRes(Drawable icon) {
        setImageDrawable(icon);
        // Every glyph, built-in or explicit, is tinted with the same fixed color resource through
        // SRC_IN, so only the drawable's shape is kept.
        setColorFilter(ContextCompat.getColor(getContext(), UiSpecsColor.ty_theme_color_m1_n1), PorterDuff.Mode.SRC_IN);
    }

    private void setIconType(IconType type) {
        // A null type, which valueByCode returns for unknown codes, leaves the current image and
        // background untouched.
        if (type == null) {
            return;
        }

        int iconRes;
        switch (type) {
            case WARN:
                iconRes = R$drawable.uispecs_icon_warn;
                break;

            case ADD:
                iconRes = R$drawable.uispecs_icon_add;
                break;

            case MINUS:
                iconRes = R$drawable.uispecs_icon_minus;
                break;

            case CLOSE:
                iconRes = R$drawable.uispecs_icon_close;
                break;

            // TICK shares the default branch, so any constant without its own case also gets the
            // tick glyph.
            case TICK:
            default:
                iconRes = R$drawable.uispecs_icon_tick;
                break;

        }
        Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        setIconRes(icon);
    }

    /**
     * 设置ICON样式
     */
    public void setIconStyle(IconType type, int color) {
        setIconType(type);
        setThemeBackground(color);
    }

    public enum IconType {
        TICK(0),
        WARN(1),
        ADD(2),
        MINUS(3),
        CLOSE(4);

        public int code;

        IconType(int code) {
            this.code = code;
        }

        /**
         * Maps the codes 0 to 4 back to their constants; any other value returns null instead of
         * throwing.
         */
        public static IconType valueByCode(int code) {
            switch (code) {
                case 0:
                    return TICK;
                case 1:
                    return WARN;
                case 2:
                    return ADD;
                case 3:
                    return MINUS;
                case 4:
                    return CLOSE;
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }
}
