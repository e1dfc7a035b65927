package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

/**
 * Point details
 */
@Keep
data class AiQuotaDetail(
    val totalQuota: Int = 0,
    val usedPoints: Int = 0,
    val remainingPoints: Int = 0,
    val pointsSource: String = "",
    val pointsCommodityUrl: String? = null
)
