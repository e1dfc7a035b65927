/*
 * Converts a dp value to pixels using the system-wide display metrics rather than a given
 * context's.
 */
@file:JvmName("ShadowRoundedViewKt")

package com.calverex.smart.scene.construct.widget

import android.content.res.Resources
import android.util.TypedValue

fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
