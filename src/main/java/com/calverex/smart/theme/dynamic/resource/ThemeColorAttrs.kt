package com.calverex.smart.theme.dynamic.resource

import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes

/** A colour attribute of a view's layout, or [defaultColor] where the layout gives none. */
@ColorInt
fun TypedArray.getRThingThemeColor(@StyleableRes index: Int, @ColorInt defaultColor: Int): Int =
    getColor(index, defaultColor)
