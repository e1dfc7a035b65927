package com.calverex.smart.uicommoncomponents

import android.content.Context
import android.util.TypedValue

/** Sizes in dp as pixels of a context's screen. */
object Density {
    @JvmStatic
    fun px(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
