/*
 * Describes one option resource by its id, path and status.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class AIOptionResBean(
    val id: String,
    val path: String,
    val status: ResStatus
)
