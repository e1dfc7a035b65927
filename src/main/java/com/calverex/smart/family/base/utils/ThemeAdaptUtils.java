package com.calverex.smart.family.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.calverex.smart.theme.ThingTheme;

/**
 * Main buttons and check marks of the family screens' lists, drawn in the theme's check box states.
 */
public final class ThemeAdaptUtils {

    private ThemeAdaptUtils() {
    }

    /**
     * Shows a row's check mark as checked or not; the view's selected state follows it.
     */
    public static void applyCheckState(ImageView checkView, boolean checked) {
        if (checkView == null) {
            return;
        }
        checkView.setSelected(checked);
        checkView.setImageResource(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    /**
     * A main button's background: the theme's main colour, greyed out while the button is disabled.
     */
    public static Drawable getButtonBackground(Context context) {
        float radius = context.getResources().getDisplayMetrics().density * 24;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(ThingTheme.INSTANCE.B4().getN5(), radius));
        background.addState(new int[]{}, shape(ThingTheme.INSTANCE.getM1(), radius));
        return background;
    }

    /**
     * The add mark of a row that can join the list: the platform's add icon.
     */
    public static Drawable getAddDrawable(Context context) {
        return context.getDrawable(android.R.drawable.ic_input_add);
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
