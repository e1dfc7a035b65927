/*
 * Holds one traced method's name, stack depth and cost; depth is mutable.
 */
package com.calverex.smart.apm.health

import androidx.annotation.Keep

@Keep
data class HealthMethodItem(
    val method: String,
    var depth: Int,
    val cost: Long
)
