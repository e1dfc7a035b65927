/*
 * Converts dp to pixels with the system display metrics; at density 2.0, 10.dp gives 20f.
 */
package com.calverex.security.vas.base.ext

import android.content.res.Resources
import android.util.TypedValue

val Number.dp: Float get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/** [dp] as a call. */
fun Number.toPx(): Float = dp
