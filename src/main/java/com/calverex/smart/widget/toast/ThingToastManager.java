/*
 * Chained setters collect the text, icon, image URI and duration, each returning the same builder.
 * show() then builds a new view tree and Toast from whatever was set. create(), with() and both
 * Factory methods each return a new ThingToastManager, so one toast's settings never carry into
 * another. The panel is a centred vertical LinearLayout: an optional 40dp image first, then an
 * optional white 14sp label.
 */
package com.calverex.smart.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.widget.toast.api.IThingToastBuilder;

/**
 * Builds the app's toasts: text on a dark rounded panel, with an icon or an image above it when
 * one is given. create() and with() each start a new toast.
 */
public class ThingToastManager implements IThingToastBuilder {
    public static final Factory Companion = new Factory();
    /** The same as {@link #Companion}. */
    public static final Factory c = Companion;

    private final Context context;
    private CharSequence text;
    private Drawable icon;
    private Uri imageUri;
    /**
     * Stays 0 unless set, which gives a short toast.
     */
    private int duration;

    private ThingToastManager(Context context) {
        this.context = context;
    }

    public static IThingToastBuilder create(Context context) {
        return new ThingToastManager(context);
    }

    public static IThingToastBuilder with(Context context) {
        return create(context);
    }

    public static final class Factory {
        private Factory() {
        }

        public IThingToastBuilder create(Context context) {
            return ThingToastManager.create(context);
        }

        public IThingToastBuilder a(Context context) {
            return ThingToastManager.create(context);
        }
    }

    @Override
    public IThingToastBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    @Override
    public IThingToastBuilder a(CharSequence text) {
        return setText(text);
    }

    @Override
    public IThingToastBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public IThingToastBuilder setImageUri(Uri uri) {
        this.imageUri = uri;
        return this;
    }

    @Override
    public IThingToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void show() {
        // && binds tighter than ||, so this returns when there is no context, or when text, icon
        // and image are all missing; text alone or an icon alone is enough to show.
        if (context == null || TextUtils.isEmpty(text) && icon == null && imageUri == null) {
            return;
        }
        // Every size goes through dp(), so the 16dp padding, 8dp corners and 40dp image scale with
        // screen density.
        int pad = dp(16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);
        if (icon != null || imageUri != null) {
            ImageView image = new ImageView(context);
            // When both are set the icon is shown and the URI is ignored.
            if (icon != null) {
                image.setImageDrawable(icon);
            } else {
                image.setImageURI(imageUri);
            }
            panel.addView(image, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
        if (!TextUtils.isEmpty(text)) {
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setGravity(Gravity.CENTER);
            label.setText(text);
            panel.addView(label);
        }
        // The toast is made with the application context when there is one; the views above use
        // the given context.
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Toast has just two lengths, so the millisecond value only chooses between them: 2000
        // gives short, 2001 gives long.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(panel);
        toast.show();
    }

    /**
     * Turns dp into whole pixels with the context's display metrics; at density 2.0, dp(16) is 32.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
