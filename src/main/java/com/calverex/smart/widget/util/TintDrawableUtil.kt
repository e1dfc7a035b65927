package com.calverex.smart.widget.util

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a drawable: a mutated copy drawn in [color], so the shared drawable keeps its own colour. */
object TintDrawableUtil {

    @JvmStatic
    fun tint(drawable: Drawable, @ColorInt color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable, @ColorInt color: Int): Drawable = tint(drawable, color)
}
