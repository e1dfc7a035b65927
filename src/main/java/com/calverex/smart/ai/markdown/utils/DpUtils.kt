package com.calverex.smart.ai.markdown.utils

import android.content.Context

/** Density-independent pixels to pixels for the markdown views. */
object DpUtils {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
