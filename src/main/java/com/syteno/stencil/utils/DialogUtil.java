package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Shows a dialog whose view the caller built, at the bottom of the screen, across its width. */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static void showDialog(Dialog dialog, View view, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
