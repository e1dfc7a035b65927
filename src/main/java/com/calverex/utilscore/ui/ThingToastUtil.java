package com.calverex.utilscore.ui;

import android.content.Context;
import android.widget.Toast;

import com.calverex.utilscore.core.ThingUtilsCore;

/**
 * Shows a short message: through the toast that the app handed to ThingUtilsCore, else as a plain
 * short toast. The one-letter name is the short form that part of the callers use.
 */
public final class ThingToastUtil {

    private ThingToastUtil() {
    }

    public static void showToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        IToast toast = ThingUtilsCore.getToast();
        if (toast != null) {
            toast.showToast(context, message);
        } else {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
