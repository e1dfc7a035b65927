package com.calverex.smart.family.base.utils;

import android.widget.ImageView;

/**
 * Check marks of the family screens' lists, drawn in the theme's check box states.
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
}
