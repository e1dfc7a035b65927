package com.calverex.smart.tab;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Tab icons: one drawable that shows the selected image while the tab is selected and the normal
 * one otherwise; and an image picked for the light or the dark mode.
 */
public class TabUtils {

    private TabUtils() {
    }

    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static Drawable createSelectorDrawable(Context context, int normalId, int selectedId) {
        return createStateListDrawable(context, ContextCompat.getDrawable(context, normalId),
                ContextCompat.getDrawable(context, selectedId));
    }

    public static Drawable createIconDrawable(Context context, int normalId, int selectedId) {
        return createSelectorDrawable(context, normalId, selectedId);
    }

    /** The drawable [darkId] in the dark mode, [lightId] otherwise. */
    public static Drawable getDayNightDrawable(Context context, int lightId, int darkId) {
        boolean dark = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return ContextCompat.getDrawable(context, dark ? darkId : lightId);
    }
}
