package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context

/**
 * Size helpers of the dynamic resources, under their minified callers' names.
 */
class OptToolBox {

    companion object a {
        /** The pixels of [dp] density-independent pixels on the context's screen. */
        fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
