/*
 * Restricts annotated String parameters and properties to the two channel-mode values; lint checks
 * this only at source level.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(ChannelModeDef.SINGLE, ChannelModeDef.MULTI)
annotation class ChannelModeDef {
    companion object {
        const val SINGLE = "single"
        const val MULTI = "multi"
    }
}
