package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context

/**
 * Converts the container's dp sizes to the screen's pixels and back.
 */
object DPUtils {

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
