/*
 * Builds and shows custom-styled toasts. A toast is either text only, or an icon with text placed
 * a fixed distance above mid-screen. Text-only toasts come from buildToast, which inflates a
 * layout, picks a translucent or opaque background, colours the text and wraps the view in a
 * Toast. createToast returns the opaque variant for the caller to place and show, while the show*
 * wrappers all reach showBuiltToast with the translucent style. Icon toasts go through
 * showPositionedIconToast, reached from showIconToastWithDuration and its ToastIcon-based
 * wrappers, and are likewise always translucent from the public methods. Each call inflates a
 * fresh view, so no state is shared between toasts.
 */
package com.calverex.smart.uispecs.component.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calverex.utilscore.ui.ToastNougat;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

@SuppressLint({"ToastUseError"})
public class ThingToast {
    // Translucent style means background L, the whole view at 70% alpha and white text. Opaque
    // style means background K tinted with a theme colour and theme-coloured text. Inflation uses
    // the application context, but drawables and colours resolve against the given context.
    private static Toast buildToast(Context context, String message, int duration, boolean translucent) {
        View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.h0, null);
        Drawable background = translucent ? ContextCompat.getDrawable(context, R.drawable.L) : ContextCompat.getDrawable(context, R.drawable.K);
        if (translucent) {
            toastView.setAlpha(0.7f);
        }
        if (background != null) {
            if (!translucent) {
                DrawableUtils.tintDrawable(background, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.i));
            }
            toastView.setBackground(background);
        }
        TextView textView = (TextView) toastView.findViewById(R.id.Y1);
        if (translucent) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.d0));
        }
        textView.setText(message);
        // makeText gives a Toast with the standard message view, which setView then replaces with
        // the inflated view, so the message the user sees is the one set on textView.
        // ToastNougat.hook runs before the view and duration are set.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        ToastNougat.hook(toast);
        toast.setView(toastView);
        toast.setDuration(duration);
        return toast;
    }

    // Returned unshown, opaque style, at the given gravity and offsets.
    public static Toast createToast(Context context, String message, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = buildToast(context, message, duration, false);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    public static void show(Context context, String message) {
        showShortToast(context, message);
    }

    public static void show(Context context, String message, int duration) {
        showThemedToast(context, message, duration);
    }

    // Duration 0 is Toast.LENGTH_SHORT.
    public static void showShortToast(Context context, String message) {
        showThemedToast(context, message, 0);
    }

    public static void showThemedToast(Context context, String message, int duration) {
        showBuiltToast(context, message, duration, true);
    }

    // A null context returns silently without building anything.
    private static void showBuiltToast(Context context, String message, int duration, boolean translucent) {
        if (context == null) {
            return;
        }
        buildToast(context, message, duration, translucent).show();
    }

    public static void showIconToast(Context context, String message, int iconResId) {
        showIconToastWithDuration(context, message, iconResId, 0);
    }

    public static void showIconToastWithDuration(Context context, String message, int iconResId, int duration) {
        showPositionedIconToast(context, message, iconResId, duration, true);
    }

    // The only caller passes translucent true, so the opaque branches (theme tint on background
    // and icon, theme text colour) run only if a caller passes false.
    private static void showPositionedIconToast(Context context, String message, int iconResId, int duration, boolean translucent) {
        if (context == null) {
            return;
        }
        View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.i0, null);
        View container = toastView.findViewById(R.id.i1);
        Drawable background = translucent ? ContextCompat.getDrawable(context, R.drawable.L) : ContextCompat.getDrawable(context, R.drawable.K);
        if (translucent) {
            toastView.setAlpha(0.7f);
        }
        if (background != null) {
            if (!translucent) {
                DrawableUtils.tintDrawable(background, ThingTheme.INSTANCE.B1().getN5());
            }
            container.setBackground(background);
        }
        ImageView imageView = (ImageView) toastView.findViewById(R.id.A);
        // An icon id of 0 skips setImageResource, leaving the ImageView as the layout defines it.
        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
            if (!translucent) {
                imageView.setColorFilter(ThingTheme.INSTANCE.B1().N5().getN1(), PorterDuff.Mode.SRC_IN);
            }
        }
        TextView textView = (TextView) toastView.findViewById(R.id.Y1);
        if (translucent) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        }
        textView.setText(message);
        // Unlike buildToast, this toast is created with the caller's context rather than the
        // application context.
        Toast toast = new Toast(context);
        ToastNougat.hook(toast);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager != null) {
            // Gravity 48 is Gravity.TOP, so the y offset counts down from the top: half the
            // display height minus dp2px(120). For example, a 2000 px display where dp2px returns
            // 360 gives y = 1000 - 360 = 640 px. With no WindowManager the toast is never shown.
            toast.setGravity(48, 0, (windowManager.getDefaultDisplay().getHeight() / 2) - ThingSizeUtils.dp2px(context, 120.0f));
            toast.setDuration(duration);
            toast.setView(toastView);
            toast.show();
        }
    }

    /** The armed home page's name for {@link #showToastIcon}. */
    public static void showToast(Context context, String message, ToastIcon toastIcon) {
        showToastIcon(context, message, toastIcon);
    }

    // A null toastIcon throws NullPointerException at getResId; duration 0 is short.
    public static void showToastIcon(Context context, String message, ToastIcon toastIcon) {
        showIconToastWithDuration(context, message, toastIcon.getResId(), 0);
    }
}
