package com.calverex.smart.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts: the short forms (c, b and the named ones) and the long forms (showLongToast). An empty text
 * shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    private static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    /** The older screens' form: {@code ToastUtil.with(context).setMessage(text).show()}, a short toast. */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private CharSequence message;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public void show() {
            ToastUtil.show(context, message, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** The security page's form: the toast's side is not one that a system toast can take, so it shows as a short toast. */
    public static void showToast(Context context, String text, unnamed.SlideDirection direction) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /** A toast from a screen (the RN camera module's name). */
    public static void showActivityToast(android.app.Activity activity, int resId) {
        showToast(activity, resId);
    }

    /** A warning: shown long. */
    public static void showWarning(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void c(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void b(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNoticeToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    /** A toast placed by gravity and offsets, for the caller to show. */
    public static Toast makeText(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
