/*
 * Pairs the agent token with a BizConfig. Neither field is nullable.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class TokenResult(
    val agentToken: String,
    val bizConfig: BizConfig
)
