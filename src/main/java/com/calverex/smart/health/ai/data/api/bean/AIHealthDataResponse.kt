/*
 * Response bean holding an optional result map, the field t and a success flag.
 */
package com.calverex.smart.health.ai.data.api.bean

import androidx.annotation.Keep

@Keep
data class AIHealthDataResponse(
    val result: Map<String, Any?>? = null,
    var t: Long,
    var success: Boolean,

    )
