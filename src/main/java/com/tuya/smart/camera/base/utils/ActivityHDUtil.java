package com.tuya.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.stencil.utils.PadUtil;

/**
 * The camera panels' pad (HD) helpers: a panel screen opens its "HD" form (the same class name
 * with "HD" after it) on a pad, and the pad screens lay themselves out in the safe area below a
 * transparent status bar.
 */
public class ActivityHDUtil {

    private static final String HD_SUFFIX = "HD";

    /**
     * Opens cls, or on a pad its HD form when the app holds one, with the bundle as extras; from an
     * activity with a request code of 0 or more it is opened for a result.
     */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<?> cls) {
        if (context == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, hdClass(cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Class<?> hdClass(Class<?> cls) {
        if (!PadUtil.isPad()) {
            return cls;
        }
        try {
            return Class.forName(cls.getName() + HD_SUFFIX);
        } catch (ClassNotFoundException e) {
            return cls;
        }
    }

    /**
     * Width and height of the screen less the status bar: the area a pad panel lays out in.
     */
    public static int[] getSafeAreaSize(Activity activity) {
        int[] size = DensityUtil.getAreaSize(activity);
        if (size == null) {
            return new int[]{0, 0};
        }
        return new int[]{size[0], size[1] - getStatusBarHeight(activity)};
    }

    public static int getStatusBarHeight(Context context) {
        return context == null ? 0 : DensityUtil.getStatusBarHeight(context);
    }

    /**
     * Draws the screen under a transparent status bar.
     */
    public static void makeTransparentStatus(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
