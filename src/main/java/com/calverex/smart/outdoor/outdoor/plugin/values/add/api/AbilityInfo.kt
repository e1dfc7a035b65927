/*
 * Data holder for one ability record; @Keep preserves its field names through code shrinking.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import androidx.annotation.Keep

@Keep
data class AbilityInfo(
    val effectiveEndDate: Long,
    val effectiveStartDate: Long,
    val externalCode: String,
    val state: Int,
)
