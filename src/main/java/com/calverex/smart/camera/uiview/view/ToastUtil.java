/*
 * Shows toasts for the camera panels in three ways: plain text is handed to the app-wide toast
 * helper, a placed toast is made with makeText and a gravity, and a tip toast is a hand-built
 * vertical layout with an icon over centred text. The resource-id overloads look up the string and
 * pass it to the matching String overload. In the methods that build their own toast, a null
 * context or empty text shows nothing.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.api.MicroContext;

/**
 * The camera panels' toasts: plain ones, ones placed with a gravity, and tip toasts that show an
 * icon (success, error or alert) above their text.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Takes the application from MicroContext, so the caller needs no context of its own.
     */
    public static void show(String text) {
        showToast(MicroContext.getApplication(), text);
    }

    public static void showToast(Context context, String text) {
        com.calverex.smart.utils.ToastUtil.showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        com.calverex.smart.utils.ToastUtil.showToast(context, resId);
    }

    public static void showToast(Context context, String text, int duration, int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context means the toast does not hold on to the calling activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showTipToast(Context context, int resId, int iconRes) {
        if (context != null) {
            // The null check comes first because getString would fail on a null context.
            showTipToast(context, context.getString(resId), iconRes);
        }
    }

    public static void showTipToast(Context context, String text, int iconRes) {
        // Defaults to a short duration, centred on screen with no offset.
        showTipToast(context, text, iconRes, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void showTipToast(Context context, int resId, int iconRes, int duration, int gravity, int xOffset, int yOffset) {
        if (context != null) {
            showTipToast(context, context.getString(resId), iconRes, duration, gravity, xOffset, yOffset);
        }
    }

    public static void showTipToast(Context context, String text, int iconRes, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Every view is built on the application context, so the toast does not hold a screen's
        // context.
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView message = new TextView(app);
        message.setText(text);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);

        // A toast with its own view needs the Toast constructor and setView, because makeText only
        // takes text.
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
