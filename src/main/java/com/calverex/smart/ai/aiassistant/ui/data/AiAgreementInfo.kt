package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

/**
 * ai agreement info
 *
 */
@Keep
data class AiAgreementInfo(
    val agreementName: String?,
    val link: String?,
    val version: String?,
    /**
     * 签署状态
     * @see AiAgreementSignStatus
     */
    val sign: Int
)
