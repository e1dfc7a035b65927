package com.zenlanex.smart.gzlminiapp.core.pad

import com.calverex.basic.pad.ThingPadUtil

/**
 * Tells the container whether it runs on a pad.
 */
object GZLPadUtil {

    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()
}
