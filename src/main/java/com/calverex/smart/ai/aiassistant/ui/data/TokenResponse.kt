/*
 * Token reply. result and t are nullable, so check them for null before reading them.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class TokenResponse(
    val result: TokenResult?,
    val t: String?,
    val success: Boolean,    // 是否成功
    val status: String       // 状态码
)
