/*
 * Holds a business code with lists of received and sent string data.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

@Keep
data class BizConfig (
    val bizCode: Int,
    val revData: List<String>,
    val sendData: List<String>,
)
