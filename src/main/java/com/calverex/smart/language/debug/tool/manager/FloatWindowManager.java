/*
 * Singleton that owns the floating debug icon view and its window layout params. It adds the icon
 * to, removes it from, shows it in and hides it in the current activity's window. init adds the
 * icon once; after that WindowStatusManager moves it between activity windows with addFloatView
 * and the remove methods. Show and hide only toggle visibility and need init to have run. destroy
 * drops the view, params and window manager and clears the initialized flag, so init can run
 * again. The icon's position carries over when params are rebuilt.
 */
package com.calverex.smart.language.debug.tool.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calverex.smart.language.debug.tool.LangDebugTool;
import com.calverex.smart.language.debug.tool.R;
import com.calverex.smart.language.debug.tool.event.FloatViewEventImpl;
import com.calverex.smart.language.debug.tool.view.FloatView;

/**
 * 悬浮窗管理类
 * funs: 1.添加、删除悬浮窗，隐藏、展示悬浮窗，控制整个悬浮窗的生命周期
 *
 */

public final class FloatWindowManager {


    private FloatView floatView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Window manager of the context last passed to getWindowManager; removeFloatView uses this
     * one.
     */
    private WindowManager windowManager;
    /**
     * Set only by init and cleared only by destroy; show and hide do nothing while it is false.
     */
    private boolean initialized;

    private int dpToPx(DisplayMetrics displayMetrics, float valueInDp) {
        // Rounds to the nearest pixel: at density 2.75, 24 dp gives 66.0 + 0.5, truncated to 66.
        return (int) (displayMetrics.density * valueInDp + 0.5f);
    }

    public static FloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    private WindowManager getWindowManager(Context context) {
        // Each call fetches the service from the given context again and overwrites the stored
        // field.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }


    public void init(Context context) {
        // Repeated calls are ignored until destroy clears the flag.
        if (initialized) {
            return;
        }
        addFloatView(context, false);
        initialized = true;
    }

    public void removeFloatView() {
        // Does nothing unless the view currently sits in a window.
        if (floatView != null && floatView.getParent() != null && floatView.isAttachedToWindow()) {
            if (windowManager != null) {
                // removeViewImmediate detaches synchronously, so an add that follows right away
                // does not find the view still attached.
                windowManager.removeViewImmediate(floatView);
            }
        }
    }

    public void removeFloatViewFromContext(Context context) {
        if (floatView != null && floatView.getParent() != null && floatView.isAttachedToWindow()) {
            // Uses the given context's window manager, which also becomes the stored one.
            android.view.WindowManager windowManager = getWindowManager(context);
            windowManager.removeViewImmediate(floatView);
        }
    }

    public void hideFloatView() {
        // GONE keeps the view in its window, so showFloatView can bring it back without adding it
        // again.
        if (floatView != null && initialized && floatView.getVisibility() == View.VISIBLE) {
            floatView.setVisibility(View.GONE);

        }
    }

    public boolean isFloatViewAttached() {
        return floatView != null && floatView.isAttachedToWindow();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        if (initialized && null != windowManager && null != floatView) {
            floatView.detach();
            if (floatView.isAttachedToWindow() && floatView.getParent() != null) {
                windowManager.removeView(floatView);
            }
            windowManager = null;
            layoutParams = null;
            floatView = null;
        }
        // The flag is cleared even when nothing was held, so init always adds the icon again after
        // destroy.
        initialized = false;
    }


    public void showFloatView() {
        if (floatView != null && initialized && floatView.getVisibility() == View.GONE) {
            floatView.setVisibility(View.VISIBLE);

        }
    }

    void addFloatView(Context context, boolean isForce) {
        // Already in a window means nothing to do; this also skips a forced rebuild while the old
        // view is still attached.
        if (floatView != null && floatView.getParent() != null) {

            return;
        }

        // While the language debug window is open, the icon is kept out of every window.
        if (LangDebugTool.INSTANCE.isDebugWindowShown()) {
            return;
        }

        android.view.WindowManager windowManager = getWindowManager(context);
        // A forced call builds a new view for the new context, with its icon and a new click
        // handler; otherwise the existing view is reused.
        if (null == floatView || isForce) {
            floatView = new FloatView(context);


            floatView.setIcon(60, R.drawable.floatViewIcon);
            floatView.setEventListener(new FloatViewEventImpl());
        }

        if (layoutParams == null || isForce) {
            android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
            // An application window type ties the icon to the activity's window, so it has to be
            // added again for each activity. FLAG_NOT_FOCUSABLE leaves key input and focus with
            // the activity.
            params.type = android.view.WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            params.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.START | Gravity.TOP;
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Defaults apply when no params exist yet. On a 1080 x 2340 screen at density 3, x is
            // 1080 - 72 = 1008 and y is 2340 * 8 / 9 = 2080.
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // keep the previous position when the params are rebuilt
            params.x = (null == this.layoutParams ? width - dpToPx(metrics, 24) : this.layoutParams.x);
            params.y = (null == this.layoutParams ? height * (8) / 9 : this.layoutParams.y);
            params.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams = params;
            // The view holds the same params object that the window uses.
            this.floatView.setParams(params);
        }
        // Adds with the stored params even when they were not rebuilt, so the position carries
        // over between windows.
        windowManager.addView(floatView, layoutParams);
    }

    private FloatWindowManager() {
    }


    private static class InstanceHolder {
        private static final FloatWindowManager instance = new FloatWindowManager();
    }
}
