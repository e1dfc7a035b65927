package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

/**
 * The extra parameters of an agent token request (`TokenRequest`, `AIBusiness.getAgentToken`):
 * the mini program the token is for and the two request flags its callers set.
 */
@Keep
data class ExtParams(
    val miniProgramId: String,
    val checked: Boolean,
    val pretreat: Boolean
)
