package com.calverex.smart.utils;

import android.view.View;

/** Shows and hides views; a null view is left alone. */
public final class ViewUtils {

    private ViewUtils() {
    }

    private static void visibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setGone(View view) {
        visibility(view, View.GONE);
    }

    public static void setVisible(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void setViewGone(View view) {
        visibility(view, View.GONE);
    }

    public static void setViewVisible(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void setViewInvisible(View view) {
        visibility(view, View.INVISIBLE);
    }

    public static void show(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        visibility(view, View.GONE);
    }

    public static void showView(View view) {
        visibility(view, View.VISIBLE);
    }

    public static void hideView(View view) {
        visibility(view, View.GONE);
    }
}
