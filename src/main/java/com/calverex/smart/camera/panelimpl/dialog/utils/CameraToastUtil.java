package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The camera panels' short messages: a text, or a text with an icon above it.
 */
public final class CameraToastUtil {

    private CameraToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A text for the given time (a Toast length) at the given place. */
    public static void showToast(Context context, String text, int duration, int gravity) {
        m(context, text, duration, gravity);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    public static void showTextToast(Context context, String text) {
        showToast(context, text);
    }

    /** A text with an icon above it, in the middle of the screen. */
    private static void showIconToast(Context context, int resId, int iconRes) {
        showIconToast(context, resId, iconRes, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /** A text with an icon above it, for the given time (a Toast length) and at the given place. */
    private static void showIconToast(Context context, int resId, int iconRes, int duration, int gravity,
                                      int xOffset, int yOffset) {
        Context app = context.getApplicationContext();
        TextView view = new TextView(app);
        view.setText(resId);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** Short form of showIconToast with its time and place. */
    public static void i(Context context, int resId, int iconRes, int duration, int gravity, int xOffset,
                         int yOffset) {
        showIconToast(context, resId, iconRes, duration, gravity, xOffset, yOffset);
    }

    /** Short form of showToast with a string. */
    public static void f(Context context, String text) {
        showToast(context, text);
    }

    /** Short form of showIconToast. */
    public static void h(Context context, int resId, int iconRes) {
        showIconToast(context, resId, iconRes);
    }

    /** Short form of showIconToast. */
    public static void i(Context context, int resId, int iconRes) {
        showIconToast(context, resId, iconRes);
    }

    /** Short form of showToast with a string resource. */
    public static void j(Context context, int resId) {
        showToast(context, resId);
    }

    /** Short form of showToast with a string. */
    public static void k(Context context, String text) {
        showToast(context, text);
    }

    /** Short form of showToast with a string. */
    public static void m(Context context, String text) {
        showToast(context, text);
    }

    public static void m(Context context, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
