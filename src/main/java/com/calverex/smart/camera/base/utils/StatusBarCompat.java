/*
 * Sets up a window's status bar colour and sizes a title layout's width from dp. Both are static
 * helpers that work on what they are handed and keep no state.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * 适配沉浸式状态栏
 */
public class StatusBarCompat {

    /**
     * Colours the status bar of the activity's window; the camera screens use dark bars.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // A null activity is ignored. A non-null one is assumed to have a window.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // On Android, setStatusBarColor only shows when the window is not translucent and draws
        // its own system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置标题布局宽度
     * @param view 要设置宽度的布局
     * @param height 布局宽度（dp），为 0 时填满父布局
     */
    public static void setTitleLayoutWidth(View view, int height) {
        // The view must already have layout params, as a view inflated into a parent does.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The parameter named height sets the width. For example, 0 gives MATCH_PARENT, and 48
        // gives DensityUtil.dip2px(48) pixels.
        if (height == 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = DensityUtil.dip2px(height);
        }
        // Setting the params back makes the view lay itself out again with the new width.
        view.setLayoutParams(layoutParams);
    }
}
