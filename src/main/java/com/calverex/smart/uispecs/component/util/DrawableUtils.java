/*
 * Tints a drawable through DrawableCompat; the single-colour form reaches tintDrawableWithList
 * with SRC_IN.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        return tintDrawableWithList(drawable, ColorStateList.valueOf(color), PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tint(@NonNull Drawable drawable, @ColorInt int color) {
        return tintDrawable(drawable, color);
    }

    public static Drawable tintDrawableWithList(@NonNull Drawable drawable, @Nullable ColorStateList colorStateList, @NonNull PorterDuff.Mode mode) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource. The returned drawable, which may be a wrapper
        // rather than the argument, is the one carrying the tint. A null list removes any tint.
        Drawable drawableMutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintMode(drawableMutate, mode);
        DrawableCompat.setTintList(drawableMutate, colorStateList);
        return drawableMutate;
    }
}
