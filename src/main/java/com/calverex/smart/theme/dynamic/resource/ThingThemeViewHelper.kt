/*
 * Forwards each call straight to the TypedArray getter of the same name; @JvmStatic lets Java call
 * these without the INSTANCE reference.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes

/** Reads a view's attributes from its layout, each with the value that the layout gives. */
object ThingThemeViewHelper {

    /**
     * Null when the layout sets no drawable at this index.
     */
    @JvmStatic
    fun getDrawable(typedArray: TypedArray, @StyleableRes index: Int): Drawable? =
        typedArray.getDrawable(index)

    @JvmStatic
    @ColorInt
    fun getColor(typedArray: TypedArray, @StyleableRes index: Int, @ColorInt defaultColor: Int): Int =
        typedArray.getColor(index, defaultColor)

    /**
     * The platform converts the dimension to whole pixels; defaultSize comes back unchanged when
     * unset.
     */
    @JvmStatic
    fun getDimensionPixelSize(typedArray: TypedArray, @StyleableRes index: Int, defaultSize: Int): Int =
        typedArray.getDimensionPixelSize(index, defaultSize)
}
