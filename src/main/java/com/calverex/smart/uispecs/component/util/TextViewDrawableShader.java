package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints a text view's compound drawables (left, top, right, bottom). */
public final class TextViewDrawableShader {

    private TextViewDrawableShader() {
    }

    /** {@link #tint} under the name the rooms devices page calls. */
    public static void applyTint(TextView textView, Drawable[] drawables, ColorStateList tint) {
        tint(textView, drawables, tint);
    }

    public static void tint(TextView textView, Drawable[] drawables, ColorStateList tint) {
        if (textView == null || drawables == null) {
            return;
        }
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            if (drawables[i] != null) {
                tinted[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(tinted[i], tint);
                // one given with no bounds (as the resources give it) shows at its own size
                if (tinted[i].getBounds().isEmpty()) {
                    tinted[i].setBounds(0, 0, tinted[i].getIntrinsicWidth(), tinted[i].getIntrinsicHeight());
                }
            }
        }
        textView.setCompoundDrawables(tinted[0], tinted[1], tinted[2], tinted[3]);
    }

    /** The list rows' name of {@link #tint}. */
    public static void shadeDrawables(TextView textView, Drawable[] drawables, ColorStateList tint) {
        tint(textView, drawables, tint);
    }

    /** The share pages' name of {@link #tint}. */
    public static void tintCompoundDrawables(TextView textView, Drawable[] drawables, ColorStateList tint) {
        tint(textView, drawables, tint);
    }

    /** The device management page's name of {@link #tint}. */
    public static void setDrawablesTint(TextView textView, Drawable[] drawables, ColorStateList tint) {
        tint(textView, drawables, tint);
    }
}
