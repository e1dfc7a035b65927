/*
 * Adapts the status bar for camera screens and sizes title layouts. On Android 4.4 and later, the
 * activity is made full screen, given a tinted status bar, and its root content view is set to fit
 * system windows.
 */
package com.tuya.camera.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.FullScreenUtils;
import unnamed.TintManager;

/**
 * 适配沉浸式状态栏
 */
public class StatusBarCompat {

    public static void initCameraActivityBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FullScreenUtils.setFullScreen(activity, true);
            TintManager tintManager;
            tintManager = new TintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            // Both colors hold the same constant and -1 marks "no color", so the first branch
            // always runs and the status bar takes the text color.
            int statusBgColor = -15329245;
            int statusTextColor = -15329245;
            if (statusTextColor != -1) {
                tintManager.setStatusBarTintColor(statusTextColor);
            } else if (statusBgColor != -1) {
                tintManager.setStatusBarTintColor(statusBgColor);
            }
            ViewGroup viewById1 = (ViewGroup) activity.findViewById(android.R.id.content);
            // The first child of android.R.id.content is the layout set through setContentView.
            // This must run after that call, or getChildAt returns null and the next line throws.
            final View viewGroup = (viewById1).getChildAt(0);
            // Because the window is full screen, fitting system windows pads the root view so its
            // content is not drawn under the tinted bar.
            viewGroup.setFitsSystemWindows(true);
        }
    }

    /**
     * 设置标题布局宽度
     * @param view 要设置宽度的布局
     * @param height 布局宽度（dp），为 0 时填满父布局
     */
    public static void setTitleLayoutWidth(View view, int height) {
        // getLayoutParams returns null on a view not yet attached to a parent, which would throw
        // here.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (height == 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // DensityUtil.dip2px converts the dp value to pixels for the current screen density.
            layoutParams.width = DensityUtil.dip2px(height);
        }

        // Setting the params back makes the view request a new layout with the changed width.
        view.setLayoutParams(layoutParams);
    }
}
