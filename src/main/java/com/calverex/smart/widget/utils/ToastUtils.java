package com.calverex.smart.widget.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

/**
 * The look of the toast-like widgets: the default style (light text on a dark rounded panel), or
 * the theme element that a theme id names.
 */
public final class ToastUtils {

    public interface CallBack {
        void onResult(boolean success);
    }

    private ToastUtils() {
    }

    /** Gives the toast's panel its dark rounded background and its texts a white colour. */
    public static void applyDefaultStyle(View contentView) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ThingThemeUtil.dp2px(contentView.getContext(), 8));
        contentView.setBackground(background);
        setTextColor(contentView, Color.WHITE);
    }

    /** Hands the theme id on to each themed text in the toast's panel. */
    public static void applyTheme(Context context, String themeId, View contentView) {
        if (contentView instanceof ThingTextView) {
            ((ThingTextView) contentView).setThemeId(themeId);
        } else if (contentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) contentView;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(context, themeId, group.getChildAt(i));
            }
        }
    }

    /**
     * Hands the theme id on to the toast's text; the callback hears whether it was taken, and on
     * false the caller falls back to the default style.
     */
    public static void applyThemeToViews(String themeId, ThingTextView tipsView, ThingImageView iconView, CallBack callBack) {
        boolean applied = tipsView != null && themeId != null && !themeId.isEmpty();
        if (applied) {
            tipsView.setThemeId(themeId);
        }
        if (callBack != null) {
            callBack.onResult(applied);
        }
    }

    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }
}
