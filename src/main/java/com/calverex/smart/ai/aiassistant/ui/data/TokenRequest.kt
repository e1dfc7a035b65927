/*
 * Token request fields. @Keep stops code shrinking from removing or renaming the class.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class TokenRequest(
    val aiSolutionCode: String,
    val ownerId: String,
    val extParams: ExtParams
)
