package com.calverex.smart.dpcore.provider.utils

import com.calverex.basic.pad.ThingPadUtil

/**
 * Whether the app runs on a pad, as the app's pad utility tells.
 */
object PadUtils {

    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()
}
