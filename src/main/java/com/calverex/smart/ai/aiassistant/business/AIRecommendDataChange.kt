/*
 * Immutable value holding a protocol type, rId and type string.
 */
package com.calverex.smart.ai.aiassistant.business

import androidx.annotation.Keep

@Keep
data class AIRecommendDataChange(
    val protocolType: ProtocolTypeEnum,
    val rId: String,
    val type: String
)
